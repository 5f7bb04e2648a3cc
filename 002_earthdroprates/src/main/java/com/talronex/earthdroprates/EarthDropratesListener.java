/*
 * Changes block drops, damage and sprinting for players with the "earth.drops" permission, each
 * feature switched by a flag in Config. For block breaks, onBB first checks a chain of food
 * blocks, which go to hpNFoodUp to heal and feed the player and possibly replace the drop. It then
 * checks a chain of stone-like blocks, which go to toughHoof. toughHoof cancels the break and
 * drops one item whatever tool is held. onAttack scales incoming damage down, and onSprint grants
 * or removes a Speed effect.
 */
package com.talronex.earthdroprates;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerToggleSprintEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EarthDropratesListener implements Listener {
	
	/**
	 * Cancelling the event stops the vanilla break and its drops, so the block is cleared by hand
	 * and exactly one item is dropped, even when no pickaxe is used. The extra 0.04 exhaustion
	 * adds the hunger cost of breaking.
	 */
	private void toughHoof(Event event, Material drop) {
		if (!(event instanceof BlockBreakEvent))
			return;
		Block b = ((BlockBreakEvent)event).getBlock();
		Player player = ((BlockBreakEvent)event).getPlayer();
		
		((BlockBreakEvent)event).setCancelled(true);
		b.setType(Material.AIR);
		b.getWorld().dropItem(b.getLocation(), new ItemStack(drop, 1));
		player.setExhaustion((float) (player.getExhaustion() + 0.04) );
		
	}
	
	/**
	 * Health and food each rise by 1 only while below 19, so food 18 becomes 19 but food 19 stays
	 * 19.
	 */
	private void hpNFoodUp(Event event, Material drop, int amount, boolean heal) {
		if (!(event instanceof BlockBreakEvent))
			return;
		Player player = ((BlockBreakEvent)event).getPlayer();
		Block b = ((BlockBreakEvent)event).getBlock();
		
		if (heal) {
			if (player.getHealth() < 19)
				player.setHealth(player.getHealth() + 1);
			if (player.getFoodLevel() < 19)
				player.setFoodLevel(player.getFoodLevel() + 1);
		}
		
		// With a single drop of the block's own type (pumpkin, mushrooms), the vanilla break
		// proceeds untouched. Any other drop cancels it and drops the replacement stack instead.
		// For crops, the second call sees AIR left by the first, so it also cancels and drops 4
		// seeds.
		if (amount == 1 && drop == b.getType())
			return;
		
		((BlockBreakEvent)event).setCancelled(true);
		b.setType(Material.AIR);
		b.getWorld().dropItem(b.getLocation(), new ItemStack(drop, amount));
	}
	
	@EventHandler(ignoreCancelled = true)
	public void onAttack(EntityDamageEvent event) {
		if (!Config.EarthTakesLessDamage)
			return;
		
		if (!(event.getEntity() instanceof Player))
			return;
		
		if (!((Player)event.getEntity()).hasPermission("earth.drops"))
			return;
		
		// Damage is divided by 1.5 and rounded, then truncated to int: 5 becomes 3.33, then 3; 1
		// becomes 0.67, then 1; 0.7 becomes 0.47, then 0.
		double damage = event.getDamage();
		damage = Math.round(damage / 1.5);
		event.setDamage((int) damage);
	}
	
	@EventHandler(ignoreCancelled = true)
	public void onSprint(PlayerToggleSprintEvent event) {
		if (!Config.EarthSprintsFaster)
			return;

		if (event.getPlayer().hasPermission("earth.drops") && event.isSprinting()) {
			// Duration in ticks is (food - 6) * 20 * 7, so food 20 gives 1960 ticks (98 seconds).
			// At food 6 or less the duration is zero or negative. Amplifier 3 is Speed IV.
			event.getPlayer().addPotionEffect
				(new PotionEffect(PotionEffectType.SPEED, (event.getPlayer().getFoodLevel() - 6) * 20 * 7, 3));
		} else if (event.getPlayer().hasPermission("earth.drops"))
			event.getPlayer().removePotionEffect(PotionEffectType.SPEED);
	}
	
	@EventHandler(ignoreCancelled = true)
	public void onBB (BlockBreakEvent event) {
		if (!event.getPlayer().hasPermission("earth.drops"))
			return;

		if (!Config.DroprateChanges)
			return;

		Block b = event.getBlock();
		// The 30% roll applies only to leaves, crops and melons. On a failed roll no branch
		// matches and the vanilla break happens.
		if (b.getType() == Material.LEAVES && Math.random() < 0.3) {
			hpNFoodUp(event, Material.APPLE, 1, true);
		} else if (b.getType() == Material.PUMPKIN) {
			hpNFoodUp(event, Material.PUMPKIN, 1, true);
		} else if (b.getType() == Material.CROPS && Math.random() < 0.3) {
			hpNFoodUp(event, Material.WHEAT, 2, true);
			hpNFoodUp(event, Material.SEEDS, 4, false);
		} else if (b.getType() == Material.BROWN_MUSHROOM) {
			hpNFoodUp(event, Material.BROWN_MUSHROOM, 1, true);
		} else if (b.getType() == Material.RED_MUSHROOM) {
			hpNFoodUp(event, Material.RED_MUSHROOM, 1, true);
		} else if (b.getType() == Material.MELON_BLOCK && Math.random() < 0.3) {
			hpNFoodUp(event, Material.MELON, 8, true);
		}
		
		// This chain runs after the food chain, but a block that hpNFoodUp set to AIR matches
		// nothing here.
		if (b.getType() == Material.COBBLESTONE) {
			toughHoof(event, Material.COBBLESTONE);
		} else if (b.getType() == Material.STONE) {
			toughHoof(event, Material.STONE);
		} else if (b.getType() == Material.COAL_ORE) {
			toughHoof(event, Material.COAL);
		} else if (b.getType() == Material.SANDSTONE) {
			toughHoof(event, Material.SANDSTONE);
		} else if (b.getType() == Material.ENCHANTMENT_TABLE) {
			toughHoof(event, Material.ENCHANTMENT_TABLE);
		} else if (b.getType() == Material.IRON_FENCE) {
			toughHoof(event, Material.IRON_FENCE);
		} else if (b.getType() == Material.IRON_DOOR_BLOCK) {
			toughHoof(event, Material.IRON_DOOR);
		} else if (b.getType() == Material.DISPENSER) {
			toughHoof(event, Material.DISPENSER);
		} else if (b.getType() == Material.FURNACE) {
			toughHoof(event, Material.FURNACE);
		} else if (b.getType() == Material.DRAGON_EGG) {
			toughHoof(event, Material.DRAGON_EGG);
		} else if (b.getType() == Material.ENDER_STONE) {
			// End stone drops cobblestone rather than itself.
			toughHoof(event, Material.COBBLESTONE);
		} else if (b.getType() == Material.BRICK_STAIRS) {
			toughHoof(event, Material.BRICK_STAIRS);
		} else if (b.getType() == Material.BRICK) {
			toughHoof(event, Material.BRICK);
		} else if (b.getType() == Material.CAULDRON) {
			toughHoof(event, Material.CAULDRON_ITEM);
		} else if (b.getType() == Material.MOSSY_COBBLESTONE) {
			toughHoof(event, Material.MOSSY_COBBLESTONE);
		} else if (b.getType() == Material.NETHER_BRICK) {
			toughHoof(event, Material.NETHER_BRICK);
		} else if (b.getType() == Material.NETHER_FENCE) {
			toughHoof(event, Material.NETHER_FENCE);
		} else if (b.getType() == Material.NETHER_BRICK_STAIRS) {
			toughHoof(event, Material.NETHER_BRICK_STAIRS);
		} else if (b.getType() == Material.COBBLESTONE_STAIRS) {
			toughHoof(event, Material.COBBLESTONE_STAIRS);
		} else if (b.getType() == Material.SMOOTH_BRICK) {
			toughHoof(event, Material.SMOOTH_BRICK);
		} else if (b.getType() == Material.SMOOTH_STAIRS) {
			toughHoof(event, Material.SMOOTH_STAIRS);
		} else if (b.getType() == Material.BREWING_STAND) {
			toughHoof(event, Material.BREWING_STAND_ITEM);
		} else if (b.getType() == Material.STONE_PLATE) {
			toughHoof(event, Material.STONE_PLATE);
		} else if (b.getType() == Material.NETHERRACK) {
			toughHoof(event, Material.NETHERRACK);
		}
	}
}
