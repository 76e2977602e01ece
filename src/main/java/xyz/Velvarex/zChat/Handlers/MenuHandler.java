package xyz.Velvarex.zChat.Handlers;

import java.util.ArrayList;

import mkremins.fanciful.FancyMessage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import xyz.Velvarex.zChat.Main;

public class MenuHandler implements Listener {

	/**
	 * Used to reload the config and to read the version shown by the book button.
	 */
	private Main plugin;

	public MenuHandler(Main plugin) {
		this.plugin = plugin;
		// The config is cached here and refreshed only by the reload button, so edits on disk are
		// not seen until then.
		this.config = this.plugin.getConfig();
	}

	/**
	 * Pending action set by main-menu clicks, such as "clearall", "clearnonstaff", "player",
	 * "lockchat", "whitelist" or "blacklist". It is reset to "" only after actions that finish at
	 * once; branches that ask for a reason or player leave it set.
	 */
	static String todo = "";
	/**
	 * Name of the player who was asked to type a reason.
	 */
	static String sender = "";
	/**
	 * Name of the player who was asked to name a player.
	 */
	static String name = "";

	private FileConfiguration config;

	/**
	 * Set when the chat is locked without a reason and cleared by the tripwire hook button.
	 */
	public static boolean isLocked = false;

	/**
	 * Both lists are replaced with new empty lists when the chat is unlocked.
	 */
	public static ArrayList<String> whitelisted = new ArrayList<String>();
	public static ArrayList<String> blacklisted = new ArrayList<String>();

