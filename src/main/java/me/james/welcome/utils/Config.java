package me.james.welcome.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * A YAML file in the plugin's data folder. Constructing it creates the file, empty, when it is
 * missing.
 */
public class Config {

	public Config(JavaPlugin plugin, String name) {
		File file = new File(plugin.getDataFolder(), name);
		try {
			file.getParentFile().mkdirs();
			file.createNewFile();
		} catch (IOException e) {
			plugin.getLogger().warning("Could not create " + file + ": " + e.getMessage());
		}
	}
}
