/*
 * Lets a player pick a chat color or toggle a text style by clicking items in a chest-style menu,
 * and stores the choice per player. onColorClick only acts when two conditions hold: the clicker
 * has the zChat.useColors permission, and the menu title matches one built from the plugin
 * config's prefix. A matching click is cancelled. The clicked item's display name is then compared
 * against a fixed list of color and style labels. A color label writes a code under
 * player.<uuid>.color and closes the menu. A style label flips a boolean under that player's
 * section and leaves the menu open. After each write, CustomConfig.saveConfig and then
 * CustomConfig.reloadConfig are called.
 */
package xyz.Velvarex.zChat.Handlers;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

import xyz.Velvarex.zChat.Config.CustomConfig;
import xyz.Velvarex.zChat.Main;

/**
 * Keeps the plugin so every click can fetch the plugin's current config. Like any Bukkit Listener,
 * it only receives events once it is registered with the plugin manager.
 */
public class colorGui implements Listener {
	private Main plugin;
	/**
	 * Holds the constructor's snapshot until the first click. After that, onColorClick overwrites
	 * it on every call, so the prefix used in titles and messages always comes from the most
	 * recent getConfig.
	 */
	private FileConfiguration config;
    public colorGui(Main main) {
        this.plugin = main;
        this.config = plugin.getConfig();
    }
    
