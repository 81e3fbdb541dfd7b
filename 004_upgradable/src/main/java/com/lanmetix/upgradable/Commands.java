/*
 * Handles the /ug command for players. onCommand first stores the sender in the player field p and
 * its UUID in pid, then picks a branch from the label and the number and content of the arguments.
 * The branches open the per-player upgrade GUI, report upgrade costs, sell upgrade tokens through
 * the Vault economy, let operators grant or reset tokens and reload the config, list enchants and
 * configured upgrades, and save or load an inventory snapshot as YAML in the plugin data folder.
 * Shared plugin state, such as the config, the GUI cache and the token API, is reached through the
 * Upgradable instance. The private enchant helper sends its messages through p, so it relies on
 * onCommand having set p first.
 */
package com.lanmetix.upgradable;

import com.lanmetix.itemapi.ItemAPI;
import com.lanmetix.itemapi.enchants.CTypes;
import com.lanmetix.itemapi.enchants.CustomEnchantment;
import com.lanmetix.upgradable.TokenHandler.TokenStats;
import com.lanmetix.upgradable.TokenHandler.UpgradeType;
import com.lanmetix.upgradable.upgrades.EnchantItem;
import com.lanmetix.upgradable.utils.IsNumber;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A single executor keeps p and pid as fields, so their values persist between commands and are
 * overwritten by each new sender.
 */
public class Commands implements CommandExecutor
{

    /**
     * Plugin instance that gives access to the config, the per-player GUI cache invs, the token
     * API and the armor, weapon and tool upgraders.
     */
    private final Upgradable main;
    /**
     * Red prefix put in front of most replies.
     */
    private final String pretext = ChatColor.RED + "[Upgradable] ";
    /**
     * Set on every call to the sending player, or to null for the console and other non-player
     * senders; enchant also sends its messages through it.
     */
    private Player p;
    /**
     * UUID of the last player sender; it is left as it was when a non-player sends, but it is only
     * read inside the player-only block.
     */
    private UUID pid;

    public Commands(Upgradable u)
    {
        this.main = u;
    }

