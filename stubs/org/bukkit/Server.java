/*
 * Stand-in for the Bukkit server API, not the real server: the server that a plug-in reaches.
 */
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
    private final PluginManager pluginManager = new PluginManager ();
    private final Map<String, Player> players = new HashMap<> ();

    public PluginManager getPluginManager () {
        return pluginManager;
    }

    public Player getPlayer (String name) {
        return players.get (name);
    }
}
