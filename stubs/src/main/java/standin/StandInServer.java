// The stand-in server: a console that stands in for a Minecraft server so that the plugin can be
// started and used without one. It loads a plugin jar (or class folder) by its plugin.yml, the
// stand-in Vault (unless --no-vault) and TitleMaster (with --titles), then reads one action a
// line. Player messages print as "[NAME] text", titles as "[NAME title] title | subtitle", log
// records as "[LEVEL] text".
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import com.lanmetix.titlemaster.TitleMaster;

import net.citizensnpcs.api.event.NPCRightClickEvent;
import net.citizensnpcs.api.npc.NPC;
import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer extends Server {
    private final File root;
    private final List<Item> ground = new ArrayList<>();
    private Block lastSign;
    private boolean stopped;

    public StandInServer(File root, PrintStream out) {
        super(out);
        this.root = root;
        Bukkit.setServer(this);
        addRecipe(new ShapedRecipe(new ItemStack(Material.ENCHANTMENT_TABLE)).shape(" b ", "dod", "ooo")
                .setIngredient('b', Material.BOOK).setIngredient('d', Material.DIAMOND).setIngredient('o', Material.OBSIDIAN));
        addRecipe(new ShapedRecipe(new ItemStack(Material.DIAMOND_SWORD)).shape("d", "d", "s")
                .setIngredient('d', Material.DIAMOND).setIngredient('s', Material.STICK));
        addRecipe(new ShapedRecipe(new ItemStack(Material.CHEST)).shape("lll", "l l", "lll")
                .setIngredient('l', Material.LOG));
    }

    public static void main(String[] args) throws IOException {
        List<String> options = new ArrayList<>(Arrays.asList(args));
        boolean vault = !options.remove("--no-vault");
        boolean titles = options.remove("--titles");
        if (options.size() != 1) {
            System.err.println("usage: java -jar standin-server.jar [--no-vault] [--titles] PLUGIN.jar");
            System.exit(2);
        }
        StandInServer server = new StandInServer(new File("."), System.out);
        server.start(new File(options.get(0)), vault, titles);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!server.stopped && (line = in.readLine()) != null)
            server.perform(line);
        server.stop();
    }

    /** Enables the stand-in Vault and TitleMaster as asked, then the plugin at the given path. */
    public void start(File plugin, boolean vault, boolean titles) throws IOException {
        if (vault)
            enable(new Vault(), "Vault", getClass().getClassLoader(), Collections.emptyList());
        if (titles)
            enable(new TitleMaster(), "TitleMaster", getClass().getClassLoader(), Collections.emptyList());
        URLClassLoader loader = new URLClassLoader(new URL[]{plugin.toURI().toURL()}, getClass().getClassLoader());
        Map<?, ?> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = String.valueOf(description.get("name"));
        Map<?, ?> commands = (Map<?, ?>) description.get("commands");
        List<String> commandNames = new ArrayList<>();
        if (commands != null)
            for (Object command : commands.keySet())
                commandNames.add(String.valueOf(command));
        try {
            JavaPlugin main = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
            enable(main, name, loader, commandNames);
        } catch (ReflectiveOperationException e) {
            throw new IOException("Cannot load " + name, e);
        }
    }

    private void enable(JavaPlugin plugin, String name, ClassLoader loader, List<String> commands) {
        plugin.init(name, new File(root, "plugins/" + name), loader, commands);
        getPluginManager().addPlugin(plugin);
        getPluginManager().enablePlugin(plugin);
    }

    /** Disables the plugins, last loaded first. */
    public void stop() {
        if (stopped)
            return;
        stopped = true;
        List<JavaPlugin> plugins = getPluginManager().getPlugins();
        Collections.reverse(plugins);
        for (JavaPlugin p : plugins)
            getPluginManager().disablePlugin(p);
    }

    /** Runs one console action, then the tasks it scheduled. */
    public void perform(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty() || words[0].startsWith("#"))
            return;
        try {
            act(words, line.trim());
        } catch (RuntimeException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Action failed: " + line, e);
        }
        runTasks();
    }

    private void act(String[] w, String line) {
        if (w[0].equals("stop")) {
            stop();
            return;
        }
        if (w[0].equals("recipes")) {
            for (java.util.Iterator<Recipe> it = recipeIterator(); it.hasNext(); )
                print("[recipe] " + it.next().getResult().getType());
            return;
        }
        if (w[0].equals("join")) {
            Player p = new Player(w[1], UUID.nameUUIDFromBytes(("OfflinePlayer:" + w[1]).getBytes(StandardCharsets.UTF_8)), new World("world"));
            players.put(w[1].toLowerCase(), p);
            getPluginManager().callEvent(new PlayerJoinEvent(p));
            return;
        }
        Player p = getPlayer(w[1]);
        // Everything after the player's name, for the actions that take free text.
        String[] parts = line.split("\\s+", 3);
        String rest = parts.length > 2 ? parts[2] : "";
        if (p == null && !w[0].equals("money") && !w[0].equals("balance")) {
            print("no player " + w[1] + " is online");
            return;
        }
        switch (w[0]) {
            case "op":
                p.setOp(true);
                break;
            case "perm":
                p.addPermission(w[2]);
                break;
            case "mode":
                p.setGameMode(GameMode.valueOf(w[2].toUpperCase()));
                break;
            case "world":
                p.setWorld(new World(w[2]));
                break;
            case "hold":
                p.setItemInHand(new ItemStack(Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 1));
                break;
            case "run":
                command(p, Arrays.copyOfRange(w, 2, w.length));
                break;
            case "click":
                click(p, Integer.parseInt(w[2]), w[3].equalsIgnoreCase("right") ? ClickType.RIGHT : ClickType.LEFT);
                break;
            case "sign":
                sign(p, rest);
                break;
            case "use":
                use(p, w[2]);
                break;
            case "npc":
                getPluginManager().callEvent(new NPCRightClickEvent(new NPC(rest), p));
                break;
            case "kill":
                kill(p, EntityType.valueOf(w[2].toUpperCase()), w.length > 3 ? new World(w[3]) : p.getWorld());
                break;
            case "pickup":
                pickup(p);
                break;
            case "money":
            case "balance":
                money(w[1], w[0].equals("money") ? Double.parseDouble(w[2]) : 0);
                break;
            case "look":
                look(p);
                break;
            default:
                print("unknown action " + w[0]);
        }
    }

    private void command(Player p, String[] typed) {
        String label = typed[0].startsWith("/") ? typed[0].substring(1) : typed[0];
        String[] args = Arrays.copyOfRange(typed, 1, typed.length);
        for (JavaPlugin plugin : getPluginManager().getPlugins()) {
            PluginCommand command = plugin.getCommand(label);
            // The executor's result is ignored, and neither the command permission nor the label's
            // case is handled, whereas Bukkit matches labels in lower case, tests the permission
            // first and sends the usage message when the executor returns false.
            if (command != null && plugin.isEnabled() && command.getExecutor() != null) {
                try {
                    command.getExecutor().onCommand(p, command, label, args);
                } catch (RuntimeException e) {
                    Bukkit.getLogger().log(Level.SEVERE, "An internal error occurred while attempting to perform /" + label, e);
                }
                return;
            }
        }
        p.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    private void click(Player p, int slot, ClickType type) {
        Inventory top = p.getOpenInventory();
        if (top == null) {
            print("[" + p.getName() + "] has no inventory open");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(p, top, slot, type);
        getPluginManager().callEvent(event);
        print("[click] " + (event.isCancelled() ? "cancelled" : "not cancelled"));
    }

    private void sign(Player p, String text) {
        String[] lines = Arrays.copyOf(text.split("\\|", -1), 4);
        for (int i = 0; i < 4; i++)
            lines[i] = lines[i] == null ? "" : lines[i];
        Block block = new Block(Material.SIGN_POST);
        SignChangeEvent event = new SignChangeEvent(p, lines);
        getPluginManager().callEvent(event);
        Sign sign = (Sign) block.getState();
        if (!event.isCancelled())
            for (int i = 0; i < 4; i++)
                sign.setLine(i, event.getLine(i));
        lastSign = block;
        StringBuilder shown = new StringBuilder("[sign]");
        for (int i = 0; i < 4; i++)
            shown.append(i == 0 ? " " : " | ").append(sign.getLine(i).replace('\u00A7', '&'));
        print(shown.toString());
    }

    private void use(Player p, String target) {
        PlayerInteractEvent event;
        if (target.equals("air"))
            event = new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, null);
        else if (target.equals("sign") && lastSign != null)
            event = new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, lastSign);
        else
            event = new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, new Block(Material.valueOf(target.toUpperCase())));
        getPluginManager().callEvent(event);
        print("[use] " + (event.isCancelled() ? "cancelled" : "not cancelled"));
    }

    private void kill(Player killer, EntityType type, World world) {
        LivingEntity mob = type.isMonster() ? new Monster(type, world) : new LivingEntity(type, world);
        mob.setKiller(killer);
        List<ItemStack> drops = new ArrayList<>();
        // Fixed drops: one rotten flesh for a zombie, one bone for a skeleton and none for other
        // mobs, where a real server rolls random drops and experience.
        if (type == EntityType.ZOMBIE)
            drops.add(new ItemStack(Material.ROTTEN_FLESH));
        else if (type == EntityType.SKELETON)
            drops.add(new ItemStack(Material.BONE));
        getPluginManager().callEvent(new EntityDeathEvent(mob, drops));
        for (ItemStack drop : drops) {
            ground.add(new Item(drop, world));
            print("[ground] " + describe(drop));
        }
    }

    private void pickup(Player p) {
        for (Item item : new ArrayList<>(ground)) {
            PlayerPickupItemEvent event = new PlayerPickupItemEvent(p, item);
            getPluginManager().callEvent(event);
            if (!event.isCancelled() && p.getInventory().addItem(item.getItemStack())) {
                item.remove();
                print("[" + p.getName() + " picked up] " + describe(item.getItemStack()));
            }
            if (item.isDead())
                ground.remove(item);
        }
    }

    private void money(String name, double deposit) {
        RegisteredServiceProvider<Economy> economy = getServicesManager().getRegistration(Economy.class);
        if (economy == null) {
            print("[economy] no economy is loaded");
            return;
        }
        if (deposit != 0)
            economy.getProvider().depositPlayer(name, deposit);
        print("[economy] " + name + " has " + economy.getProvider().getBalance(name));
    }

    private void look(Player p) {
        print("[look] hand: " + describe(p.getItemInHand()));
        Inventory open = p.getOpenInventory();
        if (open == null)
            return;
        print("[look] open: " + ChatColor.stripColor(open.getName()));
        for (int i = 0; i < open.getSize(); i++)
            if (open.getItem(i) != null)
                print("[look] slot " + i + ": " + describe(open.getItem(i)));
    }

    private static String describe(ItemStack item) {
        return ChatColor.stripColor(item.toString());
    }
}
