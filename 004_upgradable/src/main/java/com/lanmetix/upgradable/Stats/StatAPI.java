/*
 * Stores each player's token counts in stats.yml under the plugin data folder and moves them
 * between that file and main.API. load() either writes an empty file or reads every saved player
 * back into main.API. save() copies every TokenStats from main.API into the same YamlConfiguration
 * and writes it out.
 */
package com.lanmetix.upgradable.Stats;

import com.lanmetix.upgradable.TokenHandler.TokenStats;
import com.lanmetix.upgradable.TokenHandler.UpgradeType;
import com.lanmetix.upgradable.Upgradable;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class StatAPI {

    private final Upgradable main;

    private final File file;
    /**
     * Loaded once in the constructor and reused by save(), so save() only overwrites keys and
     * never removes players already in the file.
     */
    private final YamlConfiguration playerstat;

    public StatAPI(Upgradable plugin) {
        main = plugin;
        file = new File(main.getDataFolder(), "stats.yml");
        playerstat = YamlConfiguration.loadConfiguration(file);
    }

    /*
     *  Creates the stats file if missing, otherwise loads the stored stats
     */
    public void load() {
        // On first run there is nothing to read, so an empty configuration is saved to create
        // stats.yml.
        if (!file.exists()) {
            try {
                playerstat.save(file);

            } catch (IOException e) {
                Upgradable.log.log(Level.SEVERE, "[Upgradable] Could not save config file!");
            }
        } else if (file.exists()) {
            loadStats();
        }
    }

    /*
     * Saves player stats into the stats.yml file.
     */
    public void save() {
        // Each player goes under players.<uuid> with a name and one integer per token type, e.g.
        // players.<uuid>.tokens.armor: 5.
        for (TokenStats stats : main.API.getAll()) {
            String base = "players." + stats.getUUID().toString();
            playerstat.set(base + ".name", stats.getName());
            playerstat.set(base + ".tokens.weapon", stats.get(UpgradeType.WEAPON));
            playerstat.set(base + ".tokens.armor", stats.get(UpgradeType.ARMOR));
            playerstat.set(base + ".tokens.tool", stats.get(UpgradeType.TOOL));
        }

        try {
            // A failed write is only logged; the counts stay in memory until the next save.
            playerstat.save(file);
        } catch (IOException e) {
            Upgradable.log.log(Level.SEVERE, "[Upgradable] Could not save config file!");
        }
    }

    /**
     * Rebuilds main.API from the players section: the player is registered first, then each of the
     * three counts is added with the flag false.
     */
    private void loadStats() {
        ConfigurationSection section = playerstat.getConfigurationSection("players");
        // With no players section, as in a freshly created file, nothing is loaded.
        if (section != null) {
            for(String key : section.getKeys(false)) {
                // A key that is not a valid UUID makes UUID.fromString throw, which stops the
                // load. A missing count reads as 0, since getInt falls back to 0.
                main.API.addPlayer(UUID.fromString(key), playerstat.getString("players." + key + ".name"));
                main.API.addToken(UUID.fromString(key), UpgradeType.WEAPON, playerstat.getInt("players." + key + ".tokens.weapon"), false);
                main.API.addToken(UUID.fromString(key), UpgradeType.ARMOR, playerstat.getInt("players." + key + ".tokens.armor"), false);
                main.API.addToken(UUID.fromString(key), UpgradeType.TOOL, playerstat.getInt("players." + key + ".tokens.tool"), false);

            }
        }
    }
}
