// Stand-in for the Bukkit API (org.bukkit.plugin.PluginManager): the loaded plugins and the event
// handlers they registered. callEvent runs handlers from LOWEST to MONITOR priority, skipping
// those that ignore cancelled events once the event is cancelled.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    private static class Handler {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final EventHandler info;

        Handler(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.info = method.getAnnotation(EventHandler.class);
        }
    }

    public void addPlugin(JavaPlugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public List<JavaPlugin> getPlugins() {
        return new ArrayList<>(plugins.values());
    }

    public void enablePlugin(JavaPlugin plugin) {
        Bukkit.getLogger().info("Enabling " + plugin.getName());
        try {
            plugin.setEnabled(true);
        } catch (Throwable t) {
            Bukkit.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), t);
            disablePlugin(plugin);
        }
    }

    /** Calls onDisable and drops the plugin's event handlers. */
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled())
            return;
        Bukkit.getLogger().info("Disabling " + plugin.getName());
        // Unlike Bukkit, which also cancels the plugin's tasks and unregisters its services, only
        // the event handlers are dropped here.
        handlers.removeIf(h -> h.plugin == plugin);
        ((JavaPlugin) plugin).setEnabled(false);
    }

    /**
     * Unlike Bukkit, which refuses a listener from a disabled plugin and reports malformed handler
     * methods, this stub accepts any plugin and skips such methods silently.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method m : listener.getClass().getDeclaredMethods()) {
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1
                    && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                m.setAccessible(true);
                handlers.add(new Handler(plugin, listener, m));
            }
        }
    }

    public void callEvent(Event event) {
        List<Handler> run = new ArrayList<>(handlers);
        run.sort(Comparator.comparing(h -> h.info.priority()));
        for (Handler h : run) {
            if (!h.method.getParameterTypes()[0].isInstance(event))
                continue;
            if (h.info.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled())
                continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + h.plugin.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
