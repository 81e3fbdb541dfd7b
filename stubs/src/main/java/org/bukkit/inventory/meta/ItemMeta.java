// Stand-in for the Bukkit API (org.bukkit.inventory.meta.ItemMeta): the display name, lore and
// enchantments of an item, and the attribute values (health, damage) that the item's hidden tags
// would hold on a real server.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;

/**
 * A class here, where Bukkit's ItemMeta is an interface.
 */
public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    private LinkedHashMap<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private LinkedHashMap<String, Double> attributes = new LinkedHashMap<>();

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    /** A fresh, editable list, or null when the item has no lore. */
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lines) {
        lore = lines == null ? null : new ArrayList<>(lines);
    }

    public boolean hasEnchants() {
        return !enchants.isEmpty();
    }

    public Map<Enchantment, Integer> getEnchants() {
        return new LinkedHashMap<>(enchants);
    }

    public int getEnchantLevel(Enchantment e) {
        Integer level = enchants.get(e);
        return level == null ? 0 : level;
    }

    /**
     * The restriction flag is ignored and true always comes back, whereas Bukkit refuses a level
     * outside the enchantment's range unless the flag is set.
     */
    public boolean addEnchant(Enchantment e, int level, boolean ignoreLevelRestriction) {
        enchants.remove(e);
        enchants.put(e, level);
        return true;
    }

    public Map<String, Double> getAttributes() {
        return new LinkedHashMap<>(attributes);
    }

    public void setAttribute(String name, Double value) {
        if (value == null)
            attributes.remove(name);
        else
            attributes.put(name, value);
    }

    public boolean isEmpty() {
        return displayName == null && lore == null && enchants.isEmpty() && attributes.isEmpty();
    }

    @Override
    @SuppressWarnings("unchecked")
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = getLore();
            copy.enchants = (LinkedHashMap<Enchantment, Integer>) enchants.clone();
            copy.attributes = (LinkedHashMap<String, Double>) attributes.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemMeta))
            return false;
        ItemMeta m = (ItemMeta) o;
        return Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore)
                && enchants.equals(m.enchants) && attributes.equals(m.attributes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, enchants, attributes);
    }
}
