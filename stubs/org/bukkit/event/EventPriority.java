/*
 * Stand-in for the Bukkit server API, not the real server: the order of event handlers; the stand-in server runs one plug-in's handlers alone.
 */
package org.bukkit.event;

public enum EventPriority {
    NORMAL, MONITOR
}
