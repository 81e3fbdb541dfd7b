/*
 * Persists each player's token counts in stats.yml in the plugin's data folder, under
 * players.<uuid> with a name and weapon, armor and tool counts. The constructor reads the file
 * into memory. load() either writes the empty configuration to create the file or copies every
 * stored player into main.api. save() writes every record from main.api.getAll() back and rewrites
 * the file. The YAML keys are lowercase, while main.api receives "Weapon", "Armor" and "Tool".
 */
package com.lanmetix.upgradable.Stats;

import com.lanmetix.upgradable.TokenHandler.TokenStats;
import com.lanmetix.upgradable.Upgradable;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class StatAPI {
        
    private final Upgradable main;
    private final File f;
    private final YamlConfiguration playerstat;
    
    public  StatAPI(Upgradable u) {
        this.main = u;
        f = new File(main.getDataFolder() + "/stats.yml");
        this.playerstat = YamlConfiguration.loadConfiguration(f);
    }
    
    public void load() {
        // On first run there is nothing to read, so saving the empty in-memory configuration just
        // creates the file.
        if (!f.exists()) {
            try {
                playerstat.save(f);
            }
            catch (IOException e) {
                Upgradable.log.log(Level.SEVERE, "[Upgradable] Could not save config file!");
            }
        }
        else if (f.exists()) {
            loadStats();
        }
    }
    
    public void save() {
        for (TokenStats t : main.api.getAll()) {
            // A player's weapon count ends up at players.<uuid>.tokens.weapon, the same path
            // loadStats reads back.
            String base = "players." + t.getUUID().toString() + ".";
            playerstat.set(base + "name", t.getName());
            playerstat.set(base + "tokens." + "weapon", t.get("Weapon"));
            playerstat.set(base + "tokens." + "armor", t.get("Armor"));
            playerstat.set(base + "tokens." + "tool", t.get("Tool"));
        }
        try {
            playerstat.save(f);
        }
        catch (IOException e) {
            Upgradable.log.log(Level.SEVERE, "[Upgradable] Could not save config file!");
        }
    }
    
    private void loadStats() {
        ConfigurationSection c = playerstat.getConfigurationSection("players");
        if (c != null) {
            for (String key : c.getKeys(false)) {
                // UUID.fromString throws IllegalArgumentException for a key under players that is
                // not a UUID. getInt yields 0 for a missing count, so a player with only a name is
                // added with zero tokens of each type.
                main.api.addPlayer(UUID.fromString(key), playerstat.getString("players." + key + ".name"));
                main.api.addToken(UUID.fromString(key), "Weapon", playerstat.getInt("players." + key + ".tokens.weapon"), false);
                main.api.addToken(UUID.fromString(key), "Armor", playerstat.getInt("players." + key + ".tokens.armor"), false);
                main.api.addToken(UUID.fromString(key), "Tool", playerstat.getInt("players." + key + ".tokens.tool"), false);
            }
        }
    }
}
