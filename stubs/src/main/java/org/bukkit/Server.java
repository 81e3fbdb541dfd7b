// Stand-in for the Bukkit API (org.bukkit.Server): the players, plugins, services, recipes and
// pending tasks of the stand-in server, and its console output.
package org.bukkit;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public class Server {
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final List<Recipe> recipes = new ArrayList<>();
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    protected final Map<String, Player> players = new LinkedHashMap<>();

    public Server(PrintStream out) {
        this.out = out;
    }

    public void print(String line) {
        out.println(line);
    }

    public void log(LogRecord record) {
        String text = "[" + record.getLevel() + "] " + new SimpleFormatter().formatMessage(record);
        if (record.getThrown() != null) {
            StringWriter trace = new StringWriter();
            record.getThrown().printStackTrace(new PrintWriter(trace));
            text += "\n" + trace;
        }
        print(text);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public Player getPlayer(UUID id) {
        for (Player p : players.values())
            if (p.getUniqueId().equals(id))
                return p;
        return null;
    }

    /** The online player of exactly that name, ignoring case. */
    public Player getPlayer(String name) {
        // Bukkit's getPlayer(String) also accepts the start of a name, while this stub finds a
        // player only by the whole name.
        return players.get(name.toLowerCase());
    }

    public boolean addRecipe(Recipe recipe) {
        return recipes.add(recipe);
    }

    public Iterator<Recipe> recipeIterator() {
        return recipes.iterator();
    }

    /** Tasks run, in order, once the current console action is done. */
    public void schedule(Runnable task, long delay) {
        // The delay is ignored: Bukkit's scheduler waits that many ticks, while here the task runs
        // at the next runTasks call.
        tasks.add(task);
    }

    public void runTasks() {
        while (!tasks.isEmpty())
            tasks.poll().run();
    }
}
