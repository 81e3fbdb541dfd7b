// Stand-in for the Bukkit API (org.bukkit.scheduler.BukkitRunnable): a task the stand-in server
// runs on a later tick.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    public void runTaskLater(Plugin plugin, long delay) {
        Bukkit.getServer().schedule(this, delay);
    }
}
