// Stand-in for the Bukkit API (org.bukkit.configuration.file.YamlConfiguration).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.Reader;
import java.util.logging.Level;

import org.bukkit.Bukkit;

public class YamlConfiguration extends FileConfiguration {

    /** A missing or broken file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        // A null file fails here with NullPointerException, where Bukkit rejects it with
        // IllegalArgumentException.
        if (file.exists()) {
            try {
                config.load(file.getPath());
            } catch (Exception e) {
                Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, e);
            }
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (Exception e) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load configuration", e);
        }
        return config;
    }
}
