// Stand-in for the Bukkit API and the server: a world that keeps the items dropped into it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class World {
    private final List<ItemStack> drops = new ArrayList<>();

    public void dropItem(Location location, ItemStack item) {
        drops.add(item);
    }

    public List<ItemStack> getDrops() {
        return drops;
    }
}
