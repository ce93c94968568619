/*
 * Stand-in for the Bukkit server API, not the real server: a flat YAML config file with defaults and a header, which is
 * saved as the file's leading "# " lines and read back from them.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<> ();
    private final Map<String, Object> defaults = new LinkedHashMap<> ();
    private String header;
    private boolean copyDefaults;

    public class Options {

        public Options header (String text) {
            header = text;
            return this;
        }

        public Options copyDefaults (boolean value) {
            copyDefaults = value;
            return this;
        }
    }

    public Options options () {
        return new Options ();
    }

    public void addDefault (String path, Object value) {
        defaults.put (path, value);
    }

    public void set (String path, Object value) {
        values.put (path, value);
    }

    public String getString (String path) {
        Object value = values.containsKey (path) ? values.get (path) : defaults.get (path);
        return value == null ? null : value.toString ();
    }

    /**
     * Reads the file, or gives an empty config where there is none.
     */
    public static FileConfiguration load (File file) {
        FileConfiguration config = new FileConfiguration ();
        if (!file.exists ())
            return config;
        try {
            String text = Files.readString (file.toPath ());
            StringBuilder header = new StringBuilder ();
            for (String line : text.split ("\n")) {
                if (!line.startsWith ("#"))
                    break;
                header.append (header.length () > 0 ? "\n" : "").append (line.replaceFirst ("^# ?", ""));
            }
            config.header = header.length () > 0 ? header.toString () : null;
            Map<String, Object> map = new Yaml ().load (text);
            if (map != null)
                config.values.putAll (map);
            return config;
        } catch (IOException e) {
            throw new UncheckedIOException (e);
        }
    }

    /**
     * Writes the values, with the missing defaults when copyDefaults is set, as block-style YAML.
     */
    public void save (File file) {
        if (copyDefaults)
            defaults.forEach (values::putIfAbsent);
        StringBuilder text = new StringBuilder ();
        if (header != null)
            for (String line : header.split ("\n"))
                text.append ("# ").append (line).append ('\n');
        DumperOptions options = new DumperOptions ();
        options.setDefaultFlowStyle (DumperOptions.FlowStyle.BLOCK);
        text.append (new Yaml (options).dump (values));
        try {
            file.getParentFile ().mkdirs ();
            Files.writeString (file.toPath (), text);
        } catch (IOException e) {
            throw new UncheckedIOException (e);
        }
    }
}
