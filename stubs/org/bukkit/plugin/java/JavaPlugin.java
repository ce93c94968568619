/*
 * Stand-in for the Bukkit server API, not the real server: the base class of a plug-in. Its config is config.yml in the
 * plug-in's data folder.
 */
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
    private Server server;
    private PluginDescriptionFile description;
    private File configFile;
    private FileConfiguration config;

    /**
     * Hands the plug-in its server, description and data folder, as the server does before onEnable.
     */
    public final void init (Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        configFile = new File (dataFolder, "config.yml");
    }

    public Server getServer () {
        return server;
    }

    public PluginDescriptionFile getDescription () {
        return description;
    }

    public FileConfiguration getConfig () {
        if (config == null)
            reloadConfig ();
        return config;
    }

    public void saveConfig () {
        getConfig ().save (configFile);
    }

    public void reloadConfig () {
        config = FileConfiguration.load (configFile);
    }

    public void onEnable () {
    }

    public void onDisable () {
    }

    public boolean onCommand (CommandSender sender, Command cmd, String commandLabel, String[] args) {
        return false;
    }
}
