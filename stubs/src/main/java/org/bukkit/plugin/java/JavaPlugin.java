// Stand-in for the Bukkit API (org.bukkit.plugin.java.JavaPlugin): a plugin's name, data folder,
// commands and config. getConfig loads <data folder>/config.yml on its first call, with the
// jar's config.yml as defaults.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private String name;
    private File dataFolder;
    private ClassLoader loader;
    private boolean enabled;
    private FileConfiguration config;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Called by the stand-in server's loader before the plugin is enabled. */
    public void init(String name, File dataFolder, ClassLoader loader, Iterable<String> commandNames) {
        this.name = name;
        this.dataFolder = dataFolder;
        this.loader = loader;
        for (String command : commandNames)
            commands.put(command, new PluginCommand(command));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled)
            return;
        this.enabled = enabled;
        if (enabled)
            onEnable();
        else
            onDisable();
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public Logger getLogger() {
        return Bukkit.getLogger();
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String command) {
        return commands.get(command);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
            InputStream defaults = getResource("config.yml");
            if (defaults != null)
                config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
        }
        return config;
    }

    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists())
            saveResource("config.yml", false);
    }

    public void saveResource(String resource, boolean replace) {
        File out = new File(dataFolder, resource);
        // Bukkit logs a warning when the file already exists, while this stub returns silently.
        if (out.exists() && !replace)
            return;
        try (InputStream in = getResource(resource)) {
            if (in == null)
                throw new IllegalArgumentException("The embedded resource '" + resource + "' cannot be found");
            // Only the data folder is made, whereas Bukkit also makes the subfolders named in the
            // resource path.
            dataFolder.mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public InputStream getResource(String resource) {
        return loader.getResourceAsStream(resource);
    }
}
