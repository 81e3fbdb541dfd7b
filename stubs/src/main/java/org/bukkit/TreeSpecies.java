// Stand-in for the Bukkit API (org.bukkit.TreeSpecies).
package org.bukkit;

public enum TreeSpecies {
    GENERIC, REDWOOD, BIRCH, JUNGLE, ACACIA, DARK_OAK
}
