/*
 * Points each permitted player's compass toward a fixed far-off spot in one of four directions,
 * and provides the /rc command that reads or changes that direction. The direction lives in the
 * plugin config under "facing". The command writes it and saves it to disk. Each join, teleport or
 * interact event reloads the file, resolves the direction and sets the player's compass target. So
 * a new setting reaches a player on their next such event rather than at once.
 */
package jalvato.realcompass;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as both the plugin entry point and the event listener, which is why onEnable registers
 * the instance with itself.
 */
public class RealCompass extends JavaPlugin implements Listener {

    @Override
    public void onEnable () {

        // Register events
        getServer().getPluginManager().registerEvents (this, this);

        // Load plugin description
        PluginDescriptionFile desc = getDescription ();

        // Load config
        loadConfiguration ();

        // Runs after loadConfiguration, so the "facing" key is already present. getFacingWay also
        // reloads the file from disk here.
        System.out.println ("[RealCompass] A compass will be facing: " + getFacingWay ());

        // Print enabling
        System.out.println ("[" + desc.getName () + "]" + " version " + desc.getVersion () + " by " + desc.getAuthors ()
                + " enabled.");
    }

    /**
     * The reloadConfig call re-reads the file and does not save anything, so in-memory config is
     * not written at shutdown.
     */
    @Override
    public void onDisable () {
        // Reload config
        reloadConfig ();

        // Load plugin description
        PluginDescriptionFile desc = getDescription ();


        // Print disabling
        System.out.println ("[" + desc.getName () + "]" + " version " + desc.getVersion () + " by " + desc.getAuthors ()
                + " disabled");
    }

    /**
     * Dispatches on argument count: zero shows info, one handles get, set or help, and two handles
     * "set <dir>". Every path returns true, so Bukkit never prints the plugin.yml usage text; all
     * errors are reported by these messages instead.
     */
    @Override
    public boolean onCommand (CommandSender sender, Command cmd, String commandLabel, String[] args) {

        // The bare /rc info screen is guarded by the admin permission, not a separate info
        // permission.
        if (args.length == 0) {
            if (!sender.hasPermission ("realcompass.admin")) {
                sender.sendMessage (ChatColor.RED + "You don't have access to this command!");
                return true;
            }

            sender.sendMessage (ChatColor.YELLOW + "Developed by: " + ChatColor.GRAY + "DevOne & DevTwo");
            sender.sendMessage (ChatColor.YELLOW + "Version: " + ChatColor.GRAY + getDescription ().getVersion ());
            sender.sendMessage (ChatColor.YELLOW + "Status: " + ChatColor.GREEN + "Active");
            sender.sendMessage (ChatColor.GRAY + "Use '/rc help' to get a list of commands.");

            return true;
        }

        // Set direction
        if (args.length == 2) {
            // With two arguments only "set" is valid; any other first word falls to "not
            // recognized" without a permission check.
            if (args[0].equalsIgnoreCase ("set")) {
                if (!sender.hasPermission ("realcompass.direction.set")) {
                    sender.sendMessage (ChatColor.RED + "You are not allowed to do this!");
                    return true;
                }

                // Check if you are using the right command
                if (args[1].equalsIgnoreCase ("north") || args[1].equalsIgnoreCase ("south")
                        || args[1].equalsIgnoreCase ("east") || args[1].equalsIgnoreCase ("west")) {

                    // Set the facing
                    getConfig ().set ("facing", args[1]);
                    // The value is stored exactly as typed, since the check above ignores case.
                    // For example, "/rc set WEST" stores "WEST", and getFacingWay later maps it to
                    // "west".
                    saveConfig ();

                    sender.sendMessage (ChatColor.GREEN + "Facing of a compass has successfully been set to: "
                            + ChatColor.GRAY + args[1]);

                    return true;
                } else {
                    sender.sendMessage (ChatColor.RED + "Incorrect direction!");
                    sender.sendMessage (ChatColor.YELLOW + "Use 'north', 'east', 'south' or 'west'!");

                    return true;
                }

            } else {
                sender.sendMessage (ChatColor.RED + "Command not recognized!");
                sender.sendMessage (ChatColor.YELLOW + "Type '/realcompass help' for a list of commands.");
                return true;
            }
        }

        // Get the direction the compass points to.
        if (args.length == 1) {
            if (args[0].equalsIgnoreCase ("get")) {
                if (!sender.hasPermission ("realcompass.direction.get")) {
                    sender.sendMessage (ChatColor.RED + "You are not allowed to do this!");
                    return true;
                }

                // Prints the raw stored string without normalising, so a value saved as "WEST" is
                // shown as "WEST".
                sender.sendMessage (ChatColor.YELLOW + "Your compass will be facing: " + ChatColor.GRAY
                        + getConfig ().getString ("facing"));

                return true;
            } else if (args[0].equalsIgnoreCase ("set")) {
                // A bare "set" with no direction still checks the set permission first, so
                // unpermitted users get the refusal rather than the usage hint.
                if (!sender.hasPermission ("realcompass.direction.set")) {
                    sender.sendMessage (ChatColor.RED + "You are not allowed to do this!");
                    return true;
                }

                sender.sendMessage (ChatColor.RED + "Incorrect command usage!");
                sender.sendMessage (ChatColor.YELLOW + "/rc set <direction>");

                return true;
            } else if (args[0].equalsIgnoreCase ("help")) {
                // Help uses the same admin permission as the info screen.
                if (!sender.hasPermission ("realcompass.admin")) {
                    sender.sendMessage (ChatColor.RED + "You are not allowed to do this!");
                    return true;
                }

                showCommands (sender);

                return true;
            } else {
                sender.sendMessage (ChatColor.RED + "Command not recognized!");
                sender.sendMessage (ChatColor.YELLOW + "Type '/realcompass help' for a list of commands.");
                return true;
            }
        }

        // Reached for three or more arguments.
        sender.sendMessage (ChatColor.RED + "Command not recognized!");
        sender.sendMessage (ChatColor.YELLOW + "Type '/realcompass help' for a list of commands.");

        return true;
    }

