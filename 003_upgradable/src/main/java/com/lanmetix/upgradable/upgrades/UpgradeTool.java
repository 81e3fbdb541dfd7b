/*
 * Upgrades a tool item by one level, keeping the level in the item's lore rather than in separate
 * storage. upgrade records the player's id and calls upgradeTool, which clones the item and raises
 * one enchantment by a level. It then messages the player and rewrites the lore with the new
 * level, the remaining upgrades and the next cost. Levels are read back by parsing the upgrade
 * line, and cost grows as a triangular number of the target level. Working state lives in fields
 * overwritten on each call, so upgradeTool depends on id having been set by upgrade first.
 */
package com.lanmetix.upgradable.upgrades;

import com.lanmetix.upgradable.Upgradable;
import com.lanmetix.upgradable.utils.Defaults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class UpgradeTool
{
	private ItemStack newItem;
	private ItemMeta meta = null;
	private final List<String> lore = new ArrayList<String>();
	private Enchantment addEnchant = null;
	private final Upgradable main;
	private UUID id = null;

    public UpgradeTool(Upgradable plugin)
    {
		main = plugin;
    }

    public ItemStack upgrade(UUID player_id, ItemStack item)
    {
    	id = player_id;
    	return upgradeTool(item);
    }
    
    /**
     * Returns the cost of the next level, or -1 once the item is at the configured max; e.g. with
     * 2 upgrades and max 5 the next level is 3, costing getCost(3) = 6.
     */
    public int getUpgradeCost(ItemStack item)
    {
    	if((getUpgrades(item) + 1) <= main.config.tool.maxUpgrades)
    	{
    		return getCost(getUpgrades(item) + 1);
    	} else
    	{
    		return -1;
    	}
    }
    
    public ItemStack upgradeTool(ItemStack item)
    {
    	// Works on a clone so the caller's stack is not modified; the caller receives the upgraded
    	// copy.
    	newItem = item.clone();

    	int upgradesDone = getUpgrades(item) + 1;
        if (upgradesDone <= main.config.tool.maxUpgrades) 
        {
            // When EnchantItem yields no enchantment, the upgrade still counts and only the lore
            // changes.
            addEnchant = EnchantItem.get("t");
            if(addEnchant != null)
            {
                if (newItem.containsEnchantment(addEnchant))
                {
                    int lvl = newItem.getEnchantmentLevel(addEnchant);
                    newItem.addUnsafeEnchantment(addEnchant, lvl + 1);
                } else
                {
                    newItem.addUnsafeEnchantment(addEnchant, 1);
                }
            }

            Bukkit.getPlayer(id).sendMessage("Your tool has grown in power!");
            meta = newItem.getItemMeta();
            List<String> oldLore = new ArrayList<String>();
            // Old lines carrying the plugin's own markers, and blank lines, are stripped so they
            // are not duplicated when the fresh lines are placed above them.
            if (meta.hasLore()) 
            {
                ItemMeta oldMeta = newItem.getItemMeta();
                oldLore = oldMeta.getLore();
                Iterator<String> entries = oldLore.iterator();
                while (entries.hasNext()) 
                {
                    String entry = entries.next();
                    if (entry.contains(Defaults.UPGRADE_TEXT))
                    {
                        entries.remove();
                    } else if (entry.contains(Defaults.REMAINING_UPGRADE_TEXT)) 
                    {
                        entries.remove();
                    } else if (entry.contains(Defaults.TOKENS_NEEDED)) 
                    {
                        entries.remove();
                    } else if (entry.contains(Defaults.ABSORBTION_ENCHANT))
                    {
                    	entries.remove();
                    } else if (entry.equals(""))
                    {
                        entries.remove();
                    }
                }
            }
            lore.clear();
            lore.add(Defaults.UPGRADE_TEXT + ChatColor.GOLD + upgradesDone);
            // Below the max, e.g. max 5 and upgradesDone 3, the lore shows 2 remaining and a cost
            // of getCost(4) = 10; at the max it shows the cannot-be-upgraded line instead.
            if (upgradesDone < main.config.tool.maxUpgrades)
            {
                lore.add(Defaults.REMAINING_UPGRADE_TEXT + ChatColor.GOLD + (main.config.tool.maxUpgrades - upgradesDone));
                lore.add(Defaults.TOKENS_NEEDED + ChatColor.GOLD + getCost(upgradesDone + 1));
            } else
            {
                lore.add(ChatColor.YELLOW + "This item cannot be upgraded.");
            }
            if (oldLore.size() > 0) 
            {
                // A blank separator goes before the kept old lore; the blank-line check above
                // strips it again on the next upgrade.
                lore.add("");
                for(String line : oldLore)
                {
                    lore.add(line);
                }
            }

            meta.setLore(lore);
            newItem.setItemMeta(meta);
            return newItem;

        } else
        {
        	return null;
        }
    }

    /**
     * Reads the level from the first lore line containing UPGRADE_TEXT: the text after the marker
     * is stripped of color codes, parsed as a double and truncated to int; an item without lore
     * counts as 0.
     */
    private int getUpgrades(ItemStack item) {
        int upgrades = 0;
        ItemMeta meta = item.getItemMeta();
        List<String> loreLines = meta.getLore();
        if (loreLines != null)
        {
            for (int i = 0; i < loreLines.size(); i++) 
            {
                if (loreLines.get(i).contains(Defaults.UPGRADE_TEXT))
                {
                	String[] lores = loreLines.get(i).split(Defaults.UPGRADE_TEXT);
                	upgrades = (int) Double.parseDouble(ChatColor.stripColor(lores[1]));
                	break;
                }
            }
        }
        return upgrades;
    }

    /**
     * Sums 1 through upgrades, a triangular number: 1 gives 1, 3 gives 6, 5 gives 15; 0 is
     * special-cased to 1 because the loop would give 0.
     */
    private int getCost(int upgrades)
    {
        if(upgrades == 0)
        {
            return 1;
        }

        int cost = 0;

        for(int x = 1; x <= upgrades; x++)
        {
            cost += x;
        }

        return cost;
    }
    
    /**
     * Classifies a level by list membership, checking damage, then enchant, then sharp; a level in
     * none of the lists, including any above 50, gives an empty string.
     */
    private String upgradeType(int level)
    {
    	List<Integer> damage = Arrays.asList(1,2,6,7,11,12,16,17,21,22,23,26,27,28,31,32,33,36, 37, 38, 41, 42, 43,46,47,48);
    	List<Integer> enchant = Arrays.asList(3,4,8,9,13,14,18,19,24,29,34,39,44,49);
    	List<Integer> sharp = Arrays.asList(5,10,15,20,25,30,35,40,45,50);
    	
    	if(damage.contains(level))
    	{
    		return "damage";
    	} else if(enchant.contains(level))
    	{
    		return "enchant";
    	} else if(sharp.contains(level))
    	{
    		return "sharp";
    	}
    	
    	return "";
    	
    }
}
