/*
 * Enables the plug-in: writes the default config.yml and sets up the player data file, then gives
 * /zchat and /colors their executors and registers three event listeners.
 */
package xyz.Velvarex.zChat;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import xyz.Velvarex.zChat.Config.CustomConfig;
import xyz.Velvarex.zChat.Handlers.ChatHandler;
import xyz.Velvarex.zChat.Handlers.MenuHandler;
import xyz.Velvarex.zChat.Handlers.colorGui;
import xyz.Velvarex.zChat.commands.Colors;
import xyz.Velvarex.zChat.commands.zChat;

public class Main extends JavaPlugin {

	/**
	 * Field initializers run after the JavaPlugin constructor has read plugin.yml, so the
	 * description is already set here.
	 */
	public PluginDescriptionFile pdf = getDescription();

	@Override
	public void onEnable() {
		// config.yml first: it makes the data folder that players.yml goes into
		saveDefaultConfig();
		CustomConfig.setupConfig();

		// Both names must be listed under commands in plugin.yml, or getCommand returns null.
		getCommand("zchat").setExecutor(new zChat(this));
		getCommand("colors").setExecutor(new Colors(this));

		// Listeners receive each event in this registration order.
		getServer().getPluginManager().registerEvents(new MenuHandler(this), this);
		getServer().getPluginManager().registerEvents(new ChatHandler(this), this);
		getServer().getPluginManager().registerEvents(new colorGui(this), this);
	}

}
