// Plays the server's part on the stand-in of stubs/: loads the plug-in jar named on the command line,
// has an Earth player break stone by hand and a pumpkin, take 7 damage and sprint, prints the results.
package com.talronex.earthdroprates.example;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerToggleSprintEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

public class ExampleServer {

    public static void main(String[] args) throws Exception {
        PluginManager pm = new Server().getPluginManager();
        // args[0] must name the plug-in jar or class folder; the data folder holding config.yml is
        // created beside it.
        JavaPlugin plugin = pm.loadPlugin(new File(args[0]));
        pm.enablePlugin(plugin);

        World world = new World();
        Player player = new Player("earth.drops");
        // Starting below 20 lets the pumpkin's healing show in the printed health and food.
        player.setHealth(18);
        player.setFoodLevel(18);
        // Both breaks share one world, so the drop loop below lists what each of them dropped.
        for (Material type : new Material[] {Material.STONE, Material.PUMPKIN}) {
            BlockBreakEvent event = new BlockBreakEvent(new Block(new Location(world), type), player);
            pm.callEvent(event);
            System.out.println("Broke " + type + ": cancelled " + event.isCancelled()
                    + ", block now " + event.getBlock().getType());
        }
        for (ItemStack drop : world.getDrops()) {
            System.out.println("Dropped " + drop.getAmount() + " " + drop.getType());
        }
        System.out.println("Exhaustion " + player.getExhaustion() + ", health " + player.getHealth()
                + ", food " + player.getFoodLevel());

        // The tests expect 7 to become 5 for an earth.drops player when EarthTakesLessDamage is
        // on.
        EntityDamageEvent damage = new EntityDamageEvent(player, 7);
        pm.callEvent(damage);
        System.out.println("Damage 7 became " + damage.getDamage());

        pm.callEvent(new PlayerToggleSprintEvent(player, true));
        // The player keeps one effect per type, so at most one SPEED line prints.
        for (PotionEffect effect : player.getActivePotionEffects()) {
            System.out.println("Sprinting: " + effect.getType() + " amplifier " + effect.getAmplifier()
                    + " for " + effect.getDuration() + " ticks");
        }
        pm.callEvent(new PlayerToggleSprintEvent(player, false));
        System.out.println("Stopped sprinting: " + player.getActivePotionEffects().size() + " effects");

        // Runs onDisable, then removes the plug-in's listeners from the manager so later events
        // reach none of them.
        pm.disablePlugin(plugin);
    }
}
