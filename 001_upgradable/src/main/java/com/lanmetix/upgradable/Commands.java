/*
 * Handles the ug command through a chain of if-blocks that each match the label and first
 * argument, then send a reply or give an item and return true. Most blocks fold an operator check
 * into their condition, so a non-operator asking for weapons, gem or attrib falls through to the
 * final false. Replies take their chat prefix from the shared plugin instance.
 */
package com.lanmetix.upgradable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Commands implements CommandExecutor {

    private final Upgradable main;
    private final Random rng = new Random();

    public Commands(Upgradable plugin) {
        this.main = plugin;
    }


    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // An empty argument array is caught here, so the args[0] reads below run only when at
        // least one argument exists; for any other label the equalsIgnoreCase fails first and args
        // is never indexed.
        if (commandLabel.equalsIgnoreCase("ug") && (args.length == 0 || args[0].equals("commands"))) {
            sender.sendMessage(
                    main.preText + ChatColor.GREEN + "----Upgradable Commands----\n" +
                            "/ug help - displays information about the plugin\n");
            return true;
        }

        if (commandLabel.equalsIgnoreCase("ug") && args[0].equals("help")) {
            sender.sendMessage(main.preText + ChatColor.GREEN + "----Upgradable Information----\n)");
            return true;
        }

        if (commandLabel.equalsIgnoreCase("ug") && args[0].equals("weapons") && sender.isOp()) {
            for (String s : main.upgrades) {
                sender.sendMessage(main.preText + s);
            }
            return true;
        }

        // The crafting listeners recognise this gem by its green display name, compared ignoring
        // case, and CraftCustomRecipe also checks this exact first lore line, so changing either
        // breaks upgrades.
        if (commandLabel.equalsIgnoreCase("ug") && args[0].equals("gem") && sender.isOp() && sender instanceof Player) {
            Player p = (Player) sender;
            List<String> lore = new ArrayList<String>();
            ItemStack item = new ItemStack(Material.EMERALD, 64);
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.GREEN + "Upgrade Gem");
            lore.clear();
            lore.add("Make your weapons stronger!");
            meta.setLore(lore);
            item.setItemMeta(meta);
            p.getInventory().addItem(item);
            return true;
        }

        // The display name is applied before the Attributes wrapper is built, and the player
        // receives the stack the wrapper returns, not the local item.
        if (commandLabel.equalsIgnoreCase("ug") && args[0].equals("attrib") && sender.isOp() && sender instanceof Player) {
            ItemStack item = new ItemStack(Material.DIAMOND_SWORD);

            ItemMeta im = item.getItemMeta();
            im.setDisplayName(ChatColor.GOLD + "Wonderous Sword");
            item.setItemMeta(im);

            Attributes attributes = new Attributes(item);

            // Add generic max health to the container
            attributes.add(Attributes.Attribute.newBuilder().name("Health").type(Attributes.AttributeType.GENERIC_MAX_HEALTH).amount(20.0).build());

            // Add generic movement speed to the container
            attributes.add(Attributes.Attribute.newBuilder().name("Speed").type(Attributes.AttributeType.GENERIC_MOVEMENT_SPEED).amount(0.8).build());

            attributes.add(Attributes.Attribute.newBuilder().name("Damage").type(Attributes.AttributeType.GENERIC_ATTACK_DAMAGE).amount(10).build());
            ((Player)sender).getInventory().addItem(attributes.getStack());
            return true;
        }

        // Unlike the blocks above, the operator test sits inside, so a non-operator player gets a
        // red refusal and true instead of falling through.
        if (commandLabel.equalsIgnoreCase("ug") && args[0].equals("getitem") && sender instanceof Player) {
            if (sender.isOp())  {
                Player p = (Player) sender;
                sender.sendMessage(main.preText + ChatColor.GREEN + "" + p.getItemInHand().getType().toString());
            } else {
                sender.sendMessage(main.preText + ChatColor.RED + "You must be an OP to use this command!");
            }
            return true;
        }
        // Returning false lets Bukkit show the command's usage text.
        return false;
    }
}
