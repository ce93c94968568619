/*
 * Stand-in for the Bukkit server API, not the real server: the one world of the stand-in server.
 */
package org.bukkit;

import org.bukkit.block.Block;

public class World {

    public Block getBlockAt (int x, int y, int z) {
        return new Block (new Location (this, x, y, z));
    }
}
