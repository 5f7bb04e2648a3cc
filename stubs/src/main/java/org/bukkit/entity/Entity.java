// Stand-in for the Bukkit API: any entity of the world.
package org.bukkit.entity;

public class Entity {
}
