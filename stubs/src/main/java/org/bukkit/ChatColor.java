// Stand-in for the Bukkit API (org.bukkit.ChatColor): colour codes written as the section sign
// and a code character, as chat shows them.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'),
    GOLD('6'), GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'),
    LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'), BOLD('l'), RESET('r');

    private static final Pattern CODES = Pattern.compile("\u00A7[0-9a-fk-or]");
    private final String code;

    ChatColor(char c) {
        code = "\u00A7" + c;
    }

    @Override
    public String toString() {
        return code;
    }

    public static String stripColor(String input) {
        return input == null ? null : CODES.matcher(input).replaceAll("");
    }
}