    /**
     * MONITOR priority runs this after all other handlers. With ignoreCancelled it is skipped if
     * any of them cancelled the event.
     */
    @EventHandler (priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerJoin (PlayerJoinEvent event) {
        if (!event.getPlayer ().hasPermission ("realcompass.point"))
            return;

        setFacingWay (event.getPlayer ());
    }

    @EventHandler (priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerTeleport (PlayerTeleportEvent event) {
        if (!event.getPlayer ().hasPermission ("realcompass.point"))
            return;

        setFacingWay (event.getPlayer ());
    }

    @EventHandler (priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerInteract (PlayerInteractEvent event) {
        if (!event.getPlayer ().hasPermission ("realcompass.point"))
            return;

        setFacingWay (event.getPlayer ());
    }

    /**
     * Load the config file
     */
    public void loadConfiguration () {
        // The header names the plugin version read from the plugin description.
        getConfig ().options ().header ("RealCompass v" + getDescription ().getVersion () + " Config");

        getConfig ().addDefault ("facing", "north");

        // copyDefaults adds "facing: north" only when the key is missing, so an existing value is
        // kept. The save then writes the key to disk on first run.
        getConfig ().options ().copyDefaults (true);

        saveConfig ();
    }

    /**
     * Gets compass facing configuration (north, west, east or south)
     * 
     * @return direction
     */
    public String getFacingWay () {
        // Re-reads the file on every call, so a hand-edited config takes effect without a restart.
        // The save afterwards writes the reloaded values back to the file.
        reloadConfig ();
        saveConfig ();

        // Matching ignores case and the result is always lowercase, so callers can compare against
        // fixed lowercase names.
        if (getConfig ().getString ("facing").equalsIgnoreCase ("north")) {
            return "north";
        } else if (getConfig ().getString ("facing").equalsIgnoreCase ("west")) {
            return "west";
        } else if (getConfig ().getString ("facing").equalsIgnoreCase ("east")) {
            return "east";
        } else if (getConfig ().getString ("facing").equalsIgnoreCase ("south")) {
            return "south";
        } else {
            // Any text other than the four directions falls back to north.
            return "north";
        }
    }

    /**
     * Sets the compass facing to config value
     * 
     * @param player
     */
    public void setFacingWay (Player player) {
        // Each branch calls getFacingWay again, and each call reloads the file. The target is a
        // single block 12550820 blocks from the origin along one axis at y 0, in the player's
        // current world. For example, "east" gives (12550820, 0, 0) and "south" gives (0, 0,
        // 12550820).
        if (getFacingWay ().equalsIgnoreCase ("north")) {
            player.setCompassTarget (player.getWorld ().getBlockAt (0, 0, -12550820).getLocation ());
        } else if (getFacingWay ().equalsIgnoreCase ("west")) {
            player.setCompassTarget (player.getWorld ().getBlockAt (-12550820, 0, 0).getLocation ());
        } else if (getFacingWay ().equalsIgnoreCase ("east")) {
            player.setCompassTarget (player.getWorld ().getBlockAt (12550820, 0, 0).getLocation ());
        } else if (getFacingWay ().equalsIgnoreCase ("south")) {
            player.setCompassTarget (player.getWorld ().getBlockAt (0, 0, 12550820).getLocation ());
        } else {
            // Unreachable in practice, since getFacingWay only returns one of the four names
            // above; it repeats the north target.
            player.setCompassTarget (player.getWorld ().getBlockAt (0, 0, -12550820).getLocation ());
        }
    }

    /**
     * Shows you a list of all the available commands.
     * 
     * @param sender
     */
    public void showCommands (CommandSender sender) {
        // Lists the same subcommands that onCommand dispatches, framed by separator lines. It is
        // reached only through "/rc help" once the admin check passes.
        sender.sendMessage (ChatColor.GRAY + "-----------------------------------------------------");
        sender.sendMessage (ChatColor.YELLOW + "/rc" + ChatColor.GRAY + " --- Shows info about RealCompass.");
        sender.sendMessage (ChatColor.YELLOW + "/rc help" + ChatColor.GRAY + " --- Shows a list of commands.");
        sender.sendMessage (ChatColor.YELLOW + "/rc set <direction>" + ChatColor.GRAY
                + " --- Sets all compasses to a certain direction.");
        sender.sendMessage (ChatColor.YELLOW + "/rc get" + ChatColor.GRAY + " --- Shows the current facing of the compass.");
        sender.sendMessage (ChatColor.GRAY + "-----------------------------------------------------");

    }
}