	@EventHandler
	public void onMenuClick(InventoryClickEvent e) {

		// The cast assumes the clicker is a Player.
		Player p = (Player) e.getWhoClicked();

		// Without this permission the click is left alone in every inventory, including these
		// menus, so nothing is cancelled.
		if (p.hasPermission("zChat.use")) {

			// The confirmation menu is rebuilt on every click, even in unrelated inventories, so
			// its panes always use the current config color.
			Inventory reasonGUI = Bukkit.createInventory(p, 27,
					ChatColor.translateAlternateColorCodes('&', "&cDo you want to add a reason?"));

			// The config color is joined to a suffix to form a material name; for example "RED"
			// gives "RED_STAINED_GLASS_PANE".
			ItemStack background = new ItemStack(
					Material.matchMaterial(config.getString("color") + "_STAINED_GLASS_PANE"), 1);
			ItemMeta background_meta = background.getItemMeta();
			background_meta.setDisplayName(" ");
			background.setItemMeta(background_meta);

			// Each pass fills the next empty slot, so 27 passes fill slots 0 through 26 before
			// slots 12 and 14 are overwritten by the two choice blocks.
			for (int c = 1; c <= 27; c++) {
				reasonGUI.setItem(reasonGUI.firstEmpty(), background);
			}

			ItemStack addReason = new ItemStack(Material.EMERALD_BLOCK, 1);
			ItemMeta addReason_meta = addReason.getItemMeta();
			addReason_meta.setDisplayName(ChatColor.WHITE + "I want to add a reason.");
			addReason.setItemMeta(addReason_meta);

			reasonGUI.setItem(12, addReason);

			ItemStack noReason = new ItemStack(Material.REDSTONE_BLOCK, 1);
			ItemMeta noReason_meta = noReason.getItemMeta();
			noReason_meta.setDisplayName(ChatColor.WHITE + "I do not want to add a reason.");
			noReason.setItemMeta(noReason_meta);

			reasonGUI.setItem(14, noReason);

			if (e.getView().getTitle()
					.equals(ChatColor.translateAlternateColorCodes('&', "&cDo you want to add a reason?"))) {

				// Cancelling keeps players from taking or moving menu items.
				e.setCancelled(true);

				// A click with no item in the slot ends handling here.
				if (e.getCurrentItem() == null) {
					return;
				}

				if (todo == "clearall" && e.getCurrentItem().getType().equals(Material.EMERALD_BLOCK)) {
					p.sendMessage(
							ChatColor.translateAlternateColorCodes('&', config.getString("prefix")) + ChatColor.DARK_GRAY
									+ " \u00BB " + ChatColor.GRAY + "Please specify a reason.");
					p.closeInventory();
					MenuHandler.sender = p.getName();
				}

				if (todo == "clearnonstaff" && e.getCurrentItem().getType().equals(Material.EMERALD_BLOCK)) {
					p.sendMessage(
							ChatColor.translateAlternateColorCodes('&', config.getString("prefix")) + ChatColor.DARK_GRAY
									+ " \u00BB " + ChatColor.GRAY + "Please specify a reason.");
					p.closeInventory();
					MenuHandler.sender = p.getName();
				}

				if (todo == "player" && e.getCurrentItem().getType().equals(Material.EMERALD_BLOCK)) {
					p.sendMessage(
							ChatColor.translateAlternateColorCodes('&', config.getString("prefix")) + ChatColor.DARK_GRAY
									+ " \u00BB " + ChatColor.GRAY + "Please specify a reason.");
					p.closeInventory();
					MenuHandler.sender = p.getName();
				}

				// 150 blank lines push earlier messages off every player's screen before the
				// announcement.
				if (todo == "clearall" && e.getCurrentItem().getType().equals(Material.REDSTONE_BLOCK)) {

					for (int i = 0; i < 150; i++) {
						Bukkit.broadcastMessage("");
					}

					Bukkit.broadcastMessage(
							ChatColor.translateAlternateColorCodes('&', config.getString("prefix")) + ChatColor.DARK_GRAY
									+ " \u00BB " + ChatColor.GRAY + p.getName() + ChatColor.GRAY + " cleared the chat!");

					todo = "";
					p.closeInventory();
				}

				if (todo == "lockchat" && e.getCurrentItem().getType().equals(Material.EMERALD_BLOCK)) {
					p.sendMessage(
							ChatColor.translateAlternateColorCodes('&', config.getString("prefix")) + ChatColor.DARK_GRAY
									+ " \u00BB " + ChatColor.GRAY + "Please specify a reason.");
					p.closeInventory();
					MenuHandler.sender = p.getName();
				}

				if (todo == "lockchat" && e.getCurrentItem().getType().equals(Material.REDSTONE_BLOCK)) {
					Bukkit.broadcastMessage(
							ChatColor.translateAlternateColorCodes('&', config.getString("prefix")) + ChatColor.DARK_GRAY
									+ " \u00BB " + ChatColor.GRAY + "The chat has been locked by " + p.getName());
					// Locks the chat without a reason; ChatHandler.lockedReason is not set here.
					MenuHandler.isLocked = true;
					todo = "";
					p.closeInventory();
				}

				// Only players lacking clearchat.clear get blanked; players who have it keep their
				// history and just get the notice, except the clicker, who gets the message below
				// instead.
				if (todo == "clearnonstaff" && e.getCurrentItem().getType().equals(Material.REDSTONE_BLOCK)) {

					for (Player all : Bukkit.getOnlinePlayers()) {
						if (!all.hasPermission("clearchat.clear")) {

							for (int i = 0; i < 150; i++) {
								all.sendMessage("");
							}

							all.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix"))
									+ ChatColor.DARK_GRAY + " \u00BB " + ChatColor.GRAY + p.getName() + ChatColor.GRAY
									+ " cleared the chat!");
						} else {
							if (!all.getName().contentEquals(p.getName())) {
								all.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix"))
										+ ChatColor.DARK_GRAY + " \u00BB " + ChatColor.GRAY + p.getName()
										+ ChatColor.GRAY + " cleared the chat!");
							}
						}
					}
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix"))
							+ ChatColor.DARK_GRAY + " \u00BB " + ChatColor.GRAY + "You cleared the chat!");
					todo = "";
					p.closeInventory();
				}

