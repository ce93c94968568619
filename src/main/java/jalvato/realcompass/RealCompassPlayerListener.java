/*
 * Bukkit listener that points each player's compass at one fixed far block when they join or
 * teleport, in the world the player is in at that moment.
 */
package jalvato.realcompass;

import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerTeleportEvent;

public class RealCompassPlayerListener extends PlayerListener {
	RealCompass plugin;
	RealCompassPlayerListener(RealCompass instance){
		plugin = instance;
	}
	// Compass targets a block far along negative Z, so it points north
	public void onPlayerJoin(PlayerJoinEvent event) {
		// The player is found again by name through the plugin's server, and the block is taken
		// from that player's world.
		event.getPlayer().setCompassTarget(plugin.getServer().getPlayer(event.getPlayer().getName()).getWorld().getBlockAt(0, 0, -12550820).getLocation());
	}
	public void onPlayerTeleport(PlayerTeleportEvent event) {
		// Repeats the join setup on every teleport event.
		event.getPlayer().setCompassTarget(plugin.getServer().getPlayer(event.getPlayer().getName()).getWorld().getBlockAt(0, 0, -12550820).getLocation());
	}
	
}
