/*
 * Rewards players for killing monsters in the configured worlds with upgrade tokens. The amount
 * comes from the per-mob config, optionally randomised. It is either dropped as a token item of a
 * random type or credited straight to the player through main.API.
 */
package com.lanmetix.upgradable.listeners;

import com.lanmetix.upgradable.TokenHandler.UpgradeType;
import com.lanmetix.upgradable.Upgradable;
import com.lanmetix.upgradable.utils.RandomInt;

import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class EntityDeath implements Listener {

    private final Upgradable main;

    public EntityDeath(Upgradable plugin) {
        main = plugin;
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void trackDeaths(EntityDeathEvent e) {

        // Skips deaths outside the configured worlds and deaths without a player killer.
        if (!main.config.worlds.contains(e.getEntity().getWorld().getName()) || e.getEntity().getKiller() == null || e.getEntityType() == null) return;

        if (!(e.getEntity() instanceof Monster )) {
            return;
        }

        Player p = e.getEntity().getKiller();

        // Killers carrying "npc" metadata get nothing.
        if(p.hasMetadata("npc")) {
            return;
        }

        // maxTokens is looked up by the dead entity's type in main.config.mobs.
        int dropAmount = main.config.mobs.get(e.getEntityType()).maxTokens;

        if(main.config.RANDOMIZE_DROP_AMOUNTS) {
            // With randomising on, the amount is re-rolled by RandomInt with 1 and the configured
            // maximum as bounds.
            dropAmount = RandomInt.get(1, dropAmount, true);
        }

        // DROP_TOKENS picks between a physical item, which PlayerPickup turns into tokens when
        // collected, and a direct credit. An amount of 0 or less gives nothing either way.
        if(main.config.DROP_TOKENS && dropAmount > 0) {
            ItemStack drop = getDrop(dropAmount);
            if (drop != null) {
                e.getDrops().add(drop);
            }
        } else if (dropAmount > 0){
            main.API.addToken(p.getUniqueId(), getTokenType(), dropAmount, true);
        }
    }

    private ItemStack getDrop(int count) {
        ItemStack drop = null;
        // Roll 1-100 and split into roughly equal thirds per token type
        int roll = RandomInt.get(1, 100, true);
        int i;
        // Rolls 1-32 give armor, 33-66 weapon and 67-100 tool, e.g. a roll of 50 gives a weapon
        // token.
        if (roll < 33) {
            i = 1;
        } else if (roll < 67) {
            i = 2;
        } else {
            i = 3;
        }

        switch(i) {
            case 1:
                // The configured token is cloned so that setAmount below does not change the
                // shared template.
                drop = main.config.armor.token.clone();
                break;
            case 2:
                drop = main.config.weapon.token.clone();
                break;
            case 3:
                drop = main.config.tool.token.clone();
                break;
        }

        if(drop != null) {
            if(count > 0) {
                drop.setAmount(count);
                return drop;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    private UpgradeType getTokenType() {
        // Picks armor, weapon or tool at random for a direct credit.
        int i = RandomInt.get(1, 3, true);
        switch(i) {
            case 1:
                return UpgradeType.ARMOR;
            case 2:
                return UpgradeType.WEAPON;
            case 3:
                return UpgradeType.TOOL;
        }
        return null;
    }
}
