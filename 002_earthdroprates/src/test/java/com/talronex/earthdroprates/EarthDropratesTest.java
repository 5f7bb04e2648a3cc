/*
 * Loads target/classes through the PluginManager, enables the plug-in and fires block-break,
 * damage and sprint events at it, then checks the event, block, world drops and player state. The
 * player earth holds earth.drops, while a Player without it or a plain Entity is the case left
 * alone. Each test starts without config.yml, so enable(null) uses the jar's defaults.
 */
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
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerToggleSprintEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Loads the part from its built classes as a server does, enables it, and hands it events.
 */
class EarthDropratesTest {

	/**
	 * loadPlugin names the data folder after plugin.yml's name and places it beside
	 * target/classes, so this path matches only when that name is EarthDroprates.
	 */
	private static final File CONFIG = new File("target/EarthDroprates/config.yml");

	private final PluginManager pm = new Server().getPluginManager();
	private final Player earth = new Player("earth.drops");
	private World world = new World();

	/**
	 * Runs both before and after each test so no test sees another's config.yml.
	 */
	@BeforeEach
	@AfterEach
	void removeConfig() {
		CONFIG.delete();
	}

	/**
	 * A given config is written before loading because saveDefaultConfig keeps an existing file,
	 * so onEnable reads this one.
	 */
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

	private void assertUntouched(BlockBreakEvent event, Material type) {
		assertFalse(event.isCancelled());
		assertEquals(type, event.getBlock().getType());
		assertEquals("", drops());
	}

	private double damage(Entity entity, double damage) {
		EntityDamageEvent event = new EntityDamageEvent(entity, damage);
		pm.callEvent(event);
		return event.getDamage();
	}

	@Test
	void firstStartWritesDefaultConfig() throws Exception {
		enable(null);
		assertTrue(CONFIG.exists());
	}

	@Test
	void flagSetToFalseSwitchesItsJobOff() throws Exception {
		// With only the damage flag off, the earth.drops player keeps the full 7.
		enable("EarthTakesLessDamage: false\nEarthSprintsFaster: true\nDroprateChanges: true\n");
		assertEquals(7, damage(earth, 7));
	}

	@Test
	void earthPlayerTakesLessDamage() throws Exception {
		enable(null);
		// 7 becomes 5 only for the earth.drops player; others and an already cancelled event keep
		// 7.
		assertEquals(5, damage(earth, 7));
		assertEquals(7, damage(new Player(), 7));
		assertEquals(7, damage(new Entity(), 7));
		EntityDamageEvent cancelled = new EntityDamageEvent(earth, 7);
		cancelled.setCancelled(true);
		pm.callEvent(cancelled);
		assertEquals(7, cancelled.getDamage());
	}

	@Test
	void sprintGivesSpeedUntilItStops() throws Exception {
		enable(null);
		pm.callEvent(new PlayerToggleSprintEvent(earth, true));
		PotionEffect speed = earth.getActivePotionEffects().iterator().next();
		assertEquals(PotionEffectType.SPEED, speed.getType());
		assertEquals(3, speed.getAmplifier());
		assertEquals(1960, speed.getDuration());
		pm.callEvent(new PlayerToggleSprintEvent(earth, false));
		assertTrue(earth.getActivePotionEffects().isEmpty());
	}

	@Test
	void pumpkinAndMushroomsHealBelowNineteenAndBreakNormally() throws Exception {
		enable(null);
		// From 18 the first break raises each to 19 and the next two leave them there.
		earth.setHealth(18);
		earth.setFoodLevel(18);
		for (Material type : new Material[] {Material.PUMPKIN, Material.BROWN_MUSHROOM, Material.RED_MUSHROOM}) {
			assertUntouched(breakBlock(type, earth), type);
			assertEquals(19, earth.getHealth());
			assertEquals(19, earth.getFoodLevel());
		}
	}

	@Test
	void leavesWheatAndMelonDropFoodOnAThirtyPercentRoll() throws Exception {
		enable(null);
		assertRoll(Material.LEAVES, "1 APPLE");
		assertRoll(Material.CROPS, "2 WHEAT, 4 SEEDS");
		assertRoll(Material.MELON_BLOCK, "8 MELON");
	}

	/**
	 * Over 100 breaks from 10 health and 10 food, a cancelled break must leave air, drop exactly
	 * the given items and bring the sum to 22. An uncancelled one changes nothing, and at least
	 * one break of each kind must occur.
	 */
	private void assertRoll(Material type, String drops) {
		int cancelled = 0;
		for (int i = 0; i < 100; i++) {
			earth.setHealth(10);
			earth.setFoodLevel(10);
			BlockBreakEvent event = breakBlock(type, earth);
			cancelled += event.isCancelled() ? 1 : 0;
			assertEquals(event.isCancelled() ? Material.AIR : type, event.getBlock().getType());
			assertEquals(event.isCancelled() ? drops : "", drops());
			assertEquals(event.isCancelled() ? 22 : 20, earth.getHealth() + earth.getFoodLevel());
		}
		assertTrue(cancelled > 0 && cancelled < 100);
	}

	@Test
	void stoneDropsStoneAndTiresWhateverIsHeld() throws Exception {
		enable(null);
		// Even holding a pickaxe, stone is cancelled, replaced by air, dropped as one STONE and
		// adds 0.04 exhaustion from 0.
		earth.setItemInHand(new ItemStack(Material.IRON_PICKAXE, 1));
		BlockBreakEvent event = breakBlock(Material.STONE, earth);
		assertTrue(event.isCancelled());
		assertEquals(Material.AIR, event.getBlock().getType());
		assertEquals("1 STONE", drops());
		assertEquals(0.04, earth.getExhaustion(), 1e-6);
		breakBlock(Material.IRON_DOOR_BLOCK, earth);
		assertEquals("1 IRON_DOOR", drops());
	}

	@Test
	void playerWithoutPermissionBreaksStoneNormally() throws Exception {
		enable(null);
		// Without earth.drops the stone break is left to the server.
		assertUntouched(breakBlock(Material.STONE, new Player()), Material.STONE);
	}
}
