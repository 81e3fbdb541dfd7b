// Stand-in for the Bukkit API (org.bukkit.Location): which way an entity faces.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
    /** Entities of the stand-in server all face along the x axis. */
    public Vector getDirection() {
        return new Vector(1, 0, 0);
    }
}
