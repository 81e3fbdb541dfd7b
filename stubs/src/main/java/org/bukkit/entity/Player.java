// Stand-in for the Bukkit API (org.bukkit.entity.Player): an online player of the stand-in server.
// Chat and titles go to the server's console.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Instrument;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Note;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class Player extends HumanEntity implements CommandSender {
    private final String name;
    private final UUID id;
    private final Set<String> permissions = new HashSet<>();
    private boolean op;
    private GameMode mode = GameMode.SURVIVAL;

    public Player(String name, UUID id, World world) {
        super(world);
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return id;
    }

    /**
     * This is always true here, whereas Bukkit reports false once the player has logged out.
     */
    public boolean isOnline() {
        return true;
    }

    @Override
    public void sendMessage(String message) {
        // Colour codes are stripped before printing, whereas a real client shows them as colours.
        Bukkit.getServer().print("[" + name + "] " + ChatColor.stripColor(message));
    }

    public void sendTitle(String title, String subtitle) {
        Bukkit.getServer().print("[" + name + " title] " + ChatColor.stripColor(title) + " | " + ChatColor.stripColor(subtitle));
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean hasPermission(String node) {
        return op || permissions.contains(node);
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    public GameMode getGameMode() {
        return mode;
    }

    public void setGameMode(GameMode mode) {
        this.mode = mode;
    }

    /** The stack in the held slot itself, or a new AIR stack when the hand is empty. */
    public ItemStack getItemInHand() {
        ItemStack held = getInventory().getItem(getInventory().getHeldItemSlot());
        return held != null ? held : new ItemStack(Material.AIR);
    }

    public void setItemInHand(ItemStack item) {
        getInventory().setItem(getInventory().getHeldItemSlot(), item);
    }

    public void updateInventory() {
        Bukkit.getServer().print("[" + name + " inventory updated]");
    }

    public void playNote(Location loc, Instrument instrument, Note note) {
    }

    public void setVelocity(Vector v) {
    }

    /**
     * No effect is applied here even though true is returned, whereas Bukkit applies the effect
     * before reporting success.
     */
    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
    }
}
