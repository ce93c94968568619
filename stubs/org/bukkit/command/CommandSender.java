/*
 * Stand-in for the Bukkit server API, not the real server: whoever sends a command: the console or a player.
 */
package org.bukkit.command;

public interface CommandSender {

    boolean hasPermission (String permission);

    void sendMessage (String message);
}
