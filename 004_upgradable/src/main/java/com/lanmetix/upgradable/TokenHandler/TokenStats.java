/*
 * Holds one player's UUID, name and a count per UpgradeType, adjusted by add and remove.
 */
package com.lanmetix.upgradable.TokenHandler;

import java.util.HashMap;
import java.util.UUID;

public class TokenStats {

    private final UUID id;
    private final String name;
    /**
     * The constructor seeds all three types with 0, so get never unboxes a missing value.
     */
    private final HashMap<UpgradeType, Integer> tokens = new HashMap<>();

    public TokenStats(UUID uuid, String playerName) {
        id = uuid;
        name = playerName;
        tokens.put(UpgradeType.ARMOR, 0);
        tokens.put(UpgradeType.WEAPON, 0);
        tokens.put(UpgradeType.TOOL, 0);
    }

    public UUID getUUID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int get(UpgradeType type) {
        return tokens.get(type);
    }

    public void add(UpgradeType type, int amount) {
        tokens.put(type, tokens.get(type) + amount);
    }

    public void remove(UpgradeType type, int amount) {
        // Subtracts without any lower bound; here nothing stops the count from going below zero.
        tokens.put(type, tokens.get(type) - amount);
    }
}
