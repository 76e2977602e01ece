package xyz.Velvarex.zChat.Handlers;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import xyz.Velvarex.zChat.Config.CustomConfig;
import xyz.Velvarex.zChat.Main;

public class ChatHandler implements Listener {
	
	/**
	 * Used to fetch the plugin config again on every event.
	 */
	private Main plugin;
	private FileConfiguration config;
	
	public ChatHandler(Main main) {
		this.plugin = main;
		this.config = plugin.getConfig();
	}
	
	/**
	 * Static, so the lock reason is shared by all listener instances and shown to every blocked
	 * player until it is overwritten by the next lock.
	 */
	public static String lockedReason = "";
	/**
	 * Per-instance field that carries the reason from the first message of the "player" flow to
	 * the second, where the target name is typed.
	 */
	String reason = "";
	
	/**
	 * The checks run in a fixed order: lock, pending reason, pending name, then formatting. Each
	 * handled case returns, so at most one of them acts on a message.
	 */
	@EventHandler
	public void onMessages(AsyncPlayerChatEvent e) {
		// the menu's reload replaces the config, so it is fetched anew
		config = plugin.getConfig();
		Player p = e.getPlayer();
		// Players with zChat.bypass or on the whitelist fall through and can still trigger menu
		// actions or get formatted.
		if(MenuHandler.isLocked) {
			if(!p.hasPermission("zChat.bypass")) {
				if(!MenuHandler.whitelisted.contains(p.getName())) {
					e.setCancelled(true);
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "The chat is currently locked");
					if(lockedReason != "") {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "Reason > " + lockedReason);
					}
					return;
				}
				// A whitelisted player's message is explicitly uncancelled so it goes through
				// while the chat is locked.
				e.setCancelled(false);
			}
		}
		// A menu action is waiting for this player's next message, which is used as the reason
		// rather than sent as chat.
		if(MenuHandler.sender.equals(p.getName())) {
			if(MenuHandler.todo == "lockchat") {
				e.setCancelled(true);
				MenuHandler.sender = "";
				MenuHandler.todo = "";
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "The chat was locked by " + p.getName());
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "Reason > " + e.getMessage());
				// Stored so the locked-chat notice above can repeat it to blocked players.
				lockedReason = e.getMessage();
				MenuHandler.isLocked = true;
				p.closeInventory();
				return;
			}
			// Clears everyone's view, including staff, by broadcasting 150 blank lines before the
			// notice.
			if(MenuHandler.todo == "clearall") {
				e.setCancelled(true);
				MenuHandler.sender = "";
				MenuHandler.todo = "";
				// push old messages out of view with blank lines
				for(int i = 0; i < 150; i++) {
					Bukkit.broadcastMessage("");
				}
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + p.getName() + ChatColor.GRAY + " cleared the chat!");
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "Reason > " + e.getMessage());
				p.closeInventory();
				return;
			}
			if(MenuHandler.todo == "clearnonstaff") {
				e.setCancelled(true);
				// Holders of clearchat.clear only get the notice and keep their history. The
				// clearer is skipped here and gets a personal message after the loop.
				for(Player all : Bukkit.getOnlinePlayers()) {
					if(all.hasPermission("clearchat.clear")) {
						if(!all.getName().contentEquals(p.getName())) {
							all.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + p.getName() + ChatColor.GRAY + " cleared the chat!");
							all.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "Reason > " + e.getMessage());
						}
					} else {
						for(int i = 0; i < 150; i++) {
							all.sendMessage("");
						}
						all.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + p.getName() + ChatColor.GRAY + " cleared the chat!");
						all.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "Reason > " + e.getMessage());
					}
				}
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "You cleared the chat!");
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "Reason > " + e.getMessage());
				MenuHandler.sender = "";
				MenuHandler.todo = "";
				p.closeInventory();
				return;
			}
			if(MenuHandler.todo == "player") {
				e.setCancelled(true);
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "Please specify a player.");
				MenuHandler.sender = "";
				MenuHandler.name = p.getName();
				reason = e.getMessage();
				p.closeInventory();
				return;
			}
		}
		// A name is awaited from this player, so the whole message is looked up as an online
		// player name. The result is null when no player matches.
		if(MenuHandler.name.equals(p.getName())) {
			Player target = Bukkit.getPlayer(e.getMessage());
			if(MenuHandler.todo == "player") {
				if(target == null) {
					e.setCancelled(true);
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "Couldn't find any players, so cancelling the player-chat listener.");
					MenuHandler.name = "";
					MenuHandler.todo = "";
					reason = "";
					return;
				}
				// Clearing oneself sends the blank lines but no reason, and resets the flow.
				if(target.getName().equals(p.getName())) {
					e.setCancelled(true);
					for(int i = 0; i < 150; i++) {
						target.sendMessage("");
					}
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "You cleared your own chat");
					MenuHandler.name = "";
					reason = "";
					MenuHandler.todo = "";
					return;
				}
				if(target != null) {
					e.setCancelled(true);
					for(int i = 0; i < 150; i++) {
						target.sendMessage("");
					}
					target.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + p.getName() + ChatColor.GRAY + " cleared your chat!");
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "You cleared " + target.getName() + "'s chat!");
					// The reason is only echoed to both sides if the first step captured a
					// non-empty message.
					if(reason != "") {
						target.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "Reason > " + reason);
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "Reason > " + reason);
					}
					MenuHandler.name = "";
					reason = "";
					MenuHandler.todo = "";
					return;
				}
			} else if(MenuHandler.todo == "whitelist") {
				if(target == null) {
					e.setCancelled(true);
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "Couldn't find any players, so cancelling the player-chat listener.");
					MenuHandler.name = "";
					MenuHandler.todo = "";
					reason = "";
					return;
				}
				// The target is taken off the blacklist before the self-check. So a player naming
				// themselves is still removed from it.
				if(MenuHandler.blacklisted.contains(target.getName())) {
					MenuHandler.blacklisted.remove(target.getName());
				}
				if(target.getName().equals(p.getName())) {
					e.setCancelled(true);
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "You can't whitelist yourself");
					return;
				}
				if(target != null) {
					e.setCancelled(true);
					target.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "You were chat-whitelisted by " + p.getName() + ". You can now talk in chat.");
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "You chat-whitelisted " + target.getName());
					MenuHandler.whitelisted.add(target.getName());
					MenuHandler.name = "";
					reason = "";
					MenuHandler.todo = "";
					return;
				}
			} else if(MenuHandler.todo == "blacklist") {
				if(target == null) {
					e.setCancelled(true);
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "Couldn't find any players, so cancelling the player-chat listener.");
					MenuHandler.name = "";
					MenuHandler.todo = "";
					return;
				}
				// Only a whitelisted player who is not already blacklisted can be blacklisted.
				// Other targets are refused and the flow stays open for another name.
				if(!MenuHandler.whitelisted.contains(target.getName()) || MenuHandler.blacklisted.contains(target.getName())) {
					e.setCancelled(true);
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "You can't blacklist this user, as their not whitelisted.");
					return;
				}
				if(target.getName().equals(p.getName())) {
					e.setCancelled(true);
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "You can't blacklist yourself");
					return;
				}
				if(target != null) {
					e.setCancelled(true);
					target.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "You were chat-blacklisted by " + p.getName() + ". You now can't talk in chat anymore.");
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix")) + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "You chat-blacklisted " + target.getName());
					// Moves the name from the whitelist to the blacklist, so the two lists do not
					// both hold it after this step.
					MenuHandler.blacklisted.add(target.getName());
					MenuHandler.whitelisted.remove(target.getName());
					MenuHandler.name = "";
					reason = "";
					MenuHandler.todo = "";
					return;
				}
			}
		}
		// Formatting only runs when no menu flow is pending. The original event is cancelled and
		// the built line is broadcast in its place.
		if(config.getBoolean("chatFormatting")) {
			if(MenuHandler.todo == "" && MenuHandler.name == "" && MenuHandler.sender == "") {
				e.setCancelled(true);
				String format = config.getString("chatFormat");
				// With no stored color, style codes go in front of the player's name. Example:
				// bold and italic set gives "&l&o", so %player% becomes "&l&oSteve" before
				// translation.
				if(CustomConfig.getConfig().getString("player." + p.getUniqueId() + ".color") == null) {
					String settings = "";
					if(CustomConfig.getConfig().getBoolean("player." + p.getUniqueId() + ".bold")) {
						settings = settings + "&l";
					}
					if(CustomConfig.getConfig().getBoolean("player." + p.getUniqueId() + ".italic")) {
						settings = settings + "&o";
					}
					if(CustomConfig.getConfig().getBoolean("player." + p.getUniqueId() + ".strikethrough")) {
						settings = settings + "&m";
					}
					if(CustomConfig.getConfig().getBoolean("player." + p.getUniqueId() + ".underline")) {
						settings = settings + "&n";
					}
					// Translation runs after substitution, so '&' codes typed in the chat message
					// itself are turned into formatting too.
					format = ChatColor.translateAlternateColorCodes('&', format.replace("%player%", settings + p.getName()).replace("%chat%", e.getMessage()));
				} else {	
					String settings = "";
					if(CustomConfig.getConfig().getBoolean("player." + p.getUniqueId() + ".bold")) {
						settings = settings + "&l";
					}
					if(CustomConfig.getConfig().getBoolean("player." + p.getUniqueId() + ".italic")) {
						settings = settings + "&o";
					}
					if(CustomConfig.getConfig().getBoolean("player." + p.getUniqueId() + ".strikethrough")) {
						settings = settings + "&m";
					}
					if(CustomConfig.getConfig().getBoolean("player." + p.getUniqueId() + ".underline")) {
						settings = settings + "&n";
					}
					format = ChatColor.translateAlternateColorCodes('&', format.replace("%player%", p.getDisplayName()).replace("%chat%", CustomConfig.getConfig().getString("player." + p.getUniqueId() + ".color") + settings + e.getMessage()));
				}
				Bukkit.broadcastMessage(format);
			}
		}
	}

}
