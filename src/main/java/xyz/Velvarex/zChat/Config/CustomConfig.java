/*
 * Creates and loads a players.yml YAML file in the zChat plugin's data folder and keeps it in
 * static fields. setupConfig must run before any other method, because file and players stay null
 * until it does. After that, getConfig returns the loaded data and saveConfig writes it back.
 */
package xyz.Velvarex.zChat.Config;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class CustomConfig {
	
	private static File file;
	
	private static FileConfiguration players;
	
	public static void setupConfig() {
		file = new File(Bukkit.getServer().getPluginManager().getPlugin("zChat").getDataFolder(), "players.yml");
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		players = YamlConfiguration.loadConfiguration(file);
	}
	
	public static FileConfiguration getConfig() {
		return players;
	}
	
	public static void saveConfig() {
		try {
			players.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void reloadConfig() {
		// This replaces the object, so callers holding an earlier getConfig result keep the old
		// values.
		players = YamlConfiguration.loadConfiguration(file);
	}

}
