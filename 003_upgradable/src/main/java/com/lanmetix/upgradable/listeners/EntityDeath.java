/*
 * Awards upgrade tokens when a player kills a hostile mob. The handler runs at MONITOR priority
 * and skips cancelled events. It takes the mob's configured maximum and optionally randomizes it.
 * It then either adds a cloned token item of a random type to the mob's drops or, when item drops
 * are off, credits a random token type straight to the killer through the plugin API.
 */
package com.lanmetix.upgradable.listeners;

import com.lanmetix.upgradable.Upgradable;
import com.lanmetix.upgradable.utils.RandomInt;

import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class EntityDeath implements Listener
{
    private final Upgradable main;

    public EntityDeath(Upgradable plugin)
    {
        main = plugin;
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void trackDeaths(EntityDeathEvent event)
    {
    	if (event.getEntity().getKiller() != null)
    	{
	    	if (event.getEntityType() != null)
	    	{
	    		if(event.getEntity() instanceof Monster)
	    		{
	    			Player killer = event.getEntity().getKiller();
	    			// The configured max from Config.mobs is the drop amount unless randomization
	    			// is on.
	    			int dropAmount = main.config.mobs.get(event.getEntityType()).maxTokens;

	    			if(main.config.RANDOMIZE_DROP_AMOUNTS)
	    			{
	    				// Replaces the fixed amount with a RandomInt value between 1 and the
	    				// configured max.
	    				dropAmount = RandomInt.get(1, dropAmount, true);
	    			}

	    			if(main.config.DROP_TOKENS)
		            {
		                // getDrop returns null when the amount is zero or less, in which case
		                // nothing is added to the drops.
		                ItemStack drop = getDrop(dropAmount);
		                if(drop != null)
		                {
		                	event.getDrops().add(drop);
		                }
		            } else
		            {
		                // The type names from getTokenType match the keys TokenStats seeds, so the
		                // credit lands on an existing entry.
		                main.api.addToken(killer.getUniqueId(), getTokenType(), dropAmount, true);
		            }
	    		}
	    	}
	    }
    }

    // picks one of the three token types with roughly equal chance
    private ItemStack getDrop(int count)
    {
        ItemStack drop = null;
        // A roll below 33 picks armor, 33 to 66 weapon and anything higher tool; e.g. a roll of 50
        // gives a weapon token.
        int i = RandomInt.get(1, 100, true);
        int drop_int = 0;
        if(i < 33)
        {
            drop_int = 1;
        }
        else if(i < 67)
        {
            drop_int = 2;
        } else
        {
            drop_int = 3;
        }

        switch(drop_int)
        {
            case 1:
                // Cloned so setAmount below changes only this drop, not the shared template held
                // by Config.
                drop = main.config.armor.token.clone();
                break;
            case 2:
                drop = main.config.weapon.token.clone();
                break;
            case 3:
                drop = main.config.tool.token.clone();
                break;
            default:
                break;
        }

        if(drop != null && count > 0)
        {
            drop.setAmount(count);
            return drop;
        }

        return null;
    }

    private String getTokenType()
    {
        String type = "";

        int i = RandomInt.get(1, 3, true);

        switch(i)
        {
            case 1:
                type = "Armor";
                break;
            case 2:
                type = "Weapon";
                break;
            case 3:
                type = "Tool";
                break;
            default:
                break;
        }

        return type;
    }
}
