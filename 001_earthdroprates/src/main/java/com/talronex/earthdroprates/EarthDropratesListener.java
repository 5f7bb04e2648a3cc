/*
 * Changes block drops, damage taken and sprinting for players with the earth.drops permission,
 * each part gated by its own Config flag. onBB sends each broken block's type to one of two
 * helpers. Each helper cancels the normal break, sets the block to air and drops chosen items
 * itself. hpNFoodUp also raises health and food, and toughHoof lets a non-pickaxe break stone-like
 * blocks for one item plus hunger. The handlers read static Config flags, which onEnable loads
 * before registering this listener.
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
     * Only a hand item that is not a pickaxe makes it take over the break: the event is cancelled,
     * the block becomes air, one of drop is spawned and 0.4 exhaustion is added. Pickaxe users
     * keep the normal break and drops.
     */
    private void toughHoof(Event event, Material drop)
    {
        
        Material handItem = ((BlockBreakEvent) event)
                .getPlayer().getItemInHand().getType();
        
        if (event instanceof BlockBreakEvent
                && handItem != Material.DIAMOND_PICKAXE
                && handItem != Material.IRON_PICKAXE
                && handItem != Material.STONE_PICKAXE
                && handItem != Material.GOLD_PICKAXE
                && handItem != Material.WOOD_PICKAXE) {
            
            Block b = ((BlockBreakEvent) event)
                    .getBlock();
        
            ((BlockBreakEvent) event)
                .setCancelled(true);
            // Cancelling alone would leave the block standing, so it is set to air by hand before
            // the replacement drop is spawned.
            b.setType(Material.AIR);
            b.getWorld().dropItem(b.getLocation(), 
                    new ItemStack(drop, 1));
            
            //Cause Exhaustion
            ((BlockBreakEvent) event)
                    .getPlayer().setExhaustion((float) (((BlockBreakEvent) event)
                    .getPlayer().getExhaustion() + 0.4));
        }
    }
    
    /**
     * Heal adds one health and one food point, each only while the value is below 19, so food 18
     * goes to 19 and food 19 stays. Then the block is replaced by amount of drop, unless amount is
     * 1 and drop matches the block type.
     */
    private void hpNFoodUp(Event event, Material drop, int amount,
            boolean heal)
    {
        if (event instanceof BlockBreakEvent) 
        {
            Player player = ((BlockBreakEvent) event).getPlayer();
            Block b = ((BlockBreakEvent) event).getBlock();
            if (heal) {
                if (player.getHealth() < 19) {
                    player.setHealth(player.getHealth() + 1);
                }
                if (player.getFoodLevel() < 19) {
                    player.setFoodLevel(player.getFoodLevel() + 1);
                }
            }
            // A pumpkin with drop PUMPKIN and amount 1 returns here, so only the heal happens and
            // the normal break drops it. For crops, the second call finds the block already air,
            // so it goes on to drop seeds.
            if (amount == 1 && drop == b.getType())
            {
                return;
            }
            ((BlockBreakEvent) event).setCancelled(true);
            b.setType(Material.AIR);
            b.getWorld().dropItem(b.getLocation(), new ItemStack(drop, amount));
            return;
        }
    }
    @EventHandler(ignoreCancelled = true)
    public void onAttack (EntityDamageEvent event)
    {
        // Damage is divided by 1.5 and rounded: 7 becomes 5, 2 becomes 1, and 1 stays 1 because
        // 0.67 rounds up.
        if (Config.EarthTakesLessDamage && event.getEntity() instanceof Player)
         {
             if (((Player)event.getEntity()).hasPermission("earth.drops"))
              {
                  double damage = event.getDamage();
                  damage = damage / 1.5;
                  damage = Math.round(damage);
                  event.setDamage((int) damage);
              }
         }
    }
    
    @EventHandler(ignoreCancelled = true)
    public void onSprint (PlayerToggleSprintEvent event)
    {if (Config.EarthSprintsFaster)
    {
        if (event.getPlayer().hasPermission("earth.drops") &&
                event.isSprinting())
        {
            // Duration in ticks is (food - 6) * 140 at amplifier 3, so full food of 20 gives 1960
            // ticks, about 98 seconds, and food 6 gives zero.
            event.getPlayer().addPotionEffect((new PotionEffect
            (PotionEffectType.SPEED,
            (event.getPlayer().getFoodLevel() - 6) * 20 * 7, 3)));
        } else if (event.getPlayer().hasPermission("earth.drops"))
        {
            // Stopping a sprint removes the whole speed effect, including any speed the player got
            // elsewhere.
            event.getPlayer().removePotionEffect(PotionEffectType.SPEED);
        }
    }}
    
    @EventHandler(ignoreCancelled = true)
    public void onBB (BlockBreakEvent event)
    {
        // Without both the permission and the DroprateChanges flag, the break goes on unchanged.
        if (!event.getPlayer().hasPermission("earth.drops")
            || !Config.DroprateChanges) return;
        Block b = event.getBlock();
        
        // The branches exclude each other, so one block gets at most one rule. When a 30% roll
        // fails, no later branch matches the same type and the normal break happens.
        if (b.getType() == Material.LEAVES && Math.random() < 0.3)
        {
            hpNFoodUp(event, Material.APPLE, 1, true);
        }
       
        else if (b.getType() == Material.PUMPKIN)
        {
            hpNFoodUp(event, Material.PUMPKIN, 1, true);
        }
        else if (b.getType() == Material.CROPS && Math.random() < 0.3)
        {
            // Both calls act on the same event: the first heals, clears the crop and drops 2
            // wheat, and the second drops 4 seeds without healing again.
            hpNFoodUp(event, Material.WHEAT, 2, true);
            hpNFoodUp(event, Material.SEEDS, 4, false);
        }
        else if (b.getType() == Material.BROWN_MUSHROOM)
        {
            hpNFoodUp(event, Material.BROWN_MUSHROOM, 1, true);
        } 
        else if (b.getType() == Material.RED_MUSHROOM)
        {
            hpNFoodUp(event, Material.RED_MUSHROOM, 1, true);
        }
        
        else if (b.getType() == Material.MELON_BLOCK && Math.random() < 0.3)
        {
            hpNFoodUp(event, Material.MELON, 8, true);
        } 
        //hard mining to get cobble, if other than pick
        else if (b.getType() == Material.COBBLESTONE)
        {
            toughHoof(event, Material.COBBLESTONE);
        }
        else if (b.getType() == Material.STONE)
        {
            // Stone and end stone both yield cobblestone rather than themselves.
            toughHoof(event, Material.COBBLESTONE);
        }
        else if (b.getType() == Material.COAL_ORE)
        {
            toughHoof(event, Material.COAL);
        }
        else if (b.getType() == Material.SANDSTONE)
        {
            toughHoof(event, Material.SANDSTONE);
        }
        else if (b.getType() == Material.ENCHANTMENT_TABLE)
        {
            toughHoof(event, Material.ENCHANTMENT_TABLE);
        }
        else if (b.getType() == Material.IRON_FENCE)
        {
            toughHoof(event, Material.IRON_FENCE);
        }
        else if (b.getType() == Material.IRON_DOOR_BLOCK)
        {
            // The iron door, cauldron and brewing stand blocks have a separate item material, so
            // they drop that item form instead.
            toughHoof(event, Material.IRON_DOOR);
        }
        else if (b.getType() == Material.DISPENSER)
        {
            toughHoof(event, Material.DISPENSER);
        }
        else if (b.getType() == Material.FURNACE)
        {
            toughHoof(event, Material.FURNACE);
        }
        else if (b.getType() == Material.DRAGON_EGG)
        {
            toughHoof(event, Material.DRAGON_EGG);
        }
        else if (b.getType() == Material.ENDER_STONE)
        {
            toughHoof(event, Material.COBBLESTONE);
        }
        else if (b.getType() == Material.BRICK_STAIRS)
        {
            toughHoof(event, Material.BRICK_STAIRS);
        }
        else if (b.getType() == Material.BRICK)
        {
            toughHoof(event, Material.BRICK);
        }
        else if (b.getType() == Material.CAULDRON)
        {
            toughHoof(event, Material.CAULDRON_ITEM);
        }
        else if (b.getType() == Material.MOSSY_COBBLESTONE)
        {
            toughHoof(event, Material.MOSSY_COBBLESTONE);
        }
        else if (b.getType() == Material.NETHER_BRICK)
        {
            toughHoof(event, Material.NETHER_BRICK);
        }
        else if (b.getType() == Material.NETHER_FENCE)
        {
            toughHoof(event, Material.NETHER_FENCE);
        }
        else if (b.getType() == Material.NETHER_BRICK_STAIRS)
        {
            toughHoof(event, Material.NETHER_BRICK_STAIRS);
        }
        else if (b.getType() == Material.COBBLESTONE_STAIRS)
        {
            toughHoof(event, Material.COBBLESTONE_STAIRS);
        }
        else if (b.getType() == Material.SMOOTH_BRICK)
        {
            toughHoof(event, Material.SMOOTH_BRICK);
        }
        else if (b.getType() == Material.SMOOTH_STAIRS)
        {
            toughHoof(event, Material.SMOOTH_STAIRS);
        }
        else if (b.getType() == Material.BREWING_STAND)
        {
            toughHoof(event, Material.BREWING_STAND_ITEM);
        }
        else if (b.getType() == Material.STONE_PLATE)
        {
            toughHoof(event, Material.STONE_PLATE);
        }
        else if (b.getType() == Material.NETHERRACK)
        {
            toughHoof(event, Material.NETHERRACK);
        }
    }
}
