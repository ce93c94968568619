/*
 * Stand-in for the Bukkit server API, not the real server: a block of a world.
 */
package org.bukkit.block;

import org.bukkit.Location;

public class Block {
    private final Location location;

    public Block (Location location) {
        this.location = location;
    }

    public Location getLocation () {
        return location;
    }
}
