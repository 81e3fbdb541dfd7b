// Stand-in for the Bukkit API (org.bukkit.configuration.ConfigurationSection): values under
// dotted paths. A path missing here is looked up in the defaults, when there are any.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    protected ConfigurationSection defaults;

    public Object get(String path) {
        Object value = map.get(path);
        int dot = path.indexOf('.');
        if (value == null && dot >= 0) {
            Object child = map.get(path.substring(0, dot));
            if (child instanceof ConfigurationSection)
                value = ((ConfigurationSection) child).get(path.substring(dot + 1));
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null)
                map.remove(path);
            else
                map.put(path, value);
            return;
        }
        Object child = map.get(path.substring(0, dot));
        // Setting null below a missing section still creates an empty section here, whereas Bukkit
        // returns without creating it.
        if (!(child instanceof ConfigurationSection)) {
            child = new ConfigurationSection();
            map.put(path.substring(0, dot), child);
        }
        ((ConfigurationSection) child).set(path.substring(dot + 1), value);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        Object value = get(path);
        return value instanceof Boolean && (Boolean) value;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List)
            for (Object o : (List<?>) value)
                list.add(String.valueOf(o));
        return list;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    /** The keys of this section itself; only deep == false is supported. */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(map.keySet());
    }
}
