// Stand-in for the Bukkit API: only the effect type that the plug-in names.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED
}
