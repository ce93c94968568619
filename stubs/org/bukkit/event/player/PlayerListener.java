/*
 * Stand-in for the Bukkit server API, not the real server: the old-style base class of player listeners, which older plug-ins extend.
 */
package org.bukkit.event.player;

import org.bukkit.event.Listener;

public class PlayerListener implements Listener {
}
