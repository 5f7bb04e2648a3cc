/*
 * Bukkit plugin entry point that loads configuration, then registers the event listener on enable,
 * logging each lifecycle change to standard output.
 */
package com.talronex.earthdroprates;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class EarthDroprates extends JavaPlugin{

    public void onEnable(){
        Config.load(this);
        System.out.println("EarthDroprates has been enabled!");

        PluginManager pm = this.getServer().getPluginManager();

        // Registering with this plugin as owner lets Bukkit unregister the listener when the
        // plugin is disabled.
        pm.registerEvents(new EarthDropratesListener(), this);
    }

    public void onDisable(){
        System.out.println("EarthDroprates has been disabled.");
    }
}
