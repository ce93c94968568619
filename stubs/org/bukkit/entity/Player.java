/*
 * Stand-in for the Bukkit server API, not the real server: a player of the stand-in server, holding just the permissions that it joined with.
 * What is sent to it, and its compass target, are printed with its name.
 */
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final World world;
    private final Set<String> permissions;

    public Player (String name, World world, Set<String> permissions) {
        this.name = name;
        this.world = world;
        this.permissions = permissions;
    }

    public String getName () {
        return name;
    }

    public World getWorld () {
        return world;
    }

    public void setCompassTarget (Location target) {
        System.out.println (name + "'s compass target: x " + target.getBlockX () + ", y " + target.getBlockY () + ", z "
                + target.getBlockZ ());
    }

    @Override
    public boolean hasPermission (String permission) {
        return permissions.contains (permission);
    }

    @Override
    public void sendMessage (String message) {
        System.out.println ("[to " + name + "] " + message);
    }
}
