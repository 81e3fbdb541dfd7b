/*
 * Covers the two ways to upgrade without the menu: signs and named NPCs. An op who writes
 * "upgrade" and a type on a sign turns it into an upgrade sign, and using that sign upgrades a
 * held item of the matching type. NPCs do the same by their configured name. The same upgrade
 * rules apply as in the menu: tokens are checked first, the level effects are the same, and the
 * lore and cost lines match. The file also covers the enchantment-table block: the recipe is
 * removed and using a table is cancelled.
 */
package com.lanmetix.upgradable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SignsAndNpcsTest {

    @TempDir
    File dir;

    @Test
    void opsMakeUpgradeSignsOthersSignsStayAsTyped() throws Exception {
        Console c = new Console(dir);
        c.run("join Steve", "join Alex", "op Steve");
        // The first line becomes a colour-coded header, the type word moves to the third line
        // capitalised, and the second line is left empty.
        assertEquals("[sign] &a[ UPGRADABLE ] |  | Weapon | \n", c.run("sign Steve upgrade|weapon||"));
        assertEquals("[sign] &a[ UPGRADABLE ] |  | Armor | \n", c.run("sign Steve upgrade|armor||"));
        // A non-op's sign keeps exactly what was typed.
        assertEquals("[sign] upgrade | tool |  | \n", c.run("sign Alex upgrade|tool||"));
        // Only a first line of "upgrade" is converted, even for an op.
        assertEquals("[sign] shop | tool |  | \n", c.run("sign Steve shop|tool||"));
    }

    @Test
    void weaponSignUpgradesTheHeldWeapon() throws Exception {
        Console c = new Console(dir);
        c.run("join Steve", "op Steve", "sign Steve upgrade|weapon||", "hold Steve diamond_sword");
        // Sign refusals name both the tokens needed and the tokens held.
        assertTrue(c.run("use Steve sign").contains("[Steve] [Upgradable] You do not have enough upgrades available.\nNeed 1, you have 0"));
        String out = c.run("run Steve /ug token w", "use Steve sign", "look Steve");
        // A sign prints the effect line before the token line, the reverse of the menu's order.
        assertTrue(out.contains("[Steve] Your WEAPON damage has grown in power!\n[Steve] [Upgradable] You now have 9999 WEAPON tokens. (-1)"), out);
        assertTrue(out.contains("[look] hand: DIAMOND_SWORD x1 lore=[▲ Upgrades: 1, ▼ Remaining: 4,  ▶ Tokens needed: 3] attributes={damage=0.5}"), out);
        assertTrue(c.run("hold Steve iron_chestplate", "use Steve sign").contains("[Steve] [Upgradable] Armor cannot be upgraded here!"));
        // Using the sign with an empty hand shows the token counts instead of upgrading.
        assertTrue(c.run("hold Steve air", "use Steve sign").contains("[Steve] --- Upgradable Token Counts ---"));
    }

    @Test
    void nonOpsMayOnlyUpgradeListedItems() throws Exception {
        Console c = new Console(dir);
        c.run("join Steve", "op Steve", "sign Steve upgrade|weapon||", "join Alex", "hold Alex gold_sword");
        // A non-op holding an item that is not listed is refused.
        assertTrue(c.run("use Alex sign").contains("[Alex] [Upgradable] That item is not permitted to be upgradable."));
        // The per-material permission is enough to pass the item check. The request then fails
        // only on the token check.
        assertTrue(c.run("perm Alex upgrade.GOLD_SWORD", "use Alex sign").contains("[Alex] [Upgradable] You do not have enough upgrades available."));
    }

    @Test
    void armorAndToolSignsUpgradeTheirTypes() throws Exception {
        Console c = new Console(dir);
        c.run("join Steve", "op Steve", "run Steve /ug token a", "run Steve /ug token t");
        String out = c.run("sign Steve upgrade|armor||", "hold Steve iron_chestplate", "use Steve sign", "look Steve");
        assertTrue(out.contains("[Steve] Your ARMOR makes you live longer!\n[Steve] [Upgradable] You now have 9999 ARMOR tokens. (-1)"), out);
        // The first armor level adds 1.0 health.
        assertTrue(out.contains("hand: IRON_CHESTPLATE x1 lore=[▲ Upgrades: 1, ▼ Remaining: 4,  ▶ Tokens needed: 3] attributes={health=1.0}"), out);
        out = c.run("sign Steve upgrade|tool||", "hold Steve iron_pickaxe", "use Steve sign", "look Steve");
        // The tool sign prints a general upgraded message rather than the tool effect line.
        assertTrue(out.contains("[Steve] [Upgradable] Your item has been upgraded!\n[Steve] [Upgradable] You now have 9999 TOOL tokens. (-1)"), out);
        assertTrue(out.contains("hand: IRON_PICKAXE x1 lore=[▲ Upgrades: 1, ▼ Remaining: 4,  ▶ Tokens needed: 3] enchants={DURABILITY=1}"), out);
        assertTrue(c.run("hold Steve diamond_sword", "use Steve sign").contains("[Steve] [Upgradable] Weapons cannot be upgraded here!"));
    }

    @Test
    void enchantingTablesAreDisabledAndArmorUseIsCancelled() throws Exception {
        Console c = new Console(dir);
        c.run("join Alex");
        String recipes = c.run("recipes");
        // Enchantment tables are disabled by default, and their recipe is removed at start-up.
        assertFalse(recipes.contains("ENCHANTMENT_TABLE"), recipes);
        assertTrue(recipes.contains("[recipe] DIAMOND_SWORD"), recipes);
        assertEquals("[Alex] [Upgradable] Enchantment tables are DISABLED on this server, please use /ug\n[use] cancelled\n", c.run("use Alex enchantment_table"));
        // Using ordinary blocks is left alone.
        assertEquals("[use] not cancelled\n", c.run("use Alex stone"));
        // Using air while holding armor is cancelled, and the inventory is resent to the player.
        assertEquals("[use] cancelled\n[Alex inventory updated]\n", c.run("hold Alex iron_helmet", "use Alex air"));
    }

    @Test
    void enchantingTablesStayWhenNotDisabled() throws Exception {
        Console.configure(dir, "disableEnchantmentTable: true", "disableEnchantmentTable: false");
        Console c = new Console(dir);
        assertTrue(c.run("recipes").contains("[recipe] ENCHANTMENT_TABLE"));
        // Strips the join's log lines so only the block-use result is compared.
        assertEquals("[use] not cancelled\n", c.run("join Alex", "use Alex enchantment_table").replaceAll("\\[INFO\\].*\n", ""));
    }

    @Test
    void npcsUpgradeByTheirConfiguredName() throws Exception {
        Console c = new Console(dir);
        c.run("join Steve", "op Steve", "run Steve /ug token w", "hold Steve diamond_sword");
        // An NPC whose name is not configured does nothing.
        assertEquals("", c.run("npc Steve Bob"));
        String out = c.run("npc Steve Weaponsmith", "look Steve");
        assertTrue(out.contains("[Steve] Your WEAPON damage has grown in power!"), out);
        assertTrue(out.contains("lore=[▲ Upgrades: 1,"), out);
        // The armor NPC refuses the held sword.
        assertTrue(c.run("npc Steve Armorsmith").contains("[Steve] [Upgradable] Weapons or Tools cannot be upgraded here!"));
    }

    @Test
    void npcsReplaceOnlyTheHeldStack() throws Exception {
        Console c = new Console(dir);
        c.run("join Steve", "op Steve", "run Steve /ug token a", "run Steve /ug token w", "run Steve /ug token t");
        // Reads the player's inventory straight from the server, so a slot can be set and checked
        // outside the typed commands.
        PlayerInventory inv = c.server.getPlayer("Steve").getInventory();
        for (String[] npc : new String[][]{{"Armorsmith", "IRON_CHESTPLATE"}, {"Weaponsmith", "DIAMOND_SWORD"}, {"Toolsmith", "IRON_PICKAXE"}}) {
            ItemStack spare = new ItemStack(Material.valueOf(npc[1]));
            inv.setItem(9, spare);
            // Slot 9 holds a plain stack of the same material as the held one. Only the held stack
            // should come back upgraded.
            assertTrue(c.run("hold Steve " + npc[1], "npc Steve " + npc[0], "look Steve").contains("lore=[▲ Upgrades: 1,"), npc[0]);
            // The spare stack in slot 9 must still equal its plain copy after the upgrade.
            assertEquals(spare, inv.getItem(9), npc[0]);
        }
    }
}
