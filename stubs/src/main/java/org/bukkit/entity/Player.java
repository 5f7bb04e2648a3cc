// Stand-in for the Bukkit API and the server: a player with the permissions the server gives it.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends Entity {
    private final Set<String> permissions;
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    private ItemStack itemInHand = new ItemStack(Material.AIR, 0);
    private double health = 20;
    private int foodLevel = 20;
    private float exhaustion;

    public Player(String... permissions) {
        this.permissions = new HashSet<>(Arrays.asList(permissions));
    }

    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public void setItemInHand(ItemStack item) {
        itemInHand = item;
    }

    public double getHealth() {
        return health;
    }

    /**
     * Stores any value, while Bukkit's setHealth throws IllegalArgumentException for health below
     * 0 or above the maximum.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float getExhaustion() {
        return exhaustion;
    }

    public void setExhaustion(float exhaustion) {
        this.exhaustion = exhaustion;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return effects.values();
    }
}
