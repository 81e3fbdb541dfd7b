/*
 * Drives the menu that /ug opens. It is a single row: slot 0 shows the held item, slots 2 to 4 are
 * the armor, weapon and tool upgrade buttons, and slots 6 to 8 sell tokens. Tests click by slot
 * and mouse button, then compare the look output for the hand and the open inventory. A refused or
 * ignored click must therefore leave that output text-identical. The costs traced here rise 1, 3,
 * 6, 10 and 15 over the five levels.
 */
package com.lanmetix.upgradable;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MenuTest {

    @TempDir
    File dir;

    /**
     * Joins one op, gives them 10000 tokens of the type letter through /ug token, holds the item
     * and opens the menu. All of that setup output is dropped.
     */
    private Console steveWith(String item, String tokens) throws Exception {
        Console c = new Console(dir);
        c.run("join Steve", "op Steve", "run Steve /ug token " + tokens, "hold Steve " + item, "run Steve /ug");
        return c;
    }

    @Test
    void opensWithTheHeldItemUpgradeButtonsAndTokenCounts() throws Exception {
        Console c = new Console(dir);
        String out = c.run("join Steve", "hold Steve diamond_sword", "run Steve /ug", "look Steve");
        // A weapon shows a cost only on the weapon button, while the armor and tool buttons say it
        // cannot be upgraded. The player has no tokens yet, so the counts read 0.
        assertTrue(out.contains("[look] open: Steve - Upgrades\n[look] slot 0: DIAMOND_SWORD x1\n"
                + "[look] slot 2: IRON_CHESTPLATE x1 name=Add Armor Upgrade lore=[Cost: Cannot be upgraded]\n"
                + "[look] slot 3: IRON_SWORD x1 name=Add Weapon Upgrade lore=[Cost: 1 tokens, You have: 0 tokens]\n"
                + "[look] slot 4: IRON_PICKAXE x1 name=Add Tool Upgrade lore=[Cost: Cannot be upgraded]\n"
                + "[look] slot 6: GOLD_CHESTPLATE x1 name=ARMOR Tokens lore=[Your tokens: 0, , Left-click to sell 1, Right-click to sell 10, Receive $100 per token]\n"
                + "[look] slot 7: GOLD_SWORD x1 name=WEAPON Tokens"), out);
        assertTrue(out.contains("[look] slot 8: GOLD_PICKAXE x1 name=TOOL Tokens lore=[Your tokens: 0,"), out);
    }

    @Test
    void refusesCreativeNonOpsAndUnlistedWorlds() throws Exception {
        Console c = new Console(dir);
        c.run("join Steve", "hold Steve diamond_sword");
        // Creative mode is refused before anything opens, so the look output after the message
        // shows only the hand.
        assertTrue(c.run("mode Steve creative", "run Steve /ug", "look Steve")
                .endsWith("[Steve] [Upgradable] Upgrading is only allowed in Survival mode.\n[look] hand: DIAMOND_SWORD x1\n"));
        // The overworld is allowed by default, but world_nether is not.
        assertTrue(c.run("mode Steve survival", "world Steve world_nether", "run Steve /ug", "look Steve")
                .endsWith("[Steve] [Upgradable] Upgrading is not allowed in this world.\n[look] hand: DIAMOND_SWORD x1\n"));
    }

    @Test
    void weaponButtonUpgradesTheHeldItemLevelByLevel() throws Exception {
        Console c = steveWith("diamond_sword", "w");
        String out = c.run("click Steve 3 left", "look Steve");
        // The first level costs 1 token, taking 10000 down to 9999, and gives damage. The click
        // itself is always cancelled, so the button never moves.
        assertTrue(out.contains("[Steve] [Upgradable] You now have 9999 WEAPON tokens. (-1)\n[Steve] Your WEAPON damage has grown in power!\n[click] cancelled"), out);
        String upgraded = "DIAMOND_SWORD x1 lore=[▲ Upgrades: 1, ▼ Remaining: 4,  ▶ Tokens needed: 3] attributes={damage=0.5}";
        // The menu is rebuilt after the click, so slot 0 matches the upgraded hand.
        assertTrue(out.contains("[look] hand: " + upgraded + "\n[look] open: Steve - Upgrades\n[look] slot 0: " + upgraded), out);
        // The button now shows the next cost, 3 tokens.
        assertTrue(out.contains("name=Add Weapon Upgrade lore=[Cost: 3 tokens, You have: 9999 tokens]"), out);
        assertTrue(out.contains("name=WEAPON Tokens lore=[Your tokens: 9999, , Left-click"), out);
        out = c.run("click Steve 3 left", "look Steve");
        // The second level costs 3, taking 9999 down to 9996, and is the enchant step.
        assertTrue(out.contains("You now have 9996 WEAPON tokens. (-3)") && out.contains("[Steve] Your WEAPON enchantments has grown in power!"), out);
        // After two upgrades, 3 levels remain and the next one needs 6 tokens.
        assertTrue(out.contains("[look] hand: DIAMOND_SWORD x1 lore=[▲ Upgrades: 2, ▼ Remaining: 3,  ▶ Tokens needed: 6] enchants={"), out);
    }

    @Test
    void tooFewTokensChangesNothing() throws Exception {
        Console c = new Console(dir);
        c.run("join Steve", "hold Steve iron_sword", "run Steve /ug");
        String before = c.run("look Steve");
        // A held iron sword with no tokens fails the 1-token check. The click is cancelled and
        // nothing is taken.
        assertTrue(c.run("click Steve 3 left").contains("[Steve] You do not have 1 WEAPON tokens.\n[click] cancelled"));
        assertTrue(c.run("look Steve").equals(before));
    }

    @Test
    void armorReachesEachLevelEffectAndTheMax() throws Exception {
        Console c = steveWith("diamond_chestplate", "a");
        // Five clicks take a chestplate from level 0 to the top level, 5.
        String out = c.run("click Steve 2 left", "click Steve 2 left", "click Steve 2 left", "click Steve 2 left", "click Steve 2 left", "look Steve");
        assertTrue(out.contains("Your ARMOR makes you live longer!") && out.contains("Your ARMOR is now more enchanted!")
                && out.contains("Your ARMOR now protects you more!") && out.contains("Your ARMOR now absorbs more damage!"), out);
        // The fifth armor level costs 15 tokens.
        assertTrue(out.contains("(-15)"), out);
        // At the top level, the lore drops the remaining and cost lines. The item carries its
        // enchantments, the custom Absorbtion level and 2.0 health.
        assertTrue(out.matches("(?s).*hand: DIAMOND_CHESTPLATE x1 lore=\\[▲ Upgrades: 5, This item cannot be upgraded.\\] enchants=\\{.*PROTECTION_ENVIRONMENTAL=\\d.*Absorbtion=1\\} attributes=\\{health=2.0\\}\n.*"), out);
        assertTrue(out.contains("name=Add Armor Upgrade lore=[Cost: Cannot be upgraded]"), out);
        // A further click on the maxed button produces only the cancel, with no message and no
        // charge.
        assertTrue(c.run("click Steve 2 left").equals("[click] cancelled\n"));
    }

    @Test
    void toolReachesEachLevelEffect() throws Exception {
        Console c = steveWith("iron_pickaxe", "t");
        String out = c.run("click Steve 4 left", "click Steve 4 left", "click Steve 4 left", "look Steve");
        assertTrue(out.contains("Your TOOL is now stronger!") && out.contains("Your TOOL is now more valuable!") && out.contains("Your TOOL is now faster!"), out);
        // Each of the three tool levels adds one different enchantment at level 1.
        assertTrue(out.contains("hand: IRON_PICKAXE x1 lore=[▲ Upgrades: 3, ▼ Remaining: 2,  ▶ Tokens needed: 10] enchants={DURABILITY=1, LOOT_BONUS_BLOCKS=1, DIG_SPEED=1}"), out);
    }

    @Test
    void goldItemsSellOneOrTenTokens() throws Exception {
        Console c = steveWith("diamond_sword", "w");
        String out = c.run("click Steve 7 left", "click Steve 7 right", "balance Steve", "look Steve");
        // A left click on slot 7 sells 1 weapon token for $100.
        assertTrue(out.contains("[Steve] You sold 1 WEAPON tokens for $100"), out);
        // A right click sells 10, taking 9999 down to 9989, for $1000. With the earlier $100, the
        // balance is 1100.
        assertTrue(out.contains("[Steve] [Upgradable] You now have 9989 WEAPON tokens. (-10)\n[Steve] You sold 10 WEAPON tokens for $1000"), out);
        assertTrue(out.contains("[economy] Steve has 1100.0"), out);
        assertTrue(out.contains("name=WEAPON Tokens lore=[Your tokens: 9989, "), out);
        out = c.run("click Steve 6 right", "look Steve");
        // Slot 6 holds the armor tokens, of which this player has none. Selling 10 is refused.
        assertTrue(out.startsWith("[Steve] [Upgradable] You do not have 10 ARMOR tokens to sell.\n[click] cancelled\n"), out);
        // After the refused sale, the look output shows no open inventory.
        assertFalse(out.contains("open:"), out);
    }

    @Test
    void clicksOutsideTheRowOrOnUnnamedItemsAreCancelledAndIgnored() throws Exception {
        Console c = steveWith("diamond_sword", "w");
        String before = c.run("look Steve");
        // Slot 9 lies past the row, slot 0 is the item display, slot 1 is empty and -999 is
        // outside the window. Each click is only cancelled.
        assertTrue(c.run("click Steve 9 left", "click Steve 0 left", "click Steve 1 left", "click Steve -999 left")
                .equals("[click] cancelled\n[click] cancelled\n[click] cancelled\n[click] cancelled\n"));
        assertTrue(c.run("look Steve").equals(before));
    }
}
