/*
 * Plugin entry point that builds the shared services in a fixed order, links to Vault for economy
 * and permissions, and registers the command and the event listeners that match the configured
 * access methods. Other classes reach the configuration, token API, NPC handlers and upgraders
 * through the public fields on this instance, and reach the economy and permission providers
 * through the static fields. Stats are loaded on enable and saved on disable.
 */
package com.lanmetix.upgradable;

import com.lanmetix.upgradable.NPCHandler.ArmorUpgradeNPC;
import com.lanmetix.upgradable.NPCHandler.ToolUpgradeNPC;
import com.lanmetix.upgradable.NPCHandler.WeaponUpgradeNPC;
import com.lanmetix.upgradable.Stats.StatAPI;
import com.lanmetix.upgradable.listeners.ClickListener;
import com.lanmetix.upgradable.listeners.EntityDeath;
import com.lanmetix.upgradable.listeners.PlayerInteract;
import com.lanmetix.upgradable.listeners.PlayerJoin;
import com.lanmetix.upgradable.listeners.PlayerRightClickNPC;
import com.lanmetix.upgradable.listeners.SignEdit;
import com.lanmetix.upgradable.upgrades.UpgradeArmor;
import com.lanmetix.upgradable.upgrades.UpgradeTool;
import com.lanmetix.upgradable.upgrades.UpgradeWeapon;
import com.lanmetix.upgradable.utils.IsUpgradable;

import java.util.HashMap;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Upgradable extends JavaPlugin {

	public static final Logger log = Bukkit.getLogger();
	public Commands commands;
	public UpgradableAPI API;
	/**
	 * Per-player GUI instances, keyed by player UUID.
	 */
	public HashMap<UUID, UpgradableGUI> invs = new HashMap<UUID, UpgradableGUI>();
	public ArmorUpgradeNPC armorNPC;
	public WeaponUpgradeNPC weaponNPC;
	public ToolUpgradeNPC toolNPC;
	public Config config;
	public final IsUpgradable isUpgradable = new IsUpgradable();
	public UpgradeArmor upgradeArmor;
	public UpgradeWeapon upgradeWeapon;
	public UpgradeTool upgradeTool;
	public StatAPI stats;
	/**
	 * Static, and set only by a successful setup call; each stays null when Vault or its provider
	 * is missing.
	 */
	public static Economy econ = null;
	public static Permission permission = null;
	/**
	 * Set when the TitleMaster plugin is present; UpgradableAPI then sends token messages as
	 * titles instead of chat.
	 */
	public boolean useTitles = false;

	@Override
	public void onEnable(){
		commands = new Commands(this);
		// The API must exist before config.load(), because loading registers upgradable items
		// through main.API.
		API = new UpgradableAPI(this);
		config = new Config(this);
		config.load();
		armorNPC = new ArmorUpgradeNPC(this);
		weaponNPC = new WeaponUpgradeNPC(this);
		toolNPC = new ToolUpgradeNPC(this);
		upgradeArmor = new UpgradeArmor(this);
		upgradeWeapon = new UpgradeWeapon(this);
		upgradeTool = new UpgradeTool(this);
		stats = new StatAPI(this);
		stats.load();
		// Because of the short-circuit, setupEconomy runs only when at least one category allows
		// purchases; otherwise econ is left null and nothing is logged.
		if ((this.config.armor.canPurchase || this.config.weapon.canPurchase || this.config.tool.canPurchase) && !setupEconomy())
			log.log(Level.SEVERE, "[Upgradable] You have purchasing upgrades enabled but Vault was not found!");
		// setupPermissions is always called first, so permissions are linked when available even
		// if the feature is off. The plugin disables itself only when the feature is on and
		// linking failed, and in that case no command or listener is registered.
		if(!setupPermissions() && this.config.PERMISSION_ENABLED){
			Bukkit.getPluginManager().disablePlugin(this);
			log.log(Level.SEVERE, "[Upgradable] You have permissions enabled but Vault was not hooked so Upgradable has been DISABLED.");
		} else{
			this.getCommand("ug").setExecutor(commands);
			if(this.getServer().getPluginManager().getPlugin("TitleMaster") != null){
				log.log(Level.INFO, "[Upgradable] Hooked into TitlesAPI.");
				this.useTitles = true;
			}
			// The sign-edit and interact listeners serve both the sign and NPC methods, while the
			// NPC click listener is added only for NPC and the click listener only for GUI.
			if(this.config.methods.get(Config.Methods.NPC) || this.config.methods.get(Config.Methods.SIGN)){
				this.getServer().getPluginManager().registerEvents(new SignEdit(), this);
				this.getServer().getPluginManager().registerEvents(new PlayerInteract(this), this);
			}
			if(this.config.methods.get(Config.Methods.NPC))
				this.getServer().getPluginManager().registerEvents(new PlayerRightClickNPC(this), this);
			if(this.config.methods.get(Config.Methods.GUI))
				this.getServer().getPluginManager().registerEvents(new ClickListener(this), this);
			// Death and join listeners are registered whichever methods are enabled.
			this.getServer().getPluginManager().registerEvents(new EntityDeath(this), this);
			this.getServer().getPluginManager().registerEvents(new PlayerJoin(this), this);
		}
	}

	@Override
	public void onDisable(){
		// Persists the token stats loaded in onEnable.
		stats.save();
	}

	/**
	 * Returns true only when Vault is loaded, an Economy service is registered and its provider is
	 * not null; each failure is logged as a warning.
	 */
	private boolean setupEconomy() {
		if (this.getServer().getPluginManager().getPlugin("Vault") == null){
			log.log(Level.WARNING, "[Upgradable] Vault is not loaded! (Economy)");
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = this.getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
		if (rsp == null){
			log.log(Level.WARNING, "[Upgradable] FAILED to link to Vault Economy.");
			return false;
		}
		econ = rsp.getProvider();
		log.log(Level.INFO, "[Upgradable] Linked to Vault Economy.");
		return econ != null;
	}

	/**
	 * Same checks as setupEconomy, but for the Permission service, storing the provider in the
	 * static permission field.
	 */
	private boolean setupPermissions(){
		if (this.getServer().getPluginManager().getPlugin("Vault") == null){
			log.log(Level.WARNING, "[Upgradable] Vault is not loaded! (Permissions)");
			return false;
		}
		RegisteredServiceProvider<Permission> rsp = Bukkit.getServer().getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
		if (rsp == null){
			log.log(Level.WARNING, "[Upgradable] FAILED to link to Vault permissions.");
			return false;
		}
		log.log(Level.INFO, "[Upgradable] Linked to Vault permissions.");
		permission = rsp.getProvider();
		return permission != null;
	}

}
