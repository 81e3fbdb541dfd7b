// Stand-in for the Bukkit API (org.bukkit.Bukkit): static access to the running stand-in server.
// Its logger prints each record to that server's console as "[LEVEL] text".
package org.bukkit;

import java.util.Iterator;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static final Logger LOG = Logger.getLogger("Minecraft");
    private static Server server;

    static {
        LOG.setUseParentHandlers(false);
        LOG.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (server != null)
                    server.log(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    private Bukkit() {
    }

    public static void setServer(Server s) {
        // Bukkit refuses to replace a server once one is set, while this stub lets any later call
        // swap it.
        server = s;
    }

    public static Server getServer() {
        return server;
    }

    public static Logger getLogger() {
        return LOG;
    }

    public static Player getPlayer(UUID id) {
        return server.getPlayer(id);
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    /**
     * The holder is dropped here, whereas an inventory made by Bukkit hands it back from
     * getHolder.
     */
    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(size, title);
    }

    public static Iterator<Recipe> recipeIterator() {
        return server.recipeIterator();
    }
}
