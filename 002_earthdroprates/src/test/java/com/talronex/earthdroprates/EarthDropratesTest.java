package com.talronex.earthdroprates;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Loads the part from its built classes as a server does, enables it, and hands it events.
 */
class EarthDropratesTest {

	private static final File CONFIG = new File("target/EarthDroprates/config.yml");

	private final PluginManager pm = new Server().getPluginManager();
	private final Player earth = new Player("earth.drops");
	private World world = new World();

	@BeforeEach
	@AfterEach
	void removeConfig() {
		CONFIG.delete();
	}

	private void enable(String config) throws Exception {
		if (config != null) {
			CONFIG.getParentFile().mkdirs();
			Files.write(CONFIG.toPath(), config.getBytes());
		}
		pm.enablePlugin(pm.loadPlugin(new File("target/classes")));
	}

	private BlockBreakEvent breakBlock(Material type, Player player) {
		world = new World();
		BlockBreakEvent event = new BlockBreakEvent(new Block(new Location(world), type), player);
		pm.callEvent(event);
		return event;
	}

	private String drops() {
		return world.getDrops().stream().map(d -> d.getAmount() + " " + d.getType())
				.collect(Collectors.joining(", "));
	}

	private double damage(Player player, double damage) {
		EntityDamageEvent event = new EntityDamageEvent(player, damage);
		pm.callEvent(event);
		return event.getDamage();
	}

	@Test
	void firstStartWritesDefaultConfigAndReadsIt() throws Exception {
		enable(null);
		assertTrue(CONFIG.exists());
		assertTrue(Config.EarthTakesLessDamage && Config.EarthSprintsFaster && Config.DroprateChanges);
	}

	@Test
	void flagSetToFalseSwitchesItsJobOff() throws Exception {
		enable("EarthTakesLessDamage: false\nEarthSprintsFaster: true\nDroprateChanges: true\n");
		assertEquals(7, damage(earth, 7));
	}
}
