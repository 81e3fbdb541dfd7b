/*
 * Builds an in-memory view of the plugin's YAML settings and applies the ones that change server
 * behavior. The constructor reads global flags and then creates the Armor, Weapon and Tool
 * holders; each reads its own section and, when token drops are on, builds a named template token
 * item. These final values are fixed at construction and are not refreshed by load(). load() makes
 * sure config.yml exists and reloads it. It then registers the pickup listener once, optionally
 * removes the enchanting table recipe, rebuilds the mob table and registers upgradable materials
 * with the plugin API.
 */
package com.lanmetix.upgradable;

import com.lanmetix.upgradable.listeners.PlayerPickup;
import com.lanmetix.upgradable.utils.VanillaRecipe;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Config {

    private final Upgradable main;
    private PlayerPickup pickup;
    public final String VERSION;
    public final boolean DROP_TOKENS;
    public final boolean RANDOMIZE_DROP_AMOUNTS;
    public final boolean HOOK_CITIZENS;
    public final String UPGRADE_MODE;
    public final boolean PERMISSION_ENABLED;
    public final Armor armor;
    public final Weapon weapon;
    public final Tool tool;

    public Config(Upgradable plugin) 
    {
        main = plugin;
        DROP_TOKENS = main.getConfig().getBoolean("config.dropTokens");
        VERSION = main.getConfig().getString("version");
        RANDOMIZE_DROP_AMOUNTS = main.getConfig().getBoolean("config.randomizeDrops");
        HOOK_CITIZENS = main.getConfig().getBoolean("config.citizenHook");
        PERMISSION_ENABLED = main.getConfig().getBoolean("config.enabledPermissions");
        UPGRADE_MODE = main.getConfig().getString("config.method");
        // Created only after DROP_TOKENS is assigned, because each inner constructor reads that
        // flag to decide whether to build a token.
        armor = new Armor();
        weapon = new Weapon();
        tool = new Tool();
    }

    /**
     * Armor settings plus an optional drop token; token is null whenever DROP_TOKENS is false, so
     * code that clones it must only run when that flag is on.
     */
    public class Armor
    {
        public final ItemStack token;
        public final int maxUpgrades;
        public final String npc;
        public final boolean canPurchase;
        public final int cost;
        public final String permission;

        public Armor()
        {
            npc = main.getConfig().getString("npc.armor");
            maxUpgrades = main.getConfig().getInt("upgrades.armor.max");
            canPurchase = main.getConfig().getBoolean("tokens.armor.purchase.allow");
            cost = main.getConfig().getInt("tokens.armor.purchase.cost");
            permission = main.getConfig().getString("tokens.armor.permission");

            if(DROP_TOKENS)
            {
                // The color name is upper-cased before ChatColor.valueOf, so textcolor "gold" with
                // name "Armor Token" yields the GOLD color code followed by "Armor Token"; an
                // unknown color or material name makes valueOf throw IllegalArgumentException and
                // aborts construction.
                String name = ChatColor.valueOf(main.getConfig().getString("tokens.armor.textcolor").toUpperCase()) + main.getConfig().getString("tokens.armor.name");
                Material mat = Material.valueOf(main.getConfig().getString("tokens.armor.token").toUpperCase());
                // A single-item template; droppers clone it and set their own amount.
                token = new ItemStack(mat, 1);
                ItemMeta meta = token.getItemMeta();
                meta.setDisplayName(name);
                token.setItemMeta(meta);
            } else
            {
                token = null;
            }
        }
    }

    /**
     * Same layout as Armor, plus incr, the upgrades.weapon.damageIncrease value read as a double.
     */
    public class Weapon
    {
        public final ItemStack token;
        public final int maxUpgrades;
        public final String npc;
        public final boolean canPurchase;
        public final int cost;
        public final String permission;
        public final double incr;

        public Weapon()
        {
            npc = main.getConfig().getString("npc.weapon");
            maxUpgrades = main.getConfig().getInt("upgrades.weapon.max");
            canPurchase = main.getConfig().getBoolean("tokens.weapon.purchase.allow");
            cost = main.getConfig().getInt("tokens.weapon.purchase.cost");
            permission = main.getConfig().getString("tokens.weapon.permission");
            incr = main.getConfig().getDouble("upgrades.weapon.damageIncrease");

            if(DROP_TOKENS)
            {
                String name = ChatColor.valueOf(main.getConfig().getString("tokens.weapon.textcolor").toUpperCase()) + main.getConfig().getString("tokens.weapon.name");
                Material mat = Material.valueOf(main.getConfig().getString("tokens.weapon.token").toUpperCase());
                token = new ItemStack(mat, 1);
                ItemMeta meta = token.getItemMeta();
                meta.setDisplayName(name);
                token.setItemMeta(meta);
            } else
            {
                token = null;
            }
        }
    }

    /**
     * Same layout as Armor, read from the npc.tool, upgrades.tool and tokens.tool keys.
     */
    public class Tool
    {
        public final ItemStack token;
        public final int maxUpgrades;
        public final String npc;
        public final boolean canPurchase;
        public final int cost;
        public final String permission;

        public Tool()
        {
            npc = main.getConfig().getString("npc.tool");
            maxUpgrades = main.getConfig().getInt("upgrades.tool.max");
            canPurchase = main.getConfig().getBoolean("tokens.tool.purchase.allow");
            cost = main.getConfig().getInt("tokens.tool.purchase.cost");
            permission = main.getConfig().getString("tokens.tool.permission");

            if(DROP_TOKENS)
            {
                String name = ChatColor.valueOf(main.getConfig().getString("tokens.tool.textcolor").toUpperCase()) + main.getConfig().getString("tokens.tool.name");
                Material mat = Material.valueOf(main.getConfig().getString("tokens.tool.token").toUpperCase());
                token = new ItemStack(mat, 1);
                ItemMeta meta = token.getItemMeta();
                meta.setDisplayName(name);
                token.setItemMeta(meta);
            } else
            {
                token = null;
            }
        }
    }

    /**
     * Per-entity-type mob drop settings, rebuilt by each load(); EntityDeath looks up the killed
     * entity's type here.
     */
    public final HashMap<EntityType, MobStat> mobs = new HashMap<EntityType, MobStat>();

    public void load() 
    {
        // Cleared first so a reload drops mobs removed from the file instead of keeping stale
        // entries.
        mobs.clear();
        File conf = new File (main.getDataFolder(), "config.yml");
        // saveDefaultConfig only runs when the file is missing, so an existing, edited file is
        // left in place.
        if (!conf.exists()) 
        {
            main.saveDefaultConfig();
        }

        try {
            main.getConfig().load(main.getDataFolder() + "/config.yml");
        } catch (IOException | InvalidConfigurationException ex) {
            // The failure is only logged; the steps below still run with whatever configuration
            // the plugin holds.
            Upgradable.log.log(Level.SEVERE, "Config file not found. ", ex);
        }
        
        // This uses the value captured at construction, not the one just loaded. Registered once,
        // so a reload does not credit each pickup again.
        if (DROP_TOKENS && pickup == null) 
        {
            main.getServer().getPluginManager().registerEvents(pickup = new PlayerPickup(main), main);
        }

        // Read from the freshly loaded file, unlike the fields set in the constructor.
        if (main.getConfig().getBoolean("config.disableEnchantmentTable"))
        {
            VanillaRecipe.remove(Material.ENCHANTMENT_TABLE);
        }

        loadMobs();
        loadUpgradables();
    }

    private void loadMobs()
    {
        ConfigurationSection section = main.getConfig().getConfigurationSection("mobs");
        // getKeys(false) returns only the direct children of mobs, so each key is one mob name
        // such as "zombie", upper-cased to match EntityType.ZOMBIE; two keys naming the same type
        // leave only the later entry in the map.
        Set<String> mob = section.getKeys(false);
        for(String key : mob)
        {
            EntityType type = EntityType.valueOf(key.toUpperCase());
            boolean allow = main.getConfig().getBoolean("mobs.".concat(key).concat(".allow"));
            int chance = main.getConfig().getInt("mobs.".concat(key).concat(".chance"));
            int max = main.getConfig().getInt("mobs.".concat(key).concat(".max"));

            mobs.put(type, new MobStat(type, allow, chance, max));
        }
    }

    private void loadUpgradables()
    {
        ConfigurationSection section = main.getConfig().getConfigurationSection("items");
        // A missing items section is skipped, so no materials are registered.
        if(section != null)
        {
            Set<String> materials = section.getKeys(false);
            for(String key : materials)
            {
                // Only entries set to true are registered; keys go to Material.valueOf without
                // upper-casing, so they must already match the enum name exactly, e.g.
                // DIAMOND_PICKAXE.
                if(main.getConfig().getBoolean("items.".concat(key)))
                {
                    Material mat = Material.valueOf(key);
                    main.api.addUpgradable(mat);
                }
            }
        }
    }
}
