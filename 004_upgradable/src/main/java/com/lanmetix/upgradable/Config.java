/*
 * Reads the plugin's settings into fields when constructed, and builds the armor, weapon and tool
 * settings, each of which fills an UpgradeManager from its own level file. The constructor copies
 * the top-level flags and method switches from main.getConfig(). It writes default armor.yml,
 * weapon.yml and tool.yml only when they are missing, then creates the three category objects,
 * which read main and DROP_TOKENS from this instance. load() is called separately to reread
 * config.yml, rebuild the mob table and pass enabled items to the plugin API. The final fields
 * keep the values read at construction.
 */
package com.lanmetix.upgradable;

import com.lanmetix.upgradable.TokenHandler.UpgradeType;
import com.lanmetix.upgradable.listeners.PlayerPickup;
import com.lanmetix.upgradable.utils.VanillaRecipe;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Config {
	public final boolean DROP_TOKENS;
	public final String VERSION;
	public final boolean RANDOMIZE_DROP_AMOUNTS;
	public final boolean PERMISSION_ENABLED;
	public final boolean DISABLE_ENCHANT_TABLE;
	public final boolean USE_CUSTOM_ENCHANTS;
	public final List<String> worlds;
	/**
	 * Ways of reaching upgrades; the constructor puts an entry for every constant, so methods.get
	 * never yields null for them.
	 */
	public enum Methods {GUI, SIGN, NPC};
	public final HashMap<Methods, Boolean> methods = new HashMap<Methods, Boolean>();
	private final Upgradable main;
	private PlayerPickup pickup;
	public final Armor armor;
	public final Weapon weapon;
	public final Tool tool;
	/**
	 * Filled by the Armor, Weapon and Tool constructors, with one UpgradeManager per UpgradeType.
	 */
	public final HashMap<UpgradeType, UpgradeManager> upgrades = new HashMap<UpgradeType, UpgradeManager>();
	/**
	 * Rebuilt from the mobs section on every load(); keyed by entity type, so a later entry with
	 * the same type replaces an earlier one.
	 */
	public final HashMap<EntityType, MobStat> mobs = new HashMap<EntityType, MobStat>();

	/**
	 * Armor settings from config.yml plus the level table from armor.yml; as an inner class it
	 * reads main and DROP_TOKENS of the enclosing Config, so it must be built after both are set.
	 */
	public class Armor{
		public final ItemStack token;
		public final int maxUpgrades;
		public final String npc;
		public final boolean canPurchase;
		public final int cost;
		public final String permission;
		@SuppressWarnings("deprecation")
		public Armor(){
			this.npc = main.getConfig().getString("npc.armor");
			this.maxUpgrades = main.getConfig().getInt("upgrades.armor.max");
			this.canPurchase = main.getConfig().getBoolean("tokens.armor.purchase.allow");
			this.cost = main.getConfig().getInt("tokens.armor.purchase.cost");
			this.permission = main.getConfig().getString("tokens.armor.permission");
			// The token item is built only when drops are on; otherwise token stays null, so
			// callers must check it before use. Colour and material names are uppercased for the
			// enum lookup, so "gold" matches GOLD, and an unknown name makes valueOf throw
			// IllegalArgumentException.
			if (DROP_TOKENS){
				String name = ChatColor.valueOf(main.getConfig().getString("tokens.armor.textcolor").toUpperCase()) + main.getConfig().getString("tokens.armor.name");
				Material material = Material.valueOf(main.getConfig().getString("tokens.armor.token").toUpperCase());
				token = new ItemStack(material, 1);
				ItemMeta meta = token.getItemMeta();
				meta.setDisplayName(name);
				token.setItemMeta(meta);
			} else
				token = null;

			// A fresh manager replaces any earlier ARMOR entry before the level file is read into
			// it.
			upgrades.put(UpgradeType.ARMOR, new UpgradeManager());
			File file = new File(main.getDataFolder(), "armor.yml");
			YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
			// Keys under level must be whole numbers, since each is parsed with Integer.parseInt:
			// a key "3" maps level 3 to the string at level.3, and a non-numeric key throws
			// NumberFormatException. A file without a level section leaves the manager empty.
			ConfigurationSection section = yaml.getConfigurationSection("level");
			if (section != null){
				UpgradeManager manager = upgrades.get(UpgradeType.ARMOR);
				for (String key : section.getKeys(false)){
					manager.set(Integer.parseInt(key), yaml.getString("level." + key));
				}
			}
		}
	}

	/**
	 * Same layout as Armor, reading the weapon keys and weapon.yml, plus incr, the per-upgrade
	 * damage increase.
	 */
	public class Weapon{
		public final ItemStack token;
		public final int maxUpgrades;
		public final String npc;
		public final boolean canPurchase;
		public final int cost;
		public final String permission;
		public final double incr;
		@SuppressWarnings("deprecation")
		public Weapon(){
			this.npc = main.getConfig().getString("npc.weapon");
			this.maxUpgrades = main.getConfig().getInt("upgrades.weapon.max");
			this.canPurchase = main.getConfig().getBoolean("tokens.weapon.purchase.allow");
			this.cost = main.getConfig().getInt("tokens.weapon.purchase.cost");
			this.permission = main.getConfig().getString("tokens.weapon.permission");
			this.incr = main.getConfig().getDouble("upgrades.weapon.damageIncrease");
			if (DROP_TOKENS){
				String name = ChatColor.valueOf(main.getConfig().getString("tokens.weapon.textcolor").toUpperCase()) + main.getConfig().getString("tokens.weapon.name");
				Material material = Material.valueOf(main.getConfig().getString("tokens.weapon.token").toUpperCase());
				token = new ItemStack(material, 1);
				ItemMeta meta = token.getItemMeta();
				meta.setDisplayName(name);
				token.setItemMeta(meta);
			} else
				token = null;

			upgrades.put(UpgradeType.WEAPON, new UpgradeManager());
			File file = new File(main.getDataFolder(), "weapon.yml");
			YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
			ConfigurationSection section = yaml.getConfigurationSection("level");
			if (section != null){
				UpgradeManager manager = upgrades.get(UpgradeType.WEAPON);
				for (String key : section.getKeys(false)){
					manager.set(Integer.parseInt(key), yaml.getString("level." + key));
				}
			}
		}
	}

	/**
	 * Same layout as Armor, reading the tool keys and tool.yml.
	 */
	public class Tool{
		public final ItemStack token;
		public final int maxUpgrades;
		public final String npc;
		public final boolean canPurchase;
		public final int cost;
		public final String permission;
		@SuppressWarnings("deprecation")
		public Tool(){
			this.npc = main.getConfig().getString("npc.tool");
			this.maxUpgrades = main.getConfig().getInt("upgrades.tool.max");
			this.canPurchase = main.getConfig().getBoolean("tokens.tool.purchase.allow");
			this.cost = main.getConfig().getInt("tokens.tool.purchase.cost");
			this.permission = main.getConfig().getString("tokens.tool.permission");
			if (DROP_TOKENS){
				String name = ChatColor.valueOf(main.getConfig().getString("tokens.tool.textcolor").toUpperCase()) + main.getConfig().getString("tokens.tool.name");
				Material material = Material.valueOf(main.getConfig().getString("tokens.tool.token").toUpperCase());
				token = new ItemStack(material, 1);
				ItemMeta meta = token.getItemMeta();
				meta.setDisplayName(name);
				token.setItemMeta(meta);
			} else
				token = null;

			upgrades.put(UpgradeType.TOOL, new UpgradeManager());
			File file = new File(main.getDataFolder(), "tool.yml");
			YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
			ConfigurationSection section = yaml.getConfigurationSection("level");
			if (section != null){
				UpgradeManager manager = upgrades.get(UpgradeType.TOOL);
				for (String key : section.getKeys(false)){
					manager.set(Integer.parseInt(key), yaml.getString("level." + key));
				}
			}
		}
	}

	/**
	 * Fields are assigned in this order because Armor, Weapon and Tool read main and DROP_TOKENS
	 * while they are being built.
	 */
	public Config(Upgradable plugin){
		main = plugin;
		DROP_TOKENS = main.getConfig().getBoolean("config.dropTokens");
		VERSION = main.getConfig().getString("version");
		RANDOMIZE_DROP_AMOUNTS = main.getConfig().getBoolean("config.randomizeDrops");
		PERMISSION_ENABLED = main.getConfig().getBoolean("config.enabledPermissions");
		DISABLE_ENCHANT_TABLE = main.getConfig().getBoolean("config.disableEnchantmentTable");
		USE_CUSTOM_ENCHANTS = main.getConfig().getBoolean("config.useItemAPIEnchants");
		worlds = main.getConfig().getStringList("config.worlds");
		methods.put(Methods.GUI, main.getConfig().getBoolean("config.methods.gui"));
		methods.put(Methods.NPC, main.getConfig().getBoolean("config.methods.npc"));
		methods.put(Methods.SIGN, main.getConfig().getBoolean("config.methods.sign"));
		// Bundled defaults are copied only when a file is absent, so an edited file is not
		// overwritten here; the category constructors below then read these files.
		if(!new File(main.getDataFolder(), "armor.yml").exists())
			main.saveResource("armor.yml", true);
		if(!new File(main.getDataFolder(),"weapon.yml").exists())
			main.saveResource("weapon.yml", true);
		if(!new File(main.getDataFolder(),"tool.yml").exists())
			main.saveResource("tool.yml", true);
		this.armor = new Armor();
		this.weapon = new Weapon();
		this.tool = new Tool();
	}


	public void load(){
		// Cleared first so that mobs removed from the file do not survive a reload.
		mobs.clear();
		if (!new File(main.getDataFolder(), "config.yml").exists()){
			main.saveDefaultConfig();
		}
		// On a read or parse failure the error is logged and loading continues with whatever
		// getConfig() already holds.
		try {
			main.getConfig().load(main.getDataFolder() + "/config.yml");
		} catch (IOException | InvalidConfigurationException ex) {
			Upgradable.log.log(Level.SEVERE, "Config file not found. ", ex);
		}
		// Registered once, so a reload does not credit each pickup again.
		if(this.DROP_TOKENS && pickup == null)
			main.getServer().getPluginManager().registerEvents(pickup = new PlayerPickup(main), main);
		// This reads the freshly loaded config rather than the DISABLE_ENCHANT_TABLE field, which
		// keeps its construction-time value.
		if(main.getConfig().getBoolean("config.disableEnchantmentTable"))
			VanillaRecipe.remove(Material.ENCHANTMENT_TABLE);
		this.loadMobs();
		this.loadUpgradables();
	}

	private void loadMobs(){
		ConfigurationSection section = main.getConfig().getConfigurationSection("mobs");
		// Each key names an entity type and is uppercased before lookup, with allow, chance and
		// max read beneath it; for example, the key "zombie" becomes ZOMBIE.
		for (String key : section.getKeys(false)){
			EntityType et = EntityType.valueOf(key.toUpperCase());
			boolean active = main.getConfig().getBoolean("mobs." + key + ".allow");
			int chance = main.getConfig().getInt("mobs." + key + ".chance");
			int max = main.getConfig().getInt("mobs." + key + ".max");
			mobs.put(et, new MobStat(et, active, chance, max));
		}
	}

	private void loadUpgradables(){
		ConfigurationSection section = main.getConfig().getConfigurationSection("items");
		if (section != null){
			// Only entries set to true are passed to the API. The key is used exactly as written,
			// so it must match the Material constant, case included.
			for (String key : section.getKeys(false)){
				if (main.getConfig().getBoolean("items." + key)){
					main.API.addUpgradable(Material.valueOf(key));
				}
			}
		}
	}
}
