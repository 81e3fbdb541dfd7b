/*
 * Reacts to player clicks in three ways. Right-clicking an enchantment table is blocked when the
 * config disables it. Right clicks while holding armor that IsUpgradable accepts are cancelled.
 * Right-clicking a standing sign marked "[ UPGRADABLE ]" sends the held item to the armor, weapon
 * or tool handler named on the sign, once item and permission checks pass.
 */
package com.lanmetix.upgradable.listeners;

import com.lanmetix.upgradable.Upgradable;
import com.lanmetix.upgradable.utils.IsUpgradable;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerInteract implements Listener {

    private final Upgradable main;

    private final IsUpgradable isUpgradable = new IsUpgradable();

    public PlayerInteract(Upgradable plugin) {
        main = plugin;
    }

    /**
     * Runs at MONITOR even for cancelled events, yet still cancels events itself.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = false)
    public void playerInteract(PlayerInteractEvent e) {

        //Block enchantment table use when disabled
        if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && e.getClickedBlock().getType().equals(Material.ENCHANTMENT_TABLE) && main.config.DISABLE_ENCHANT_TABLE) {
            e.setCancelled(true);
            e.getPlayer().sendMessage("[Upgradable] Enchantment tables are DISABLED on this server, please use /ug");
            return;
        } else if (isUpgradable.checkArmor(e.getPlayer().getItemInHand()) && (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.RIGHT_CLICK_AIR))) {
            e.setCancelled(true);
            // Resyncs the player's inventory one tick after the cancel, so the client shows the
            // item where the server keeps it.
            new BukkitRunnable() {
                public void run() {
                    e.getPlayer().updateInventory();
                }
            }.runTaskLater(main, 1L);
        }

        //Only handle right clicks on sign posts
        if(!e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || !e.getClickedBlock().getState().getType().equals(Material.SIGN_POST)) {
            return;
        } else {
            //Make sure user has permission to use UPGRADABLE
            Player p = e.getPlayer();
            // The player is rejected only when the held item type is not allowed, the player is
            // not op and lacks upgrade.<MATERIAL>, e.g. upgrade.DIAMOND_SWORD.
            if (!main.API.isAllowed(p.getItemInHand().getType()) && !p.isOp() && !p.hasPermission("upgrade." + p.getItemInHand().getType().name())) {
                if(!main.API.isAllowed(p.getItemInHand().getType())) {
                    p.sendMessage("[Upgradable] That item is not permitted to be upgradable.");
                } else {
                    p.sendMessage("[Upgradable] You do not have permission to upgrade that.");
                }
                return;
            }
            Sign sign = (Sign) e.getClickedBlock().getState();
            // The header must match exactly what SignEdit writes, colour code included.
            if (sign.getLine(0).equals(ChatColor.GREEN + "[ UPGRADABLE ]")) {
                // The third line picks the handler; any other text does nothing.
                switch (sign.getLine(2)) {
                    case "Armor":
                        main.armorNPC.interact(p.getItemInHand(), p.getUniqueId());
                        break;
                    case "Weapon":
                        main.weaponNPC.interact(p.getItemInHand(), p.getUniqueId());
                        break;
                    case "Tool":
                        main.toolNPC.interact(p.getItemInHand(), p.getUniqueId());
                        break;
                }
            }
        }
    }
}
