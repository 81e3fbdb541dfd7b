// Stand-in for the Bukkit API (org.bukkit.Location): where an entity stands and which way it faces.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
    private final World world;

    public Location(World world) {
        this.world = world;
    }

    /** Entities of the stand-in server all face along the x axis. */
    public Vector getDirection() {
        return new Vector(1, 0, 0);
    }
}
