package com.talronex.earthdroprates;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class EarthDroprates extends JavaPlugin {

    @Override
    public void onEnable() {
        // Load the settings before registering the listener, because the handlers read the Config
        // flags on every event.
        Config.load(this);

        // Print a message on the console.
        System.out.println("EarthDroprates has been enabled!");
        
        // Register the listener.
        PluginManager pm = this.getServer().getPluginManager();
        pm.registerEvents(new EarthDropratesListener(), this);
    }

    @Override
    public void onDisable() {
        // Print a message on the console.
        System.out.println("EarthDroprates has been disabled.");
    }

}
