/*
 * Keeps strings under integer keys: set replaces any earlier entry for that key, and get returns
 * null for a missing key.
 */
package com.lanmetix.upgradable;

import java.util.Collection;
import java.util.HashMap;

public class UpgradeManager {
    
    private final HashMap<Integer, String> upgrade = new HashMap<>();
    
    public void set(Integer i, String s) {
        upgrade.put(i, s);
    }
    
    public String get(Integer i) {
        return upgrade.get(i);
    }
    
    public final Collection<String> getAll() {
        return upgrade.values();
    }
    
}
