/*
 * Builds and keeps a nine-slot menu for one player. Slot 0 shows the item being upgraded, and each
 * UpgradeType gets an upgrade button with its cost and a sell button with the player's token
 * count. open fills the slots and shows the menu, and upgrade and the update methods refresh those
 * slots in place afterwards. Buttons are built in the shared menuitem field: set starts a fresh
 * stack, addLore appends lines, then the caller places it, so each button needs those steps in
 * that order.
 */
package com.lanmetix.upgradable;

import com.lanmetix.itemapi.ItemAPI;
import com.lanmetix.upgradable.TokenHandler.UpgradeType;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class UpgradableGUI {

    /**
     * Scratch stack the button builders write into. After updateTokenCount it refers to a stack
     * that sits in the inventory.
     */
    private ItemStack menuitem;
    /**
     * Item shown in slot 0 and passed to every cost lookup. open sets it, and upgrade replaces it
     * with its result.
     */
    private ItemStack baseitem;
    private final Player p;
    private final Inventory inv;
    public final String TITLE;
    private final Upgradable main;

    public UpgradableGUI(Upgradable m, Player p) {
        this.main = m;
        this.p = p;
        TITLE = p.getName() + " - Upgrades";
        inv = Bukkit.createInventory(null, 9, TITLE);
    }

    public int getCost(final UpgradeType t) {
        if (t.equals(UpgradeType.ARMOR)) {
            return main.upgradeArmor.getUpgradeCost(baseitem);
        } else if (t.equals(UpgradeType.WEAPON)) {
            return main.upgradeWeapon.getUpgradeCost(baseitem);
        } else if (t.equals(UpgradeType.TOOL)) {
            return main.upgradeTool.getUpgradeCost(baseitem);
        }
        // Types other than the three handled give 0, the value the lore builders show as "Cannot
        // be upgraded".
        return 0;
    }

    public void upgrade(final UpgradeType t, final int cost) {
        // Tokens are removed and the sell button refreshed before the item changes. Nothing here
        // compares the cost with the balance, so that check rests with the caller.
        main.API.removeToken(p.getUniqueId(), t, cost);
        updateTokenCount(inv.getItem(t.getSellSlot()), t);
        if (t.equals(UpgradeType.ARMOR)) {
            baseitem = main.upgradeArmor.upgrade(p.getUniqueId(), p.getItemInHand());
        } else if (t.equals(UpgradeType.WEAPON)) {
            baseitem = main.upgradeWeapon.upgrade(p.getUniqueId(), p.getItemInHand());
        } else if (t.equals(UpgradeType.TOOL)) {
            baseitem = main.upgradeTool.upgrade(p.getUniqueId(), p.getItemInHand());
        }
        // The held stack itself was passed to the upgrade, and the result becomes both the slot 0
        // item and the item in hand.
        inv.setItem(0, baseitem);
        p.setItemInHand(baseitem);
    }

    public void open(final ItemStack i) {
        baseitem = i;
        inv.setItem(0, i);
        // Upgrade buttons are added only for a real item. With an empty hand the menu holds just
        // slot 0 and the three sell buttons.
        if (!i.getType().equals(Material.AIR)) {
            setArmorUpgrade();
            inv.setItem(UpgradeType.ARMOR.getUpgradeSlot(), menuitem.clone());
            setWeaponUpgrade();
            inv.setItem(UpgradeType.WEAPON.getUpgradeSlot(), menuitem.clone());
            setToolUpgrade();
            inv.setItem(UpgradeType.TOOL.getUpgradeSlot(), menuitem.clone());
        }

        setTokenCount(UpgradeType.ARMOR);
        // menuitem itself is placed here. The next set call makes a new stack, so slots never
        // share one, and after open menuitem still points at the tool sell button.
        inv.setItem(UpgradeType.ARMOR.getSellSlot(), menuitem);
        setTokenCount(UpgradeType.WEAPON);
        inv.setItem(UpgradeType.WEAPON.getSellSlot(), menuitem);
        setTokenCount(UpgradeType.TOOL);
        inv.setItem(UpgradeType.TOOL.getSellSlot(), menuitem);
        p.openInventory(inv); //open the inventory
    }

    /**
     * Builds a sell button named after the type, e.g. "ARMOR Tokens", then adds the live balance
     * line followed by the sell instructions.
     */
    private void setTokenCount(final UpgradeType t) {
        set(t.getSellType(), t.name() + " Tokens");
        addLore(ChatColor.LIGHT_PURPLE + "Your tokens: " + ChatColor.WHITE + main.API.tokenCount(p.getUniqueId(), t));
        setSellLore();
    }

    public void updateTokenCount(final ItemStack update, final UpgradeType t) {
        // Pointing menuitem at update lets setSellLore append onto this same stack. The lore is
        // rebuilt from an empty list first, so repeated refreshes do not pile up duplicate lines.
        menuitem = update;
        ItemMeta meta = menuitem.getItemMeta();
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.LIGHT_PURPLE + "Your tokens: " + ChatColor.WHITE + main.API.tokenCount(p.getUniqueId(), t));
        meta.setLore(lore);
        menuitem.setItemMeta(meta);
        setSellLore();
        inv.setItem(t.getSellSlot(), update);
    }

    public void updateUpgradeCost(final ItemStack update, final UpgradeType t) {
        // Stays 0 for an unmatched type, which lands in the "Cannot be upgraded" branch.
        int c = 0;
        if (t.equals(UpgradeType.ARMOR)) {
            c = main.upgradeArmor.getUpgradeCost(baseitem);
        } else if (t.equals(UpgradeType.WEAPON)) {
            c = main.upgradeWeapon.getUpgradeCost(baseitem);
        } else if (t.equals(UpgradeType.TOOL)) {
            c = main.upgradeTool.getUpgradeCost(baseitem);
        }
        
        ItemMeta meta = update.getItemMeta();
        List<String> lore = new ArrayList<>();
        if (c > 0) {
            lore.add(ChatColor.WHITE + "Cost: " + ChatColor.GREEN + c + ChatColor.WHITE + " tokens");
            lore.add(ChatColor.LIGHT_PURPLE + "You have: " + ChatColor.GREEN
                    + main.API.tokenCount(p.getUniqueId(), t) + ChatColor.WHITE + " tokens");
        } else {
            lore.add(ChatColor.WHITE + "Cost: " + ChatColor.RED + "Cannot be upgraded");
        }
        meta.setLore(lore);
        update.setItemMeta(meta);

        // For TOOL, when the base item has a positive weapon cost, the weapon slot's lore is also
        // refreshed, since weapons and tools count the same upgrades.
        if (t.equals(UpgradeType.TOOL) && main.upgradeWeapon.getUpgradeCost(baseitem) > 0) {
            // The WEAPON call does not recurse again, so at most one extra level runs.
            ItemStack wepupdate = inv.getItem(UpgradeType.WEAPON.getUpgradeSlot());
            updateUpgradeCost(wepupdate, UpgradeType.WEAPON);
        }
    }

    private void setArmorUpgrade() {
        set(Material.IRON_CHESTPLATE, UpgradeType.ARMOR.getTitle());
        // A cost of 0 or less, such as -1, shows "Cannot be upgraded" instead of the cost and
        // balance lines. The weapon and tool builders below follow the same rule.
        int c = main.upgradeArmor.getUpgradeCost(baseitem);
        if (c > 0) {
            addLore(ChatColor.WHITE + "Cost: " + ChatColor.GREEN + c + ChatColor.WHITE + " tokens");
            addLore(ChatColor.LIGHT_PURPLE + "You have: " + ChatColor.GREEN
                    + main.API.tokenCount(p.getUniqueId(), UpgradeType.ARMOR) + ChatColor.WHITE + " tokens");
        } else {
            addLore(ChatColor.WHITE + "Cost: " + ChatColor.RED + "Cannot be upgraded");
        }
    }

    private void setWeaponUpgrade() {
        set(Material.IRON_SWORD, UpgradeType.WEAPON.getTitle());
        int c = main.upgradeWeapon.getUpgradeCost(baseitem);
        if (c > 0) {
            addLore(ChatColor.WHITE + "Cost: " + ChatColor.GREEN + c + ChatColor.WHITE + " tokens");
            addLore(ChatColor.LIGHT_PURPLE + "You have: " + ChatColor.GREEN
                    + main.API.tokenCount(p.getUniqueId(), UpgradeType.WEAPON) + ChatColor.WHITE + " tokens");
        } else {
            addLore(ChatColor.WHITE + "Cost: " + ChatColor.RED + "Cannot be upgraded");
        }
    }

    private void setToolUpgrade() {
        set(Material.IRON_PICKAXE, UpgradeType.TOOL.getTitle());
        int c = main.upgradeTool.getUpgradeCost(baseitem);
        if (c > 0) {
            addLore(ChatColor.WHITE + "Cost: " + ChatColor.GREEN + c + ChatColor.WHITE + " tokens");
            addLore(ChatColor.LIGHT_PURPLE + "You have: " + ChatColor.GREEN
                    + main.API.tokenCount(p.getUniqueId(), UpgradeType.TOOL) + ChatColor.WHITE + " tokens");
        } else {
            addLore(ChatColor.WHITE + "Cost: " + ChatColor.RED + "Cannot be upgraded");
        }
    }

    private void set(final Material mat, final String name) {
        // Starts a new single-item stack, dropping whatever menuitem held. The gold name is set
        // before ItemAPI.removeDamageFromItem, whose returned stack replaces menuitem.
        menuitem = new ItemStack(mat, 1);
        ItemMeta meta = menuitem.getItemMeta();
        meta.setDisplayName(ChatColor.GOLD + name);
        menuitem.setItemMeta(meta);
        menuitem = ItemAPI.removeDamageFromItem(menuitem);
    }

    private void addLore(final String l) {
        ItemMeta meta = menuitem.getItemMeta();
        List<String> lore = new ArrayList<>();
        // getLore can be null when the item has no lore yet, so existing lines are copied only
        // when present. The new line always goes last.
        if (meta.getLore() != null) {
            lore.addAll(meta.getLore());
        }
        lore.add(l);
        meta.setLore(lore);
        menuitem.setItemMeta(meta);
    }

    private void setSellLore() {
        // The blank line separates the balance from the sell instructions. The "$100" figure is
        // fixed text, not a computed price.
        addLore("");
        addLore(ChatColor.GREEN + "Left-click" + ChatColor.WHITE + " to sell 1");
        addLore(ChatColor.GREEN + "Right-click" + ChatColor.WHITE + " to sell 10");
        addLore(ChatColor.WHITE + "Receive " + ChatColor.GREEN + "$100" + ChatColor.WHITE + " per token");
    }
}
