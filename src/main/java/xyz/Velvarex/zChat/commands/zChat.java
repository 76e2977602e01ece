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

import xyz.Velvarex.zChat.Handlers.MenuHandler;
import xyz.Velvarex.zChat.Main;

/**
 * Command that opens the main zChat management gui.
 */
public class zChat implements CommandExecutor, Listener {
    /**
     * Reassigned in onCommand so the latest config is read each time the menu opens.
     */
    private Main plugin;
    private FileConfiguration config;

    /**
     * Instantiates a new zChat.
     *
     * @param main the plugin instance
     */
    public zChat(Main main) {
        this.plugin = main;
        // Only a starting value; onCommand replaces it on every run.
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
            // The cast cannot fail because the instanceof check above admits only players.
            Player p = (Player) sender;

            if (sender.hasPermission("zChat.use")) {
                // creates the inventory
                Inventory gui = Bukkit.createInventory(p, 36, ChatColor.translateAlternateColorCodes('&',  config.getString("prefix")));

                // prepare background item for the gui
                ItemStack background = new ItemStack(Material.matchMaterial(config.getString("color")+ "_STAINED_GLASS_PANE"), 1);
                // Same pane as the colors menu. The config's color must form a valid
                // <color>_STAINED_GLASS_PANE name, and a single space hides the material name.
                ItemMeta background_meta = background.getItemMeta();
                background_meta.setDisplayName(" ");
                background.setItemMeta(background_meta);

                // The bound must equal the 36 slots passed to createInventory. Panes go in first
                // so the buttons set afterwards overwrite them.
                for (int c=1; c<=36; c++) {
                    gui.setItem(gui.firstEmpty(), background);
                }

                // prepare everyone item for the gui
                ItemStack everyone = new ItemStack(Material.TNT, 1);
                // With 9 slots per row, slots 10–16 are the second row and 19–21 the third, inside
                // a one-slot pane border.
                ItemMeta everyone_meta = everyone.getItemMeta();
                everyone_meta.setDisplayName(ChatColor.WHITE + "Clear the chat");
                everyone.setItemMeta(everyone_meta);
                // sets item in slot 10 of the gui
                gui.setItem(10, everyone);

                // prepare nonstaff item for the gui
                ItemStack nonstaff = new ItemStack(Material.JACK_O_LANTERN, 1);
                ItemMeta nonstaff_meta = nonstaff.getItemMeta();
                nonstaff_meta.setDisplayName(ChatColor.WHITE + "Clear the chat for non-staff players");
                nonstaff.setItemMeta(nonstaff_meta);
                // sets item in slot 11 of the gui
                gui.setItem(11, nonstaff);

                //player item
                ItemStack player = new ItemStack(Material.PLAYER_HEAD, 1);
                ItemMeta player_meta = nonstaff.getItemMeta();
                player_meta.setDisplayName(ChatColor.WHITE + "Clear the chat for a player");
                player.setItemMeta(player_meta);
                gui.setItem(12, player);

                // prepare close item for the gui
                ItemStack close = new ItemStack(Material.BARRIER, 1);
                ItemMeta close_meta = close.getItemMeta();
                close_meta.setDisplayName(ChatColor.WHITE + "Close the gui");
                close.setItemMeta(close_meta);
                // sets item in slot 16 of the gui
                gui.setItem(16, close);

                // lock/unlock chat item
                ItemStack lockChat = new ItemStack(Material.TRIPWIRE_HOOK, 1);
                ItemMeta lockChat_meta = lockChat.getItemMeta();
                // The label is chosen from the lock state at the moment the menu is built. A
                // change made while the menu is open does not relabel it.
                if (MenuHandler.isLocked) {
                    lockChat_meta.setDisplayName(ChatColor.WHITE + "Unlock the chat");
                } else
                    lockChat_meta.setDisplayName(ChatColor.WHITE + "Lock the chat");
                lockChat.setItemMeta(lockChat_meta);
                gui.setItem(19, lockChat);

                //whitelist and blacklist
                if (MenuHandler.isLocked) {
                    // These two entries exist only while the chat is locked. Otherwise slots 20
                    // and 21 keep the background pane.
                    ItemStack whitelistChat = new ItemStack(Material.EMERALD, 1);
                    ItemMeta whitelistChat_meta = whitelistChat.getItemMeta();
                    whitelistChat_meta.setDisplayName(ChatColor.WHITE + "Whitelist user");
                    whitelistChat.setItemMeta(whitelistChat_meta);
                    gui.setItem(20, whitelistChat);

                    ItemStack blacklistChat = new ItemStack(Material.REDSTONE, 1);
                    ItemMeta blacklistChat_meta = blacklistChat.getItemMeta();
                    blacklistChat_meta.setDisplayName(ChatColor.WHITE + "Blacklist user");
                    blacklistChat.setItemMeta(blacklistChat_meta);
                    gui.setItem(21, blacklistChat);
                }


                // prepare reload item for the gui
                ItemStack reload = new ItemStack(Material.REDSTONE_BLOCK, 1);
                ItemMeta reload_meta = reload.getItemMeta();
                reload_meta.setDisplayName(ChatColor.WHITE + "Reload the plugin");
                reload.setItemMeta(reload_meta);
                // This node uses the clearchat prefix, not zChat. Without it the item is built but
                // not placed, and slot 14 stays a pane.
                if (p.hasPermission("clearchat.reload")) {
                    // sets item in slot 14 of the gui
                    gui.setItem(14, reload);
                }

                // prepare info item for the gui
                ItemStack info = new ItemStack(Material.BOOK, 1);
                ItemMeta info_meta = info.getItemMeta();
                info_meta.setDisplayName(ChatColor.WHITE + "Information about the plugin");
                info.setItemMeta(info_meta);
                // sets item in slot 15 of the gui
                gui.setItem(15, info);

                // opens the gui (inventory) for the player
                p.openInventory(gui);

                // Returning true keeps Bukkit from printing the usage text.
                return true;
            } else {
                // The prefix is translated on its own, so only its & codes are converted.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.RED +"You do not have access to this command.");
            }
        } else {
            // This goes to the server's standard output, without a newline, not to the console
            // sender.
            System.out.print("You can't run the command in the console.");
        }
        // Always true, so the usage text is never shown, even for denied or console senders.
        return true;
    }

}