				// Even when no reason is wanted, the player action still needs a target, so the
				// player is asked for one and recorded in name.
				if (todo == "player" && e.getCurrentItem().getType().equals(Material.REDSTONE_BLOCK)) {
					p.sendMessage(
							ChatColor.translateAlternateColorCodes('&', config.getString("prefix")) + ChatColor.DARK_GRAY
									+ " \u00BB " + ChatColor.GRAY + "Please specify a player.");
					MenuHandler.name = p.getName();
					p.closeInventory();
				}

			}

			// Main Menu

			if (e.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&', config.getString("prefix")))) {

				// This menu is matched by its title equalling the translated prefix.
				e.setCancelled(true);

				if (e.getCurrentItem() == null) {
					return;
				}

				if (e.getCurrentItem().getType().equals(Material.TNT)) {
					todo = "clearall";
					p.closeInventory();
					p.openInventory(reasonGUI);
				} else {
					if (e.getCurrentItem().getType().equals(Material.JACK_O_LANTERN)) {
						todo = "clearnonstaff";
						p.closeInventory();
						p.openInventory(reasonGUI);
					} else {
						if (e.getCurrentItem().getType().equals(Material.PLAYER_HEAD)) {
							todo = "player";
							p.closeInventory();
							p.openInventory(reasonGUI);
						} else {
							if (e.getCurrentItem().getType().equals(Material.BARRIER)) {
								p.closeInventory();
							} else {
								if (e.getCurrentItem().getType().equals(Material.REDSTONE_BLOCK)) {
									// Without zChat.reload the click is just cancelled and nothing
									// else happens.
									if (p.hasPermission("zChat.reload")) {
										plugin.reloadConfig();
										// The config is fetched again after the reload so that the
										// messages that follow use the new values.
										config = plugin.getConfig();
										p.sendMessage(ChatColor.translateAlternateColorCodes('&',
												config.getString("prefix")) + ChatColor.DARK_GRAY + " \u00BB "
												+ ChatColor.GRAY + "Successfully reloaded the config!");
										p.closeInventory();
									}
								} else {
									// Sends plugin info, including the version from plugin.pdf and
									// a clickable link built with FancyMessage.
									if (e.getCurrentItem().getType().equals(Material.BOOK)) {
										p.sendMessage(ChatColor.translateAlternateColorCodes('&',
												config.getString("prefix") + " &8\u00BB &7This plugin was made by Quillworth"));
										p.sendMessage(ChatColor.translateAlternateColorCodes('&',
												config.getString("prefix") + " &8\u00BB &7Current Version \u00BB &r"
														+ plugin.pdf.getVersion()));
										new FancyMessage(ChatColor.translateAlternateColorCodes('&',
												config.getString("prefix") + " &8\u00BB ")).then("[Spigot]")
														.color(ChatColor.GOLD)
														.link("https://author.example/")
														.tooltip("Go to my Spigot page.").send(p);
										p.closeInventory();
									} else {
										if (e.getCurrentItem().getType().equals(Material.TRIPWIRE_HOOK)) {
											if (isLocked) {
												isLocked = false;
												ChatHandler.lockedReason = "";
												whitelisted = new ArrayList<String>();
												blacklisted = new ArrayList<String>();

												Bukkit.broadcastMessage(
														ChatColor.translateAlternateColorCodes('&', config.getString("prefix"))
																+ ChatColor.DARK_GRAY + " \u00BB " + ChatColor.GRAY
																+ "The chat was unlocked by " + p.getName());
												p.closeInventory();
											} else {
												todo = "lockchat";
												p.closeInventory();
												p.openInventory(reasonGUI);
											}

										} else {
											// The emerald item, unlike the emerald block, skips
											// the confirmation menu and asks for a player at once,
											// recording the clicker in name.
											if (e.getCurrentItem().getType().equals(Material.EMERALD)) {
												todo = "whitelist";
												p.closeInventory();
												p.sendMessage(ChatColor.translateAlternateColorCodes('&',
														config.getString("prefix")) + ChatColor.DARK_GRAY + " \u00BB "
														+ ChatColor.GRAY + "Please specify a player.");
												MenuHandler.name = p.getName();
											} else {
												// Redstone dust, unlike the redstone block reload
												// button, starts the blacklist prompt the same way.
												if (e.getCurrentItem().getType().equals(Material.REDSTONE)) {
													todo = "blacklist";
													p.closeInventory();
													p.sendMessage(ChatColor.translateAlternateColorCodes('&',
															config.getString("prefix")) + ChatColor.DARK_GRAY + " \u00BB "
															+ ChatColor.GRAY + "Please specify a player.");
													MenuHandler.name = p.getName();
												}
											}

										}

									}

								}
							}
						}
					}
				}
			}
		}
	}
}
