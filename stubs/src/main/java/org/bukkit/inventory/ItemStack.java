// Stand-in for the Bukkit API (org.bukkit.inventory.ItemStack): a material, an amount and a meta.
// getItemMeta hands out a copy and setItemMeta stores one, as on a real server. An ItemStack
// turns into a map and back so that YamlConfiguration can save and load it.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** A copy of the meta; null for AIR. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR)
            return null;
        return meta == null ? new ItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta m) {
        meta = m == null ? null : m.clone();
        return true;
    }

    public boolean hasItemMeta() {
        return meta != null && !meta.isEmpty();
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return meta == null ? new LinkedHashMap<>() : meta.getEnchants();
    }

    public boolean containsEnchantment(Enchantment e) {
        return getEnchantmentLevel(e) > 0;
    }

    public int getEnchantmentLevel(Enchantment e) {
        return meta == null ? 0 : meta.getEnchantLevel(e);
    }

    public void addUnsafeEnchantment(Enchantment e, int level) {
        ItemMeta m = getItemMeta();
        m.addEnchant(e, level, true);
        meta = m;
    }

    public void addEnchantments(Map<Enchantment, Integer> enchantments) {
        for (Map.Entry<Enchantment, Integer> e : enchantments.entrySet())
            addUnsafeEnchantment(e.getKey(), e.getValue());
    }

    /** Equal but for the amount; never similar to null. */
    public boolean isSimilar(ItemStack other) {
        return other != null && other.type == type && Objects.equals(getItemMeta(), other.getItemMeta());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && isSimilar((ItemStack) o) && ((ItemStack) o).amount == amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, meta);
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }

    /**
     * Unlike Bukkit, which stores the meta as one nested meta entry and leaves the "==" class key
     * to the YAML layer, this stub flattens the name, lore, enchantments and attributes into keys
     * of their own and adds the "==" key itself.
     */
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("==", ItemStack.class.getName());
        map.put("type", type.name());
        map.put("amount", amount);
        if (meta != null) {
            if (meta.hasDisplayName())
                map.put("display-name", meta.getDisplayName());
            if (meta.getLore() != null)
                map.put("lore", meta.getLore());
            Map<String, Object> enchants = new LinkedHashMap<>();
            for (Map.Entry<Enchantment, Integer> e : meta.getEnchants().entrySet())
                enchants.put(e.getKey().getName(), e.getValue());
            if (!enchants.isEmpty())
                map.put("enchants", enchants);
            if (!meta.getAttributes().isEmpty())
                map.put("attributes", meta.getAttributes());
        }
        return map;
    }

    /**
     * An enchantment name the server does not know (a custom one) comes back as an enchantment of
     * that name that getByName cannot find.
     */
    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> map) {
        // The amount key must be present here, whereas Bukkit takes an amount of 1 when it is
        // absent.
        ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), ((Number) map.get("amount")).intValue());
        ItemMeta m = item.getItemMeta();
        m.setDisplayName((String) map.get("display-name"));
        m.setLore((List<String>) map.get("lore"));
        Map<String, Object> enchants = (Map<String, Object>) map.get("enchants");
        if (enchants != null) {
            for (Map.Entry<String, Object> e : enchants.entrySet()) {
                Enchantment ench = Enchantment.getByName(e.getKey());
                m.addEnchant(ench != null ? ench : new Enchantment(e.getKey()), ((Number) e.getValue()).intValue(), true);
            }
        }
        Map<String, Object> attributes = (Map<String, Object>) map.get("attributes");
        if (attributes != null) {
            for (Map.Entry<String, Object> a : attributes.entrySet())
                m.setAttribute(a.getKey(), ((Number) a.getValue()).doubleValue());
        }
        item.setItemMeta(m.isEmpty() ? null : m);
        return item;
    }

    @Override
    public String toString() {
        // Bukkit prints ItemStack{TYPE x AMOUNT, META}, while this stub prints TYPE xAMOUNT
        // followed by name=, lore=, enchants= and attributes= parts.
        List<String> parts = new ArrayList<>();
        parts.add(type + " x" + amount);
        if (meta != null) {
            if (meta.hasDisplayName())
                parts.add("name=" + meta.getDisplayName());
            if (meta.getLore() != null)
                parts.add("lore=" + meta.getLore());
            if (meta.hasEnchants())
                parts.add("enchants=" + meta.getEnchants());
            if (!meta.getAttributes().isEmpty())
                parts.add("attributes=" + meta.getAttributes());
        }
        return String.join(" ", parts);
    }
}
