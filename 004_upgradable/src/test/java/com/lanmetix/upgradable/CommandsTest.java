/*
 * Exercises each /ug subcommand end to end. Every test builds a Console over its own temporary
 * folder, feeds it the lines a user would type, and checks the chat and log text that comes back.
 * Console.run returns only what was printed since its previous call, so each assertion sees just
 * the output of the lines it ran. Config edits go through Console.configure before a Console is
 * built, because the plugin reads config.yml when the server starts.
 */
package com.lanmetix.upgradable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {

    @TempDir
    File dir;

    /**
     * Starts the server and joins one player. The returned start-up and join text is dropped, so
     * the caller's next run sees only what follows.
     */
    private Console steve() throws Exception {
        Console c = new Console(dir);
        c.run("join Steve");
        return c;
    }

    @Test
    void checkTellsCostOrNotUpgradable() throws Exception {
        Console c = steve();
        // Diamond swords are upgradable by default, and the first upgrade costs 1 token.
        assertTrue(c.run("hold Steve diamond_sword", "run Steve /ug check").contains("[Steve] The DIAMOND_SWORD is upgradable for a cost of 1"));
        assertTrue(c.run("hold Steve dirt", "run Steve /ug check").contains("[Steve] That item is NOT upgradable."));
        // listed under items, but neither armor, weapon nor tool
        Console.configure(dir, "items:", "items:\n  STONE: true");
        // A fresh Console on the same folder is needed because a config edit is only seen after a
        // restart or a reload (see the GOLD_AXE steps below).
        c = new Console(dir);
        assertTrue(c.run("join Steve", "hold Steve stone", "run Steve /ug check").contains("[Steve] That item is NOT upgradable."));
    }

    @Test
    void upcheckListsEveryUpgradableMaterial() throws Exception {
        String out = steve().run("run Steve /ug upcheck");
        assertTrue(out.contains("[Steve] [Upgradable] DIAMOND_SWORD: true"), out);
        assertTrue(out.contains("[Steve] [Upgradable] IRON_CHESTPLATE: true"), out);
    }

    @Test
    void buyListsPricesOrDisabled() throws Exception {
        // The search text is the allow and cost lines of the section just before the tool key. The
        // assertions below show that this is the weapon section, so only weapon purchases are
        // switched off, while armor keeps its cost of 250.
        Console.configure(dir, "      allow: true\n      cost: 250\n  tool", "      allow: false\n      cost: 250\n  tool");
        Console c = steve();
        String out = c.run("run Steve /ug buy");
        assertTrue(out.contains("[Steve] [Upgradable] Armor upgrades cost 250\n[Steve]  - /ug buy armor AMOUNT"), out);
        assertTrue(out.contains("[Steve] [Upgradable] Weapon upgrade purchases are DISABLED"), out);
        // Being op and having enough money do not get past a disabled type.
        assertTrue(c.run("op Steve", "money Steve 1000", "run Steve /ug buy w 1").contains("Weapon upgrade purchases are DISABLED"));
    }

    @Test
    void buyTakesMoneyAndGivesTokens() throws Exception {
        Console c = steve();
        // The single buy permission for weapons is enough; op is not needed.
        c.run("perm Steve upgradable.buy.weapon", "money Steve 1000");
        String out = c.run("run Steve /ug buy weapon 2", "balance Steve");
        // Two tokens at 250 each cost 500, and the player started with 1000, so 500 is left. The
        // economy's own balance line must agree.
        assertTrue(out.contains("[Steve] [Upgradable] You now have 2 WEAPON tokens. (+2)\n[Steve] [Upgradable] New balance is 500"), out);
        assertTrue(out.contains("[economy] Steve has 500.0"), out);
    }

    @Test
    void buyRefusesPoorUnpermittedAndMalformed() throws Exception {
        Console c = steve();
        c.run("money Steve 300");
        // Without op or the armor buy permission, the purchase is refused before money is checked.
        assertTrue(c.run("run Steve /ug buy a 1").contains("[Steve] [Upgradable] You do not have permission to buy Armor upgrades."));
        c.run("op Steve");
        String out = c.run("run Steve /ug buy t 2", "balance Steve");
        // Two tool tokens at 250 each cost 500, which is more than the 300 held, so nothing is
        // charged.
        assertTrue(out.contains("You do not have enough money to buy Tool upgrades.\nThey cost 250 each and you have 300"), out);
        assertTrue(out.contains("[economy] Steve has 300.0"), out);
        // 17179870 tokens at 250 cost more than an int holds
        out = c.run("run Steve /ug buy t 17179870", "balance Steve");
        assertTrue(out.contains("You do not have enough money to buy Tool upgrades.") && out.contains("[economy] Steve has 300.0"), out);
        String usage = "[Steve] [Upgradable] Use /ug buy TYPE AMOUNT where TYPE can be weapon|armor|tool";
        // Both an unknown type word and a non-numeric amount fall back to the same usage line.
        assertTrue(c.run("run Steve /ug buy gems 1").contains(usage));
        assertTrue(c.run("run Steve /ug buy a many").contains(usage));
    }

    @Test
    void tokenShowsCountsAndOpAddsTenThousand() throws Exception {
        Console c = steve();
        // A non-op gets no output at all, not even a refusal.
        assertEquals("", c.run("run Steve /ug token a"));
        c.run("op Steve");
        // As op, /ug token with a type letter adds 10000 tokens of that type on each call.
        assertTrue(c.run("run Steve /ug token t").contains("[Steve] [Upgradable] You now have 10000 TOOL tokens. (+10000)"));
        assertTrue(c.run("run Steve /ug token x").contains("[Steve] You must use /ug token a|w|t"));
        // With no argument, the command lists the counts; the 10000 here comes from the call two
        // lines up.
        assertTrue(c.run("run Steve /ug token").contains("[Steve] You have 10000 TOOL tokens."));
    }

    @Test
    void giveCreditsOnlinePlayersAndExplainsUsage() throws Exception {
        Console c = steve();
        c.run("op Steve", "join Alex");
        // No arguments, one argument and two arguments all lack the amount, and each gets the same
        // three-line usage. The args string is the failure message.
        for (String args : new String[]{"", " Alex", " Alex a"})
            assertTrue(c.run("run Steve /ug give" + args).contains("[Steve] [Upgradable] Correct usage is:\n[Steve] [Upgradable] /ug give PLAYER TYPE AMOUNT\n[Steve] [Upgradable] /ug give SamplePlayer t 100"), args);
        // The confirmation is sent to the receiving player, not to the sender.
        assertTrue(c.run("run Steve /ug give Alex w 7").contains("[Alex] [Upgradable] You now have 7 WEAPON tokens. (+7)"));
        // Only online players can receive tokens, and an unknown name is treated as offline.
        assertTrue(c.run("run Steve /ug give Bob w 7").contains("[Steve] [Upgradable] Player is NOT online!"));
        assertTrue(c.run("run Steve /ug give Alex w lots").contains("[Steve] [Upgradable] You must enter an amount of tokens to give player."));
    }

    @Test
    void resetZeroesAPlayerAndReloadRereadsConfig() throws Exception {
        Console c = steve();
        // The new player starts with 5 armor tokens, so the reset below has something to zero.
        c.run("op Steve", "join Alex", "run Steve /ug give Alex a 5");
        String out = c.run("run Steve /ug reset Alex", "run Alex /ug token");
        assertTrue(out.contains("[Steve] [Upgradable] You removed all tokens from Alex"), out);
        assertTrue(out.contains("[Alex] [Upgradable] WARNING! Your token counts have been reset by Staff Member Steve"), out);
        assertTrue(out.contains("[Alex] You have 0 ARMOR tokens."), out);
        // Reset answers an unknown name with "not found" rather than "not online".
        assertTrue(c.run("run Steve /ug reset Bob").contains("[Steve] [Upgradable] Player was not found!"));

        // The appended line lands at the end of the file. The upcheck after the reload shows that
        // it is read as an upgradable item entry.
        Files.write(c.data("config.yml").toPath(), "  GOLD_AXE: true\n".getBytes(), StandardOpenOption.APPEND);
        // Before the reload, the edit on disk is not visible.
        assertFalse(c.run("run Steve /ug upcheck").contains("GOLD_AXE"));
        out = c.run("run Steve /ug reload", "run Steve /ug upcheck");
        assertTrue(out.contains("[Steve] [Upgradable] Upgradable has been reloaded."), out);
        assertTrue(out.contains("[Steve] [Upgradable] GOLD_AXE: true"), out);
    }

    @Test
    void enchIsForOpsAndAddsAWeaponEnchantmentThatEnchantsLists() throws Exception {
        Console c = steve();
        // For a non-op, ench changes nothing and prints nothing; the only output is the look line.
        assertEquals("[look] hand: DIAMOND_SWORD x1\n", c.run("hold Steve diamond_sword", "run Steve /ug ench", "look Steve"));
        String out = c.run("op Steve", "run Steve /ug ench", "run Steve /ug enchants");
        // Exactly one of the weapon enchantments the test accepts is listed, at level 1.
        assertTrue(out.matches("(?s).*\\[Steve\\] Enchants on your DIAMOND_SWORD\n\\[Steve\\]  -> (DAMAGE_ALL|DAMAGE_UNDEAD|DAMAGE_ARTHROPODS|FIRE_ASPECT|LOOT_BONUS_MOBS|DURABILITY) - Level: 1\n.*"), out);
    }

    @Test
    void enchWithItemAPIEnchantsSometimesAddsACustomOne() throws Exception {
        // Turns on the custom enchantments, which are only added some of the time.
        Console.configure(dir, "useItemAPIEnchants: false", "useItemAPIEnchants: true");
        Console c = steve();
        c.run("op Steve", "hold Steve diamond_sword");
        // Forty tries make it very likely that the custom enchantment appears at least once.
        for (int i = 0; i < 40; i++)
            c.run("run Steve /ug ench");
        String out = c.run("look Steve");
        // Custom enchantments show up as a lore line holding their name followed by ": " and the
        // level.
        assertTrue(out.contains("lore=[Absorbtion: "), out);
        assertTrue(out.matches("(?s).*enchants=\\{.*(DAMAGE|FIRE|LOOT|DURABILITY).*"), out);
    }

    @Test
    void saveinvAndLoadinvKeepTheStacksForOps() throws Exception {
        Console c = steve();
        // Saved inventories are named after the name-based UUID of "OfflinePlayer:" plus the
        // player name.
        File file = c.data(java.util.UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes()) + ".yml");
        // For a non-op, saveinv and loadinv open no inventory.
        assertFalse(c.run("hold Steve stone", "run Steve /ug saveinv", "run Steve /ug loadinv", "look Steve").contains("open:"));
        // Removes any file left by the non-op attempt, so the op's loadinv below finds none.
        file.delete();
        assertTrue(c.run("op Steve", "run Steve /ug loadinv").contains("[Steve] [Upgradable] You have no saved inventory."));
        // Gives the held sword one upgrade through menu slot 3 and then an enchantment, so the
        // saved stack has both lore and enchantments to round-trip.
        c.run("run Steve /ug token w", "hold Steve diamond_sword", "run Steve /ug", "click Steve 3 left", "run Steve /ug ench");
        // The first look line is the hand; the prefix is stripped so the text can be matched
        // against the loaded slot.
        String saved = c.run("look Steve").split("\n")[0].replace("[look] hand: ", "");
        c.run("run Steve /ug saveinv");
        assertTrue(file.isFile());
        String out = c.run("hold Steve stone", "run Steve /ug loadinv", "look Steve");
        // Loading opens a separate inventory whose slot 0 matches the saved stack exactly. The
        // stone held now is not what it shows.
        assertTrue(out.contains("[look] open: Loaded Inventory\n[look] slot 0: " + saved), out);
        assertTrue(saved.contains("Upgrades: 1") && saved.contains("enchants="), saved);
    }

    @Test
    void upListsLevelsOfAType() throws Exception {
        Console c = steve();
        // Lists the five weapon levels in order, one effect name each.
        assertTrue(c.run("run Steve /ug up w").contains("[Steve] ---= WEAPON UPGRADES =----\n[Steve] 1. damage\n[Steve] 2. enchant\n[Steve] 3. damage\n[Steve] 4. enchant\n[Steve] 5. sharp"));
        assertTrue(c.run("run Steve /ug up").contains("[Steve] You must use /ug up a|w|t"));
        assertTrue(c.run("run Steve /ug up q").contains("[Steve] You must use /ug up a|w|t"));
        // An unknown subcommand prints nothing.
        assertEquals("", c.run("run Steve /ug vote"));
    }
}
