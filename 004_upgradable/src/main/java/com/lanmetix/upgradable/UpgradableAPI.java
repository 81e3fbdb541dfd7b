/*
 * Keeps each player's token counts in memory, along with the set of materials that may be
 * upgraded, and reports count changes to players. Players must be registered with addPlayer before
 * tokens are added, while tokenCount and removeToken treat an unknown player as having none.
 * Messages go to chat, or are sent as titles through TitlesAPI when the plugin's useTitles flag is
 * set.
 */
package com.lanmetix.upgradable;

import com.lanmetix.titlemaster.TitlesAPI;
import com.lanmetix.upgradable.TokenHandler.TokenStats;
import com.lanmetix.upgradable.TokenHandler.UpgradeType;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class UpgradableAPI {
	private final HashMap<UUID, TokenStats> stats = new HashMap<UUID, TokenStats>();
	/**
	 * Used as a set: every value is true and only the presence of a key is checked.
	 */
	private final HashMap<Material, Boolean> upgrades = new HashMap<Material, Boolean>();
	private final Upgradable main;

	public UpgradableAPI(Upgradable plugin){
		this.main = plugin;
	}

	/**
	 * Replaces any existing stats for the same id, so calling this again resets that player's
	 * counts.
	 */
	public void addPlayer(UUID id, String name){
		stats.put(id, new TokenStats(id, name));
	}

	public boolean checkPlayer(UUID id){
		return stats.containsKey(id);
	}

	/**
	 * The id must already be registered with addPlayer, since stats.get returns null for an
	 * unknown id. With tell set, the player sees the new total and "+amount".
	 */
	public void addToken(UUID id, UpgradeType token, int amount, boolean tell){
		stats.get(id).add(token, amount);
		if(tell)
			playerMessage(id, token, amount, true);
	}

	@SuppressWarnings("deprecation")
	public boolean removeToken(UUID id, UpgradeType token, int amount){
		if(stats.containsKey(id)){
			if(stats.get(id).get(token) >= amount){
				stats.get(id).remove(token, amount);
				playerMessage(id, token, amount, false);
				return true;
			} else{
				Bukkit.getPlayer(id).sendMessage("[Upgradable] Not enough tokens.");
				return false;
			}

		} else
			return false;
	}

	public void addUpgradable(Material m){
		this.upgrades.put(m, true);
	}

	public boolean isAllowed(Material m){
		return this.upgrades.containsKey(m);
	}

	/**
	 * Returns the map's live key view, so materials added later through addUpgradable show up in
	 * it.
	 */
	public Set<Material> getAllUpgradable(){
		return this.upgrades.keySet();
	}

	public int tokenCount(UUID id, UpgradeType token){
		if(stats.containsKey(id))
			return stats.get(id).get(token);
		return 0;
	}

	@SuppressWarnings("deprecation")
	public void playerMessage(UUID id, UpgradeType token){
		Player player = Bukkit.getServer().getPlayer(id);
		if(stats.containsKey(id)){
			if(!main.useTitles)
				player.sendMessage("[Upgradable] You have " + stats.get(id).get(token) + " " + token.name() + " tokens.");
			else
				TitlesAPI.sendTitles("", "You have " + stats.get(id).get(token) + " " + token.name() + " tokens.", 1D, 2D, 1D, player);
		}else{
			if(!main.useTitles)
				player.sendMessage("[Upgradable] You have no " + token.name() + " tokens.");
			else
				TitlesAPI.sendTitles("", "You have no " + token.name() + " tokens.", 1D, 2D, 1D, player);
		}

	}

	@SuppressWarnings("deprecation")
	public void playerMessage(UUID id, UpgradeType token, int amount, boolean add){
		String sign;
		if(add){
			sign = "+";
		} else
			sign = "-";
		Player player = Bukkit.getServer().getPlayer(id);
		if(stats.containsKey(id)){
			if(!main.useTitles)
				player.sendMessage("[Upgradable] You now have " + stats.get(id).get(token) + " " + token.name() + " tokens. (" + sign + amount + ")");
			else
				TitlesAPI.sendTitles("", "You now have " + stats.get(id).get(token) + " " + token.name() + " tokens. (" + sign + amount + ")", 1D, 2D, 1D, player);
		} else{
			if(!main.useTitles)
				player.sendMessage("[Upgradable] You have no " + token.name() + " tokens.");
			else
				TitlesAPI.sendTitles("", "You have no " + token.name() + " tokens.", 1D, 2D, 1D, player);
		}

	}

	@SuppressWarnings("deprecation")
	public void playerMessageAll(UUID id){
		if(Bukkit.getPlayer(id).isOnline()){
			Bukkit.getPlayer(id).sendMessage(ChatColor.GREEN + "--- Upgradable Token Counts ---");
			// Lists every UpgradeType through tokenCount, which shows 0 for a player without
			// stats.
			for(UpgradeType type : UpgradeType.values()){
				Bukkit.getPlayer(id).sendMessage(ChatColor.WHITE + "You have " + ChatColor.GOLD + tokenCount(id, type) + ChatColor.WHITE + " " + type.name() + " tokens.");
			}
		}
	}

	/**
	 * Returns a live view of the stored stats, not a copy.
	 */
	public Collection<TokenStats> getAll(){
		return stats.values();
	}

}
