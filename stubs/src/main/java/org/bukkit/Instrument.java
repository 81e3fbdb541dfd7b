// Stand-in for the Bukkit API (org.bukkit.Instrument).
package org.bukkit;

public enum Instrument {
    PIANO
}
