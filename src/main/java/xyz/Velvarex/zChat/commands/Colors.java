/*
 * Opens a 54-slot chest menu for a player, listing the chat colors and text formats that player is
 * allowed to pick. Each time the command runs it reloads the plugin configuration, checks that the
 * sender is a player with the base permission, and fills every slot with a glass pane. It then
 * places one item per permitted color or format at a fixed slot and opens the menu. The
 * configuration supplies two strings: "prefix" for the menu title and the denial message, and
 * "color" for the filler pane material. Every path returns true.
 */
package xyz.Velvarex.zChat.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import xyz.Velvarex.zChat.Main;

/**
 * Command that opens the chat color selection gui.
 */
public class Colors implements CommandExecutor, Listener {
    /**
     * Kept so that each command call can fetch the current configuration through getConfig rather
     * than reusing the one read at construction.
     */
    private Main plugin;
    /**
     * Set once in the constructor and replaced at the start of every onCommand call. Only the
     * "prefix" and "color" keys are read from it.
     */
    private FileConfiguration config;

    /**
     * Instantiates a new Colors command.
     *
     * @param main the plugin instance
     */
    public Colors(Main main) {
        this.plugin = main;
        this.config = plugin.getConfig();
    }

    /**
     * On command boolean.
     *
     * @param sender the sender
     * @param cmd    the cmd
     * @param label  the label
     * @param args   the args
     * @return the boolean
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // the menu's reload replaces the config, so it is fetched anew
        this.config = plugin.getConfig();
        // verify if the player who executed the command is in fact a Player and not the console.
        if (sender instanceof Player) {
            // The instanceof check above guarantees this cast succeeds. The player is both the
            // owner of the new inventory and the one it is opened for. The title joins the
            // configured prefix, a reset, a gray separator and a multicolored label, with & codes
            // translated into chat colors.
            Player p = (Player) sender;

            // This base node only allows the menu to open. Each entry also needs its own node or
            // zChat.useColors.all, so a player with zChat.useColors and zChat.useColors.red alone
            // sees a red wool at slot 24 and panes everywhere else.
            if (sender.hasPermission("zChat.useColors")) {
                // creates the inventory
                Inventory gui = Bukkit.createInventory(p, 54, ChatColor.translateAlternateColorCodes('&',  config.getString("prefix") + " &r&7| &1C&2O&3L&4O&5R&6S"));

                // prepare background item for the gui
                ItemStack background = new ItemStack(Material.matchMaterial(config.getString("color")+ "_STAINED_GLASS_PANE"), 1);
                // The pane material name is built from the config value, so a "color" of
                // LIGHT_BLUE becomes LIGHT_BLUE_STAINED_GLASS_PANE before it is looked up.
                ItemMeta background_meta = background.getItemMeta();
                // A single space gives the filler panes a blank label on hover instead of their
                // material name.
                background_meta.setDisplayName(" ");
                background.setItemMeta(background_meta);

                // The loop runs once per slot. firstEmpty returns the lowest empty index, so pass
                // c fills slot c-1. Because the count equals the inventory size, firstEmpty is
                // never called on a full menu.
                for (int c=1; c<=54; c++) {
                    gui.setItem(gui.firstEmpty(), background);
                }
                // BLACK
                if (sender.hasPermission("zChat.useColors.black") || sender.hasPermission("zChat.useColors.all")){
                    ItemStack color = new ItemStack(Material.BLACK_WOOL, 1);
                    ItemMeta color_meta = color.getItemMeta();
                    color_meta.setDisplayName(ChatColor.BLACK + "Black");
                    color.setItemMeta(color_meta);
                    // Slot index is row * 9 + column in the six-row grid. Colors take row 1
                    // columns 1 to 7 (slots 10 to 16), row 2 columns 1 to 7 (19 to 25) and row 3
                    // columns 1 to 2 (28 and 29). setItem overwrites the background pane, so a
                    // missing permission simply leaves a pane in that spot.
                    gui.setItem(10, color);
                }
                // DARK BLUE
                if (sender.hasPermission("zChat.useColors.darkblue") || sender.hasPermission("zChat.useColors.all")){
                    // The wool only approximates the color. The chat color an entry stands for is
                    // carried by the ChatColor prefix on its display name, here DARK_BLUE on a
                    // blue wool.
                    ItemStack color = new ItemStack(Material.BLUE_WOOL, 1);
                    ItemMeta color_meta = color.getItemMeta();
                    color_meta.setDisplayName(ChatColor.DARK_BLUE + "Dark Blue");
                    color.setItemMeta(color_meta);
                    gui.setItem(11, color);
                }
                // DARK GREEN
                if (sender.hasPermission("zChat.useColors.darkgreen") || sender.hasPermission("zChat.useColors.all")){
                    ItemStack color = new ItemStack(Material.GREEN_WOOL, 1);
                    ItemMeta color_meta = color.getItemMeta();
                    color_meta.setDisplayName(ChatColor.DARK_GREEN + "Dark Green");
                    color.setItemMeta(color_meta);
                    gui.setItem(12, color);
                }
                // DARK AQUA
                if (sender.hasPermission("zChat.useColors.darkaqua") || sender.hasPermission("zChat.useColors.all")){
                    ItemStack color = new ItemStack(Material.CYAN_WOOL, 1);
                    ItemMeta color_meta = color.getItemMeta();
                    color_meta.setDisplayName(ChatColor.DARK_AQUA + "Dark Aqua");
                    color.setItemMeta(color_meta);
                    gui.setItem(13, color);
                }
                // DARK RED
                if (sender.hasPermission("zChat.useColors.darkred") || sender.hasPermission("zChat.useColors.all")){
                    ItemStack color = new ItemStack(Material.RED_WOOL, 1);
                    ItemMeta color_meta = color.getItemMeta();
                    color_meta.setDisplayName(ChatColor.DARK_RED + "Dark Red");
                    color.setItemMeta(color_meta);
                    gui.setItem(14, color);
                }
                // PURPLE
                if (sender.hasPermission("zChat.useColors.purple") || sender.hasPermission("zChat.useColors.all")){
                    ItemStack color = new ItemStack(Material.PURPLE_WOOL, 1);
                    ItemMeta color_meta = color.getItemMeta();
                    color_meta.setDisplayName(ChatColor.DARK_PURPLE + "Purple");
                    color.setItemMeta(color_meta);
                    gui.setItem(15, color);
                }
                // GOLD
                if (sender.hasPermission("zChat.useColors.gold") || sender.hasPermission("zChat.useColors.all")){
                    ItemStack color = new ItemStack(Material.ORANGE_WOOL, 1);
                    ItemMeta color_meta = color.getItemMeta();
                    color_meta.setDisplayName(ChatColor.GOLD + "Gold");
                    color.setItemMeta(color_meta);
                    gui.setItem(16, color);
                }
                // LIGHT GRAY
                if (sender.hasPermission("zChat.useColors.lightgray") || sender.hasPermission("zChat.useColors.all")){
                    ItemStack color = new ItemStack(Material.LIGHT_GRAY_WOOL, 1);
                    ItemMeta color_meta = color.getItemMeta();
                    color_meta.setDisplayName(ChatColor.GRAY + "Gray");
                    color.setItemMeta(color_meta);
                    // The permission node for this entry is "lightgray", while its name uses
                    // ChatColor.GRAY and reads "Gray".
                    gui.setItem(19, color);
                }
                // DARK GRAY
                if (sender.hasPermission("zChat.useColors.darkgray") || sender.hasPermission("zChat.useColors.all")){
                    ItemStack color = new ItemStack(Material.GRAY_WOOL, 1);
                    ItemMeta color_meta = color.getItemMeta();
                    color_meta.setDisplayName(ChatColor.DARK_GRAY + "Dark Gray");
                    color.setItemMeta(color_meta);
                    gui.setItem(20, color);
                }
                // BLUE
                if (sender.hasPermission("zChat.useColors.lightblue") || sender.hasPermission("zChat.useColors.all")){
                    ItemStack color = new ItemStack(Material.LIGHT_BLUE_WOOL, 1);
                    ItemMeta color_meta = color.getItemMeta();
                    color_meta.setDisplayName(ChatColor.BLUE + "Light Blue");
                    color.setItemMeta(color_meta);
                    // The node here is "lightblue" and it maps to ChatColor.BLUE.
                    gui.setItem(21, color);
                }
                // GREEN
                if (sender.hasPermission("zChat.useColors.lightgreen") || sender.hasPermission("zChat.useColors.all")){
                    ItemStack color = new ItemStack(Material.LIME_WOOL, 1);
                    ItemMeta color_meta = color.getItemMeta();
                    color_meta.setDisplayName(ChatColor.GREEN + "Light Green");
                    color.setItemMeta(color_meta);
                    gui.setItem(22, color);
                }
                // AQUA
                if (sender.hasPermission("zChat.useColors.aqua") || sender.hasPermission("zChat.useColors.all")){
                    // Aqua shares CYAN_WOOL with Dark Aqua at slot 13. The two entries differ only
                    // by slot and by the color of their names. Red and Dark Red share RED_WOOL in
                    // the same way.
                    ItemStack color = new ItemStack(Material.CYAN_WOOL, 1);
                    ItemMeta color_meta = color.getItemMeta();
                    color_meta.setDisplayName(ChatColor.AQUA + "Aqua");
                    color.setItemMeta(color_meta);
                    gui.setItem(23, color);
                }
                // RED
                if (sender.hasPermission("zChat.useColors.red") || sender.hasPermission("zChat.useColors.all")){
                    ItemStack color = new ItemStack(Material.RED_WOOL, 1);
                    ItemMeta color_meta = color.getItemMeta();
                    color_meta.setDisplayName(ChatColor.RED + "Red");
                    color.setItemMeta(color_meta);
                    gui.setItem(24, color);
                }
                // LIGHT PURPLE
                if (sender.hasPermission("zChat.useColors.lightpurple") || sender.hasPermission("zChat.useColors.all")){
                    ItemStack color = new ItemStack(Material.MAGENTA_WOOL, 1);
                    ItemMeta color_meta = color.getItemMeta();
                    color_meta.setDisplayName(ChatColor.LIGHT_PURPLE + "Light Purple");
                    color.setItemMeta(color_meta);
                    gui.setItem(25, color);
                }
                // YELLOW
                if (sender.hasPermission("zChat.useColors.yellow") || sender.hasPermission("zChat.useColors.all")){
                    ItemStack color = new ItemStack(Material.YELLOW_WOOL, 1);
                    ItemMeta color_meta = color.getItemMeta();
                    color_meta.setDisplayName(ChatColor.YELLOW + "Yellow");
                    color.setItemMeta(color_meta);
                    gui.setItem(28, color);
                }
                // WHITE
                if (sender.hasPermission("zChat.useColors.white") || sender.hasPermission("zChat.useColors.all")){
                    ItemStack color = new ItemStack(Material.WHITE_WOOL, 1);
                    ItemMeta color_meta = color.getItemMeta();
                    color_meta.setDisplayName(ChatColor.WHITE + "White");
                    color.setItemMeta(color_meta);
                    gui.setItem(29, color);
                }
                // ITALIC
                if (sender.hasPermission("zChat.useColors.italic") || sender.hasPermission("zChat.useColors.all")){
                    // Format entries use non-wool items and sit in row 4, columns 4 to 7 (slots 40
                    // to 43). Each name starts with its own format code, so the label shows the
                    // effect it offers.
                    ItemStack color = new ItemStack(Material.STICK, 1);
                    ItemMeta color_meta = color.getItemMeta();
                    color_meta.setDisplayName(ChatColor.ITALIC + "Italic");
                    color.setItemMeta(color_meta);
                    gui.setItem(40, color);
                }
                // UNDERLINE
                if (sender.hasPermission("zChat.useColors.underline") || sender.hasPermission("zChat.useColors.all")){
                    ItemStack color = new ItemStack(Material.IRON_TRAPDOOR, 1);
                    ItemMeta color_meta = color.getItemMeta();
                    color_meta.setDisplayName(ChatColor.UNDERLINE + "Underline");
                    color.setItemMeta(color_meta);
                    gui.setItem(41, color);
                }
                // STRIKETHROUGH
                if (sender.hasPermission("zChat.useColors.strikethrough") || sender.hasPermission("zChat.useColors.all")){
                    ItemStack color = new ItemStack(Material.STONE_PRESSURE_PLATE, 1);
                    ItemMeta color_meta = color.getItemMeta();
                    color_meta.setDisplayName(ChatColor.STRIKETHROUGH + "Strikethrough");
                    color.setItemMeta(color_meta);
                    gui.setItem(42, color);
                }
                // BOLD
                if (sender.hasPermission("zChat.useColors.bold") || sender.hasPermission("zChat.useColors.all")){
                    ItemStack color = new ItemStack(Material.EXPERIENCE_BOTTLE, 1);
                    ItemMeta color_meta = color.getItemMeta();
                    // The empty string forces string concatenation. Two ChatColor values cannot be
                    // joined with + on their own, so without it the line would not compile. WHITE
                    // comes first so the bold label is white.
                    color_meta.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Bold");
                    color.setItemMeta(color_meta);
                    gui.setItem(43, color);
                }

                // opens the gui (inventory) for the player
                p.openInventory(gui);

                // Returning true tells Bukkit the command was handled, so the usage text for the
                // command is not sent back.
                return true;
            } else {
                // Only the prefix goes through & translation. The separator and the red text are
                // added as ChatColor values after it.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.RED +"You do not have access to this command.");
            }
        } else {
            // Any non-player sender, such as the console or a command block, gets nothing back
            // through sendMessage. This text goes to standard output with print, so no line break
            // follows it.
            System.out.print("You can't run the command in the console.");
        }
        // Reached after a permission denial or a non-player sender. Returning true here too means
        // the usage message never appears for this command.
        return true;
    }

}
