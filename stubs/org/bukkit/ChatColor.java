/*
 * Stand-in for the Bukkit server API, not the real server: chat colours, each of which gives its colour code as text.
 */
package org.bukkit;

public enum ChatColor {
    GREEN ('a'), RED ('c'), YELLOW ('e'), GRAY ('7');

    private final char code;

    ChatColor (char code) {
        this.code = code;
    }

    @Override
    public String toString () {
        return "\u00A7" + code;
    }
}
