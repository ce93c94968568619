/*
 * Stand-in for the Bukkit server API, not the real server: loads the plug-in named by plugin.yml
 * into plugins/<name>/ under the folder given as its argument (else the working folder), then runs
 * the lines read from standard input that README.md lists, until "stop" or their end.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final PluginManager pluginManager = new PluginManager ();
    private final Map<String, Player> players = new HashMap<> ();

    public PluginManager getPluginManager () {
        return pluginManager;
    }

    /**
     * Looks up only the exact name, unlike Bukkit, which also matches a player case-insensitively
     * by the start of the name.
     */
    public Player getPlayer (String name) {
        return players.get (name);
    }

    public static void main (String[] args) throws Exception {
        Server server = new Server ();
        World world = new World ();
        PluginDescriptionFile desc = new PluginDescriptionFile (Server.class.getResourceAsStream ("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName (desc.getMain ()).getDeclaredConstructor ().newInstance ();
        plugin.init (server, desc, new File (args.length > 0 ? args[0] : ".", "plugins/" + desc.getName ()));
        plugin.onEnable ();

        CommandSender console = new CommandSender () {
            public boolean hasPermission (String permission) {
                return true;
            }

            public void sendMessage (String message) {
                System.out.println (message);
            }
        };
        BufferedReader in = new BufferedReader (new InputStreamReader (System.in));
        String line;
        while ((line = in.readLine ()) != null && !line.trim ().equals ("stop")) {
            String[] words = line.trim ().split ("\\s+");
            Player player = words.length > 1 ? server.getPlayer (words[1]) : null;
            if (words[0].equals ("join") && words.length > 1) {
                player = new Player (words[1], world, Set.copyOf (Arrays.asList (words).subList (2, words.length)));
                server.players.put (words[1], player);
                server.pluginManager.callEvent (new PlayerJoinEvent (player));
            } else if (words[0].equals ("teleport") && words.length == 2 && player != null) {
                server.pluginManager.callEvent (new PlayerTeleportEvent (player));
            } else if (words[0].equals ("interact") && words.length == 2 && player != null) {
                server.pluginManager.callEvent (new PlayerInteractEvent (player));
            } else if (isCommand (desc, words[0])) {
                plugin.onCommand (console, new Command (), words[0], Arrays.copyOfRange (words, 1, words.length));
            } else if (server.getPlayer (words[0]) != null && words.length > 1 && isCommand (desc, words[1])) {
                plugin.onCommand (server.getPlayer (words[0]), new Command (), words[1],
                        Arrays.copyOfRange (words, 2, words.length));
            } else {
                System.out.println ("Unknown line: " + line);
            }
        }
        plugin.onDisable ();
    }

    /**
     * Whether the word names one of the plug-in's commands or one of their aliases.
     */
    private static boolean isCommand (PluginDescriptionFile desc, String word) {
        for (Map.Entry<String, Map<String, Object>> command : desc.getCommands ().entrySet ())
            if (command.getKey ().equalsIgnoreCase (word)
                    || ((List<?>) command.getValue ().getOrDefault ("aliases", List.of ())).contains (word))
                return true;
        return false;
    }
}
