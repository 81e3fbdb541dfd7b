// Stand-in for the ItemAPI custom enchantment kinds, each with the name it shows.
package com.lanmetix.itemapi.enchants;

public enum CTypes {
    ABSORB("Absorbtion");

    private final String displayName;

    CTypes(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
