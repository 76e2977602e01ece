/*
 * Stand-in for the Minecraft server that hosts zChat: it loads the plug-in from its plugin.yml, enables it,
 * and reads lines typed as players until the input ends:
 *   join NAME op | join NAME PERMISSION...   a player joins (op holds every permission)
 *   NAME /COMMAND ARGS... | console /COMMAND  a player or the console runs a command
 *   NAME click SLOT                           NAME clicks that slot of the inventory they have open
 *   NAME TEXT                                 NAME chats
 * Each message a player gets is printed as [NAME] text, and each inventory that opens with its filled slots.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final File worldContainer;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final CommandSender console = new CommandSender() {
		@Override
		public boolean hasPermission(String permission) {
			return true;
		}

		@Override
		public void sendMessage(String message) {
			System.out.println("[console] " + message);
		}
	};

	/** A server whose plug-ins keep their data in plugins/ under the given folder. */
	public Server(File worldContainer) {
		this.worldContainer = worldContainer;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		server.loadPlugin();
		server.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}

	/** Creates the main class that plugin.yml names, registers the commands it lists, and enables the plug-in. */
	public void loadPlugin() throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		for (String name : description.getCommands().keySet()) {
			commands.put(name, new PluginCommand());
		}
		pluginManager.enablePlugin((JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance());
	}

	/** Reads the typed lines (see the top of this file) until the input ends. */
	public void run(BufferedReader in) throws IOException {
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split(" ", 2);
			String rest = words.length > 1 ? words[1] : "";
			CommandSender sender = words[0].equals("console") ? console : players.get(words[0]);
			if (words[0].equals("join")) {
				String[] joining = rest.split(" ");
				players.put(joining[0], new Player(joining[0],
						Arrays.stream(joining).skip(1).map(String::toLowerCase).collect(Collectors.toSet())));
			} else if (sender == null) {
				System.out.println("No player " + words[0] + " is online.");
			} else if (rest.startsWith("/")) {
				String[] parts = rest.substring(1).split(" ");
				PluginCommand command = commands.get(parts[0].toLowerCase());
				if (command == null) {
					sender.sendMessage("Unknown command. Type \"/help\" for help.");
				} else {
					command.getExecutor().onCommand(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
				}
			} else if (sender instanceof Player player) {
				if (rest.startsWith("click ")) {
					click(player, Integer.parseInt(rest.substring(6).trim()));
				} else {
					chat(player, rest);
				}
			}
		}
	}

	private void click(Player player, int slot) {
		Inventory open = player.getOpenInventory();
		if (open == null) {
			System.out.println(player.getName() + " has no inventory open.");
		} else {
			pluginManager.callEvent(new InventoryClickEvent(player, open, slot));
		}
	}

	/** Hands the line to the listeners; if none cancels it, every player gets it as <NAME> text. */
	private void chat(Player player, String message) {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			broadcastMessage("<" + player.getName() + "> " + message);
		}
	}

	public File getWorldContainer() {
		return worldContainer;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	/** The online player of that name, in any case, or null. */
	public Player getPlayer(String name) {
		return players.values().stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	/** Sends the message to every player and the console. */
	public void broadcastMessage(String message) {
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}
}
