/*
 * Holds fixed, color-coded label prefixes, each ending in a space so a value can be appended
 * straight after it, as in UPGRADE_TEXT followed by 3.
 */
package com.lanmetix.upgradable.utils;

import org.bukkit.ChatColor;

public class Defaults {

    public static final String ABSORBTION_ENCHANT = ChatColor.GRAY + "Absorbtion: ";

    public static final String UPGRADE_TEXT = ChatColor.GREEN + "▲ " + ChatColor.WHITE + "Upgrades: ";
    public static final String REMAINING_UPGRADE_TEXT = ChatColor.RED + "▼ " + ChatColor.WHITE + "Remaining: ";
    public static final String TOKENS_NEEDED = ChatColor.GRAY + " ▶ " + "Tokens needed: ";

}
