package com.talronex.earthdroprates;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The flags of config.yml, read by the handlers of EarthDropratesListener.
 */
public class Config {

	public static boolean EarthTakesLessDamage;
	public static boolean EarthSprintsFaster;
	public static boolean DroprateChanges;

	/**
	 * Writes the jar's config.yml into the data folder on the first start, then reads the flags
	 * from that copy.
	 */
	public static void load(JavaPlugin plugin) {
		plugin.saveDefaultConfig();
		FileConfiguration config = plugin.getConfig();
		EarthTakesLessDamage = config.getBoolean("EarthTakesLessDamage");
		EarthSprintsFaster = config.getBoolean("EarthSprintsFaster");
		DroprateChanges = config.getBoolean("DroprateChanges");
	}
}