    /**
     * Always returns true, so Bukkit never prints the command's usage text, even for arguments no
     * branch matches; each recognised sub-command sends its own errors.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
    {

        if (sender instanceof Player)
        {
            // check to see if it is a player
            p = (Player) sender;
            // get the UUID
            pid = p.getUniqueId();
        } else
        {
            // Non-player senders fail the p != null test below and get no reply at all.
            p = null;
        }

        if (p != null) // can ONLY be run by a player
        {
            // Only the ug label is acted on; any other label goes straight to the final return
            // true.
            if (commandLabel.equalsIgnoreCase("ug"))
            {
                // No arguments opens the upgrade GUI for the held item; this branch also makes the
                // later args[0] reads, which have no length check, safe.
                if (args.length == 0) // open "normal" upgrade GUI
                {
                    // Operators skip the game-mode gate; every other player must be in Survival.
                    if (!p.isOp() && !p.getGameMode().equals(GameMode.SURVIVAL))
                    {
                        p.sendMessage(pretext + "Upgrading is only allowed in Survival mode.");
                        return true;
                    }

                    // The world allow-list from the config is matched against the player's current
                    // world name.
                    if (main.config.worlds.contains(p.getWorld().getName()))
                    {
                        // GUIs are cached per UUID in main.invs. The first call builds one for
                        // this player and later calls reuse it, and open receives the currently
                        // held item each time.
                        if (!main.invs.containsKey(pid))
                        {
                            main.invs.put(pid, new UpgradableGUI(main, p));
                            main.invs.get(pid).open(p.getItemInHand());
                        } else
                        {
                            main.invs.get(pid).open(p.getItemInHand());
                        }
                    } else
                    {
                        p.sendMessage(pretext + "Upgrading is not allowed in this world.");
                    }
                } else if (args.length == 1 && args[0].equals("check"))
                {
                    // An item qualifies if its material is on the API allow-list or the player
                    // holds a per-material permission, e.g. upgrade.DIAMOND_SWORD for a diamond
                    // sword.
                    if (main.API.isAllowed(p.getItemInHand().getType())
                            || p.hasPermission("upgrade." + p.getItemInHand().getType().name()))
                    {

                        // check for armor, weapon or tool
                        if (main.isUpgradable.checkArmor(p.getItemInHand()))
                        {
                            // The categories are tested as armor, then weapon, then tool, and the
                            // first that matches decides which upgrader prices the item.
                            p.sendMessage("The " + p.getItemInHand().getType().name() + " is upgradable for a cost of "
                                    + main.upgradeArmor.getUpgradeCost(p.getItemInHand()));
                        } else if (main.isUpgradable.checkWeapon(p.getItemInHand()))
                        {
                            p.sendMessage("The " + p.getItemInHand().getType().name() + " is upgradable for a cost of "
                                    + main.upgradeWeapon.getUpgradeCost(p.getItemInHand()));
                        } else if (main.isUpgradable.checkTool(p.getItemInHand()))
                        {
                            p.sendMessage("The " + p.getItemInHand().getType().name() + " is upgradable for a cost of "
                                    + main.upgradeTool.getUpgradeCost(p.getItemInHand()));
                        } else
                        {
                            p.sendMessage("That item is NOT upgradable.");
                        }

                    } else
                    {
                        p.sendMessage("That item is NOT upgradable.");
                    }
                } else if (args.length == 1 && args[0].equals("upcheck"))
                {
                    // Diagnostic listing of every material the API reports as upgradable, each
                    // shown with whether isAllowed accepts it.
                    for (Material m : main.API.getAllUpgradable())
                    {
                        p.sendMessage(pretext + m.name() + ": " + main.API.isAllowed(m));
                    }
                } else if (args.length == 1 && args[0].equals("buy"))
                {
                    // purchase upgrade tokens
                    if (main.config.armor.canPurchase)
                    {
                        // Buy with no type and amount shows each category's price, or says that
                        // purchases of that category are disabled.
                        p.sendMessage(pretext + "Armor upgrades cost " + ChatColor.GREEN + main.config.armor.cost);
                        p.sendMessage(" - /ug buy armor AMOUNT");
                    } else
                    {
                        p.sendMessage(pretext + "Armor upgrade purchases are DISABLED");
                    }

                    if (main.config.weapon.canPurchase)
                    {
                        p.sendMessage(pretext + "Weapon upgrades cost " + ChatColor.GREEN + main.config.weapon.cost);
                        p.sendMessage(" - /ug buy weapon AMOUNT");
                    } else
                    {
                        p.sendMessage(pretext + "Weapon upgrade purchases are DISABLED");
                    }

                    if (main.config.tool.canPurchase)
                    {
                        p.sendMessage(pretext + "Tool upgrades cost " + ChatColor.GREEN + main.config.tool.cost);
                        p.sendMessage(" - /ug buy tool AMOUNT");
                    } else
                    {
                        p.sendMessage(pretext + "Tool upgrade purchases are DISABLED");
                    }
                } else if (args.length == 3 && args[0].equals("buy"))
                {
                    // parse the buy statements
                    int count = 0;

                    // count stays 0 when the amount is not numeric, which leads to the usage
                    // message below; zero and negative amounts take the same path.
                    if (IsNumber.is(args[2]))
                    {
                        count = Integer.parseInt(args[2]);
                    }

                    // The balance is looked up by player name and truncated to int, e.g. 149.99
                    // becomes 149, so the funds check compares whole units.
                    int bal = (int) Upgradable.econ.getBalance(p.getName());
                    String pn = p.getName();

                    if (count > 0)
                    {
                        // The type is matched case-insensitively, with a one-letter short form for
                        // each category; the three cases differ only in their config section and
                        // token type.
                        switch (args[1].toLowerCase())
                        {
                            case "a":
                            case "armor":
                                // Operators can buy without holding the configured permission
                                // node.
                                if (p.hasPermission(main.config.armor.permission) || p.isOp())
                                {
                                    if (main.config.armor.canPurchase)
                                    {
                                        int cost = main.config.armor.cost;
                                        // The price product is widened to long for this
                                        // comparison; e.g. a cost of 50 and a count of 3 need a
                                        // balance of at least 150.
                                        if (bal >= ((long) cost * count))
                                        {
                                            // owner has $ for amount
                                            EconomyResponse r = Upgradable.econ.withdrawPlayer(pn, (count * cost));
                                            // Tokens are added only after the withdrawal reports
                                            // success; a failed transaction sends no message.
                                            if (r.transactionSuccess())
                                            {
                                                main.API.addToken(pid, UpgradeType.ARMOR, count, true);

                                                // The reported balance comes from the economy
                                                // response and is cast to int.
                                                p.sendMessage(pretext + "New balance is " + (int) r.balance);
                                            }
                                        } else
                                        {
                                            p.sendMessage(pretext
                                                    + " You do not have enough money to buy Armor upgrades.\n"
                                                    + "They cost " + cost + " each and you have " + bal);
                                        }
                                    } else
                                    {
                                        p.sendMessage(pretext + "Armor upgrade purchases are DISABLED");
                                    }
                                } else
                                {
                                    p.sendMessage(pretext + "You do not have permission to buy Armor upgrades.");
                                }
                                break;
                            case "w":
                            case "weapon":
                                if (p.hasPermission(main.config.weapon.permission) || p.isOp())
                                {
                                    if (main.config.weapon.canPurchase)
                                    {
                                        int cost = main.config.weapon.cost;
                                        // Same long-widened funds check as for armor, using the
                                        // weapon price.
                                        if (bal >= ((long) cost * count))
                                        {
                                            // owner has $ for amount
                                            EconomyResponse r = Upgradable.econ.withdrawPlayer(pn, (count * cost));
                                            if (r.transactionSuccess())
                                            {
                                                main.API.addToken(pid, UpgradeType.WEAPON, count, true);

                                                p.sendMessage(pretext + "New balance is " + (int) r.balance);
                                            }
                                        } else
                                        {
                                            p.sendMessage(pretext
                                                    + " You do not have enough money to buy Weapon upgrades.\n"
                                                    + "They cost " + cost + " each and you have " + bal);
                                        }
                                    } else
                                    {
                                        p.sendMessage(pretext + "Weapon upgrade purchases are DISABLED");
                                    }
                                } else
                                {
                                    p.sendMessage(pretext + "You do not have permission to buy Weapon upgrades.");
                                }
                                break;
                            case "t":
                            case "tool":
                                if (p.hasPermission(main.config.tool.permission) || p.isOp())
                                {
                                    if (main.config.tool.canPurchase)
                                    {
                                        int cost = main.config.tool.cost;
                                        // Same long-widened funds check as for armor, using the
                                        // tool price.
                                        if (bal >= ((long) cost * count))
                                        {
                                            // owner has $ for amount
                                            EconomyResponse r = Upgradable.econ.withdrawPlayer(pn, (count * cost));
                                            if (r.transactionSuccess())
                                            {
                                                main.API.addToken(pid, UpgradeType.TOOL, count, true);

                                                p.sendMessage(pretext + "New balance is " + (int) r.balance);
                                            }
                                        } else
                                        {
                                            p.sendMessage(pretext
                                                    + " You do not have enough money to buy Tool upgrades.\n"
                                                    + "They cost " + cost + " each and you have " + bal);
                                        }
                                    } else
                                    {
                                        p.sendMessage(pretext + "Tool upgrade purchases are DISABLED");
                                    }
                                } else
                                {
                                    p.sendMessage(pretext + "You do not have permission to buy Tool upgrades.");
                                }
                                break;
                            default:
                                p.sendMessage(
                                        pretext + "Use /ug buy TYPE AMOUNT where TYPE can be weapon|armor|tool");
                                break;
                        }
                    } else
                    {
                        p.sendMessage(pretext + "Use /ug buy TYPE AMOUNT where TYPE can be weapon|armor|tool");
                    }
                } else if (args.length == 1 && args[0].equals("token"))
                {
                    // Shows the sender their own token counts.
                    main.API.playerMessageAll(pid);
                } else if (args.length == 2 && args[0].equals("reset") && p.isOp())
                {
                    // Operator-only reset. args[1] is compared case-sensitively with the stored
                    // name in every TokenStats record, and each matching record has each type
                    // reduced by the amount it currently holds.
                    boolean found = false;
                    // remove all tokens from player
                    for (TokenStats t : main.API.getAll())
                    {
                        // find player
                        if (t.getName().equals(args[1]))
                        {
                            // reset player
                            t.remove(UpgradeType.TOOL, t.get(UpgradeType.TOOL));
                            t.remove(UpgradeType.ARMOR, t.get(UpgradeType.ARMOR));
                            t.remove(UpgradeType.WEAPON, t.get(UpgradeType.WEAPON));
                            p.sendMessage(pretext + "You removed all tokens from " + ChatColor.GREEN + args[1]);
                            found = true;
                            // The reset player is told only if Bukkit resolves the record's UUID
                            // to a player who is online.
                            if (Bukkit.getPlayer(t.getUUID()) != null && Bukkit.getPlayer(t.getUUID()).isOnline())
                            {
                                Bukkit.getPlayer(t.getUUID())
                                        .sendMessage(pretext + ChatColor.RED
                                                + "WARNING! Your token counts have been reset by Staff Member "
                                                + ChatColor.WHITE + p.getName());
                            }
                        }
                    }
                    // found stays false only if no record's name matched args[1].
                    if (!found)
                    {
                        p.sendMessage(pretext + "Player was not found!");
                    }
                } else if (args.length == 1 && args[0].equals("reload") && sender.isOp())
                {
                    // Reloads the configuration only; GUIs already cached in main.invs are not
                    // rebuilt here.
                    main.config.load();
                    sender.sendMessage(pretext + "Upgradable has been reloaded.");
                } else if (args.length == 2 && args[0].equals("token") && sender.isOp())
                {
                    // Operator shortcut that grants 10000 tokens of one type to the sender
                    // themselves; unlike buy, the type is matched case-sensitively here.
                    switch (args[1])
                    {
                        case "a":
                        case "armor":
                            main.API.addToken(p.getUniqueId(), UpgradeType.ARMOR, 10000, true);
                            break;
                        case "w":
                        case "weapon":
                            main.API.addToken(p.getUniqueId(), UpgradeType.WEAPON, 10000, true);
                            break;
                        case "t":
                        case "tool":
                            main.API.addToken(p.getUniqueId(), UpgradeType.TOOL, 10000, true);
                            break;
                        default:
                            p.sendMessage("You must use /ug token a|w|t");
                            break;
                    }
                } else if (args.length == 1 && args[0].equals("give") && sender.isOp())
                {
                    // display correct usage
                    sender.sendMessage(pretext + ChatColor.WHITE + "Correct usage is:");
                    // give with fewer than four arguments only prints usage; the branch that does
                    // the giving is the four-argument one further down.
                    sender.sendMessage(pretext + ChatColor.WHITE + "/ug give PLAYER TYPE AMOUNT");
                    sender.sendMessage(pretext + ChatColor.WHITE + "/ug give SamplePlayer t 100");
                } else if (args.length == 2 && args[0].equals("give") && sender.isOp())
                {
                    // display correct usage
                    sender.sendMessage(pretext + ChatColor.WHITE + "Correct usage is:");
                    sender.sendMessage(pretext + ChatColor.WHITE + "/ug give PLAYER TYPE AMOUNT");
                    sender.sendMessage(pretext + ChatColor.WHITE + "/ug give SamplePlayer t 100");
                } else if (args.length == 3 && args[0].equals("give") && sender.isOp())
                {
                    // display correct usage
                    sender.sendMessage(pretext + ChatColor.WHITE + "Correct usage is:");
                    sender.sendMessage(pretext + ChatColor.WHITE + "/ug give PLAYER TYPE AMOUNT");
                    sender.sendMessage(pretext + ChatColor.WHITE + "/ug give SamplePlayer t 100");
                } else if (args[0].equals("vote"))
                {
                    // vote is accepted but does nothing
                } else if (args[0].equals("enchants"))
                {
                    // list the enchants on the players item
                    if (!p.getItemInHand().getType().equals(Material.AIR) && p.getItemInHand().hasItemMeta()
                            && p.getItemInHand().getItemMeta().hasEnchants())
                    {
                        // Reached only when the held item is not air and has item meta with
                        // enchants; otherwise nothing is sent.
                        p.sendMessage("Enchants on your " + p.getItemInHand().getType().name());
                        for (Enchantment e : p.getItemInHand().getItemMeta().getEnchants().keySet())
                        {
                            // For each enchantment key in the meta, the level is read back from
                            // the item stack itself.
                            p.sendMessage(" -> " + e.getName() + " - Level: " + p.getItemInHand().getEnchantmentLevel(e));
                        }
                    }
                } else if (args[0].equals("ench") && p.isOp())
                {
                    // enchant the item in players hand
                    if (!p.getItemInHand().getType().equals(Material.AIR))
                    {
                        // Operator-only: passes the held item to EnchantItem.apply with the
                        // argument "w", whatever kind of item it is.
                        EnchantItem.apply(main, p.getItemInHand(), "w");
                    }
                } else if (args[0].equals("saveinv"))
                {
                    // Snapshot of the player's inventory contents, written to a file named after
                    // their UUID in the plugin data folder; saving again overwrites the earlier
                    // file.
                    YamlConfiguration c = new YamlConfiguration();
                    c.set("inventory.content", p.getInventory().getContents());
                    try
                    {
                        c.save(new File(main.getDataFolder(), p.getUniqueId() + ".yml"));
                        // The {0} placeholder is filled with the player's name by the logger.
                        main.getLogger().log(Level.INFO, "{0} inventory saved.", p.getName());
                    } catch (IOException ex)
                    {
                        // An I/O failure is logged with its exception and reported to the player;
                        // nothing is written to the inventory.
                        main.getLogger().log(Level.SEVERE, "Error saving " + p.getName() + " inventory file.", ex);
                        p.sendMessage(pretext + "Your inventory could not be saved.");
                    }
                } else if (args[0].equals("loadinv") && p.isOp())
                {
                    // load the inventory
                    Inventory inv = Bukkit.createInventory(null, 54, "Loaded Inventory");
                    // Loads the operator's own snapshot file; if it holds no inventory.content
                    // entry, the null check below reports that there is no saved inventory.
                    YamlConfiguration c = YamlConfiguration
                            .loadConfiguration(new File(main.getDataFolder(), p.getUniqueId() + ".yml"));
                    if (c.get("inventory.content") == null)
                    {
                        p.sendMessage(pretext + "You have no saved inventory.");
                        return true;
                    }
                    // The YAML loader hands the stored array back as a List, so it is converted to
                    // an ItemStack array before the loop.
                    ItemStack content[] = (ItemStack[]) ((List) c.get("inventory.content")).toArray(new ItemStack[0]);
                    // loc is the target slot and advances on null entries too, so each item keeps
                    // its original position, e.g. items saved in slots 0 and 2 land in slots 0 and
                    // 2.
                    int loc = 0;
                    for (ItemStack i : content)
                    {

                        if (i != null)
                        {
                            if (i.hasItemMeta() && i.getItemMeta().hasEnchants())
                            {
                                for (Enchantment ench : i.getItemMeta().getEnchants().keySet())
                                {
                                    // Enchantments that Enchantment.getByName cannot resolve are
                                    // treated as custom. Each one is compared by name with every
                                    // CTypes entry and re-added through ItemAPI at the same level,
                                    // stopping at the first match.
                                    if (Enchantment.getByName(ench.getName()) == null)
                                    {
                                        // look for matching custom enchant
                                        for (CTypes ct : CTypes.values())
                                        {
                                            if (ench.getName().equals(ItemAPI.getCustomEnch(ct).getName()))
                                            {
                                                // set the custom values
                                                ItemAPI.addEnchantment(i, ItemAPI.getCustomEnch(ct),
                                                        i.getEnchantmentLevel(ench));
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // The item goes into the 54-slot inventory that is opened for the
                            // player below, not back into the player's own inventory.
                            inv.setItem(loc++, i);
                        } else
                        {
                            loc++;
                        }

                    }
                    p.openInventory(inv);
                } else if (args[0].equals("up"))
                {
                    // display the specific upgradeTypes loaded
                    if (args.length == 2)
                    {
                        int t = 1;
                        switch (args[1])
                        {
                            case "a":
                                p.sendMessage(ChatColor.YELLOW + "---= ARMOR UPGRADES =----");
                                for (String s : main.config.upgrades.get(UpgradeType.ARMOR).getAll())
                                {
                                    p.sendMessage(String.valueOf(t++) + ". " + s);
                                }
                                break;
                            case "w":
                                p.sendMessage(ChatColor.YELLOW + "---= WEAPON UPGRADES =----");
                                for (String s : main.config.upgrades.get(UpgradeType.WEAPON).getAll())
                                {
                                    p.sendMessage(String.valueOf(t++) + ". " + s);
                                }
                                break;
                            case "t":
                                p.sendMessage(ChatColor.YELLOW + "---= TOOL UPGRADES =----");
                                for (String s : main.config.upgrades.get(UpgradeType.TOOL).getAll())
                                {
                                    p.sendMessage(String.valueOf(t++) + ". " + s);
                                }
                                break;
                            default:
                                p.sendMessage(ChatColor.RED + "You must use /ug up a|w|t");
                                break;
                        }
                    } else
                    {
                        // error message WRONG length
                        p.sendMessage(ChatColor.RED + "You must use /ug up a|w|t");
                    }
                } else if (args.length == 4 && args[0].equals("give") && sender.isOp())
                {
                    // The target must be online by that name and the amount must pass IsNumber;
                    // otherwise the branches below say which check failed.
                    if (Bukkit.getServer().getPlayer(args[1]) != null && IsNumber.is(args[3]))
                    {
                        // give tokens to player
                        UUID receiver = Bukkit.getServer().getPlayer(args[1]).getUniqueId();
                        switch (args[2])
                        {
                            case "a":
                            case "armor":
                                main.API.addToken(receiver, UpgradeType.ARMOR, Integer.parseInt(args[3]), true);
                                break;
                            case "w":
                            case "weapon":
                                main.API.addToken(receiver, UpgradeType.WEAPON, Integer.parseInt(args[3]), true);
                                break;
                            case "t":
                            case "tool":
                                main.API.addToken(receiver, UpgradeType.TOOL, Integer.parseInt(args[3]), true);
                                break;
                            default:
                                p.sendMessage("You must use /ug give PLAYER [a|w|t] AMOUNT");
                                break;
                        }
                    } else if (Bukkit.getServer().getPlayer(args[1]) == null)
                    {
                        // NOT an online player so tell sender
                        sender.sendMessage(pretext + "Player is NOT online!");
                    } else if (!IsNumber.is(args[3]))
                    {
                        // amount of tokens is not a number
                        sender.sendMessage(pretext + "You must enter an amount of tokens to give player.");
                    }
                }
            }
        }
        return true;
    }

    /**
     * Raises an existing custom enchantment by one level, up to a cap of 10, e.g. level 9 becomes
     * 10 and level 10 is refused. An absent enchantment is added through the two-argument
     * ItemAPI.addEnchantment. Messages go to the p field, so p must hold the player who is acting.
     */
    private void enchant(ItemStack i, CustomEnchantment e)
    {
        // check not max level
        if (i.containsEnchantment(e))
        {
            // get level
            if (i.getEnchantmentLevel(e) < 10)
            {
                ItemAPI.addEnchantment(i, e, (i.getEnchantmentLevel(e) + 1));
                p.sendMessage("Increased " + e.getName() + " on item in hand.");
            } else
            {
                p.sendMessage("Maximum level reached of " + e.getName());
            }
        } else
        {
            ItemAPI.addEnchantment(i, e);
            p.sendMessage("Added " + e.getName() + " to item in hand.");
        }
    }

}
