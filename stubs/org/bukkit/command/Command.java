/*
 * Stand-in for the Bukkit server API, not the real server: a command that the server hands to a plug-in's onCommand.
 */
package org.bukkit.command;

public class Command {
}