    /**
     * Bukkit calls this for every inventory click of every inventory on the server, so the
     * permission and title checks below are what narrow it down to this menu.
     */
    @EventHandler
    public void onColorClick(InventoryClickEvent event) {
        // the menu's reload replaces the config, so it is fetched anew
        this.config = plugin.getConfig();
    	
        // The clicker serves three roles: it is checked for permission, it receives the feedback
        // messages, and its UUID keys every stored setting.
        final Player p = (Player) event.getWhoClicked();
        // Without the permission, nothing below runs: the click is not cancelled and no setting
        // changes.
        if(p.hasPermission("zChat.useColors")) {
        
        // The expected title is rebuilt on every click from the config prefix plus a fixed suffix,
        // then translated. With prefix P, the title must equal translate(P + " &r&7|
        // &1C&2O&3L&4O&5R&6S"). If the prefix changes while a menu is open, the rebuilt title no
        // longer equals the open menu's title, so its clicks stop matching.
        if (event.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &r&7| &1C&2O&3L&4O&5R&6S"))) {
            // Cancelling here, before any item check, stops the clicked item from being taken or
            // moved. This holds even when the click then hits an empty slot and returns.
            event.setCancelled(true);
            
            // Empty slots and clicks outside the inventory carry no item to compare
            if (event.getCurrentItem() == null || !event.getCurrentItem().hasItemMeta()) {
                return;
            }
            
            // Each label is translated before comparing, so "&0Black" becomes the section-sign
            // form of code 0 followed by Black. The item's display name must carry exactly that
            // code and text. The branches are separate ifs, but all the labels differ, so at most
            // one of them matches a given item.
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', "&0Black"))) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &8»&7 Your chat is now &0Black&7."));
                // The untranslated code string, here "&0", is stored rather than a ChatColor. Any
                // earlier color for this UUID is overwritten, so only the latest pick is kept.
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".color", "&0");
                // Alongside the UUID key, the player's current name is recorded, refreshed on
                // every pick.
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".name", p.getName());
                // The change is written by saveConfig, and then reloadConfig runs. This same pair,
                // in this order, follows every write in this handler.
                CustomConfig.saveConfig();
                CustomConfig.reloadConfig();
                // Closing ends the menu after a color pick. The remaining ifs are still evaluated
                // for this event, but their labels cannot match the same item.
                p.closeInventory();
                
             }
            // Each color branch follows the Black pattern: it translates the label, sends a
            // message with the same color code inside it, stores the code, stores the name, saves,
            // reloads and closes.
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', "&1Dark Blue"))) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &8»&7 Your chat is now &1Dark Blue&7."));
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".color", "&1");
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".name", p.getName());
                CustomConfig.saveConfig();
                CustomConfig.reloadConfig();
                p.closeInventory();
                
		     }
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', "&2Dark Green"))) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &8»&7 Your chat is now &2Dark Green&7."));
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".color", "&2");
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".name", p.getName());
                CustomConfig.saveConfig();
                CustomConfig.reloadConfig();
                p.closeInventory();
                
		     }
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', "&3Dark Aqua"))) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &8»&7 Your chat is now &3Dark Aqua&7."));
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".color", "&3");
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".name", p.getName());
                CustomConfig.saveConfig();
                CustomConfig.reloadConfig();
                p.closeInventory();
            }
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', "&4Dark Red"))) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &8»&7 Your chat is now &4Dark Red&7."));
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".color", "&4");
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".name", p.getName());
                CustomConfig.saveConfig();
                CustomConfig.reloadConfig();
                p.closeInventory();
		    }
            // For code 5 the label is Purple. The message reuses &5 so the player sees the new
            // color in the confirmation itself.
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', "&5Purple"))) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &8»&7 Your chat is now &5Purple&7."));
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".color", "&5");
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".name", p.getName());
                CustomConfig.saveConfig();
                CustomConfig.reloadConfig();
                p.closeInventory();
		     }
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', "&6Gold"))) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &8»&7 Your chat is now &6Gold&7."));
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".color", "&6");
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".name", p.getName());
                CustomConfig.saveConfig();
                CustomConfig.reloadConfig();
                p.closeInventory();
            }
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', "&7Gray"))) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &8»&7 Your chat is now &7Gray&7."));
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".color", "&7");
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".name", p.getName());
                CustomConfig.saveConfig();
                CustomConfig.reloadConfig();
                p.closeInventory();
		     }
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', "&8Dark Gray"))) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &8»&7 Your chat is now &8Dark Gray&7."));
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".color", "&8");
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".name", p.getName());
                CustomConfig.saveConfig();
                CustomConfig.reloadConfig();
                p.closeInventory();
		     }
            // Code 9 is labelled Light Blue, and code 1 above is labelled Dark Blue. Both labels
            // are matched by their full text, so neither label matches the other's item.
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', "&9Light Blue"))) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &8»&7 Your chat is now &9Light Blue&7."));
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".color", "&9");
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".name", p.getName());
                CustomConfig.saveConfig();
                CustomConfig.reloadConfig();
                p.closeInventory();
		     }
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', "&aLight Green"))) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &8»&7 Your chat is now &aLight Green&7."));
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".color", "&a");
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".name", p.getName());
                CustomConfig.saveConfig();
                CustomConfig.reloadConfig();
                p.closeInventory();
		     }
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', "&bAqua"))) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &8»&7 Your chat is now &bAqua&7."));
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".color", "&b");
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".name", p.getName());
                CustomConfig.saveConfig();
                CustomConfig.reloadConfig();
                p.closeInventory();
		     }
            // For code c the label is Red. The stored value is "&c", which sits under the same
            // color key as every other color.
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', "&cRed"))) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &8»&7 Your chat is now &cRed&7."));
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".color", "&c");
                CustomConfig.saveConfig();
                CustomConfig.reloadConfig();
                p.closeInventory();
		     }
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', "&dLight Purple"))) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &8»&7 Your chat is now &dLight Purple&7."));
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".color", "&d");
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".name", p.getName());
                CustomConfig.saveConfig();
                CustomConfig.reloadConfig();
                p.closeInventory();
		     }
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', "&eYellow"))) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &8»&7 Your chat is now &eYellow&7."));
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".color", "&e");
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".name", p.getName());
                CustomConfig.saveConfig();
                CustomConfig.reloadConfig();
                p.closeInventory();
		     }
            // This label has no & code, so translation leaves it as plain "White". Only an item
            // whose display name is exactly that text, with no leading color code, reaches this
            // branch. The value stored is still "&f".
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', "White"))) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &8»&7 Your chat is now &fWhite&7."));
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".color", "&f");
                CustomConfig.getConfig().set("player." + p.getUniqueId() + ".name", p.getName());
                CustomConfig.saveConfig();
                CustomConfig.reloadConfig();
                p.closeInventory();
		     }
            // Style labels toggle a value instead of setting one. Unlike the color branches, these
            // branches do not close the inventory, so the menu stays open after a toggle.
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', "&lBold"))) {
                // Bukkit's getBoolean returns false for a missing key, so a player with no stored
                // bold value gets it activated on the first click and deactivated on the second.
                if(CustomConfig.getConfig().getBoolean("player." + p.getUniqueId() + ".bold")) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &8»&7 Deactivated &lBOLD&r&7."));
                    // Writing false, rather than removing the key, leaves an explicit value that
                    // the next click reads and flips back to true.
                    CustomConfig.getConfig().set("player." + p.getUniqueId() + ".bold", false);
                    CustomConfig.getConfig().set("player." + p.getUniqueId() + ".name", p.getName());
                    CustomConfig.saveConfig();
                    CustomConfig.reloadConfig();
                } else {
                    // The message closes with &r&7 so that text after the word BOLD drops the bold
                    // style and returns to gray.
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &8»&7 Activated &lBOLD&r&7."));
                    CustomConfig.getConfig().set("player." + p.getUniqueId() + ".bold", true);
                    CustomConfig.getConfig().set("player." + p.getUniqueId() + ".name", p.getName());
                    CustomConfig.saveConfig();
                    CustomConfig.reloadConfig();
                }
		     }
            // Italic is kept under its own key, separate from the color and from the other styles,
            // so a player can hold one color plus any mix of the four styles.
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', "&oItalic"))) {
                // As with bold, a missing italic key reads as false, so the first click on this
                // item activates italic.
                if(CustomConfig.getConfig().getBoolean("player." + p.getUniqueId() + ".italic")) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &8»&7 Deactivated &oItalic&r&7."));
                    CustomConfig.getConfig().set("player." + p.getUniqueId() + ".italic", false);
                    CustomConfig.getConfig().set("player." + p.getUniqueId() + ".name", p.getName());
                    CustomConfig.saveConfig();
                    CustomConfig.reloadConfig();
                } else {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &8»&7 Activated &oItalic&r&7."));
                    CustomConfig.getConfig().set("player." + p.getUniqueId() + ".italic", true);
                    CustomConfig.getConfig().set("player." + p.getUniqueId() + ".name", p.getName());
                    CustomConfig.saveConfig();
                    CustomConfig.reloadConfig();
                }
		     }
            // Underline follows the same read-then-flip pattern under its own .underline key. Its
            // message again resets formatting with &r&7 after the styled word.
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', "&nUnderline"))) {
                if(CustomConfig.getConfig().getBoolean("player." + p.getUniqueId() + ".underline")) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &8»&7 Deactivated &nUnderline&r&7."));
                    CustomConfig.getConfig().set("player." + p.getUniqueId() + ".underline", false);
                    CustomConfig.getConfig().set("player." + p.getUniqueId() + ".name", p.getName());
                    CustomConfig.saveConfig();
                    CustomConfig.reloadConfig();
                } else {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &8»&7 Activated &nUnderline&r&7."));
                    CustomConfig.getConfig().set("player." + p.getUniqueId() + ".underline", true);
                    CustomConfig.getConfig().set("player." + p.getUniqueId() + ".name", p.getName());
                    CustomConfig.saveConfig();
                    CustomConfig.reloadConfig();
                }
		     }
            // Strikethrough is the last toggle and the last check in the handler. Its key is
            // .strikethrough, and like the other toggles it records the name and then saves and
            // reloads in the same order.
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', "&mStrikethrough"))) {
                // A stored true turns this click into a deactivation. A false or missing value
                // turns it into an activation.
                if(CustomConfig.getConfig().getBoolean("player." + p.getUniqueId() + ".strikethrough")) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &8»&7 Deactivated &mStrikethrough&r&7."));
                    CustomConfig.getConfig().set("player." + p.getUniqueId() + ".strikethrough", false);
                    CustomConfig.getConfig().set("player." + p.getUniqueId() + ".name", p.getName());
                    CustomConfig.saveConfig();
                    CustomConfig.reloadConfig();
                } else {
                    // Activation writes true and leaves the menu open, so the player can go on
                    // toggling other styles or pick a color without reopening it.
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.config.getString("prefix") + " &8»&7 Activated &mStrikethrough&r&7."));
                    CustomConfig.getConfig().set("player." + p.getUniqueId() + ".strikethrough", true);
                    CustomConfig.getConfig().set("player." + p.getUniqueId() + ".name", p.getName());
                    CustomConfig.saveConfig();
                    CustomConfig.reloadConfig();
                }
		     }
            
        }}
    }
    
}
