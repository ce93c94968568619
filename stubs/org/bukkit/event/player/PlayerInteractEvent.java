/*
 * Stand-in for the Bukkit server API, not the real server: fired when a player interacts.
 */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerInteractEvent extends PlayerEvent {

    public PlayerInteractEvent (Player player) {
        super (player);
    }
}
