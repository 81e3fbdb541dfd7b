/*
 * Covers how tokens are earned from kills and how they persist, plus how start-up hooks change the
 * plugin. By default, a hostile kill drops a named token item next to the normal loot, and picking
 * it up credits the tokens instead of adding the item. Other tests switch to direct crediting,
 * restart on the same folder, or start with options that add a title hook or remove the economy
 * and permission hooks.
 */
package com.lanmetix.upgradable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TokensTest {

    @TempDir
    File dir;

    @Test
    void killsDropTokensThatPickupCredits() throws Exception {
        Console c = new Console(dir);
        c.run("join Steve");
        String out = c.run("kill Steve zombie");
        // The drop is 2 of one of three token materials, named for its type. The captured groups
        // tie the item to the credited type.
        Matcher drop = Pattern.compile("\\[ground\\] (EMERALD|NETHER_STAR|GOLD_NUGGET) x2 name=(Armor|Weapon|Tool) Token").matcher(out);
        assertTrue(drop.find(), out);
        assertTrue(out.contains("[ground] ROTTEN_FLESH x1"), out);
        // The second pickup shows whether the same drop can be credited again.
        out = c.run("pickup Steve", "look Steve", "pickup Steve");
        assertTrue(out.contains("[Steve picked up] ROTTEN_FLESH x1"), out);
        assertTrue(out.contains("[Steve] [Upgradable] You now have 2 " + drop.group(2).toUpperCase() + " tokens. (+2)"), out);
        // The token item itself never reaches the inventory.
        assertFalse(out.contains("picked up] " + drop.group(1)), out);
        // Splitting with a limit of -1 keeps trailing empty parts, so the part count minus one is
        // exactly the number of "(+2)" credits.
        assertEquals(1, out.split("\\(\\+2\\)", -1).length - 1, out);
    }

    @Test
    void reloadDoesNotCreditAPickupTwice() throws Exception {
        Console c = new Console(dir);
        // Reloading before the kill must not make one pickup credit twice.
        c.run("join Steve", "op Steve", "run Steve /ug reload", "kill Steve skeleton");
        String out = c.run("pickup Steve", "run Steve /ug token");
        assertEquals(1, out.split("\\(\\+2\\)", -1).length - 1, out);
        assertTrue(out.matches("(?s).*You have 2 (ARMOR|WEAPON|TOOL) tokens.*"), out);
    }

    @Test
    void withoutDropsKillsCreditTheKillerDirectly() throws Exception {
        // With drops off and randomising on, the killer is credited directly with 1 to 3 tokens.
        Console.configure(dir, "dropTokens: true", "dropTokens: false", "randomizeDrops: false", "randomizeDrops: true");
        Console c = new Console(dir);
        c.run("join Steve");
        String out = c.run("kill Steve creeper");
        // The backreference makes the gain equal the new total, which starts from zero. Nothing
        // else may be printed, not even a ground drop.
        assertTrue(out.matches("\\[Steve\\] \\[Upgradable\\] You now have ([123]) (ARMOR|WEAPON|TOOL) tokens. \\(\\+\\1\\)\n"), out);
    }

    @Test
    void unlistedWorldsAndAnimalsGiveNothing() throws Exception {
        Console c = new Console(dir);
        c.run("join Steve");
        // In world_nether the zombie drops only its normal loot, with no token.
        assertEquals("[ground] ROTTEN_FLESH x1\n", c.run("kill Steve zombie world_nether"));
        // A cow is not a token mob, so the kill prints nothing.
        assertEquals("", c.run("kill Steve cow"));
    }

    @Test
    void statsSurviveARestart() throws Exception {
        Console c = new Console(dir);
        assertTrue(c.run("join Steve").contains("[INFO] [Stunned] Steve added to stats Map."));
        c.run("op Steve", "run Steve /ug token a", "stop");
        // A new Console on the same folder restarts the server over the stats saved at the stop.
        c = new Console(dir);
        String out = c.run("join Steve", "run Steve /ug token");
        assertTrue(out.contains("[INFO] [Stunned] Steve was found in stats Map."), out);
        assertTrue(out.contains("[Steve] You have 10000 ARMOR tokens."), out);
    }

    @Test
    void titlesReplaceChatWhenTitleMasterIsLoaded() throws Exception {
        // The option starts the server with the title hook that the plugin looks for.
        Console c = new Console(dir, "--titles");
        String out = c.run("join Steve", "op Steve", "run Steve /ug token w");
        assertTrue(out.contains("[INFO] [Upgradable] Hooked into TitlesAPI."), out);
        assertTrue(out.contains("[Steve title]  | You now have 10000 WEAPON tokens. (+10000)"), out);
        // With titles hooked, the token message goes only to the title, never to chat.
        assertFalse(out.contains("[Steve] [Upgradable] You now have"), out);
    }

    @Test
    void vaultHooksOrTheirAbsence() throws Exception {
        // Running no lines returns just the start-up log.
        String out = new Console(dir).run();
        assertTrue(out.contains("[INFO] [Upgradable] Linked to Vault Economy.\n[INFO] [Upgradable] Linked to Vault permissions."), out);

        Console c = new Console(dir, "--no-vault");
        out = c.run("join Steve", "run Steve /ug token");
        // Permissions are enabled by default, so without the hooks the plugin disables itself and
        // /ug becomes unknown.
        assertTrue(out.contains("[SEVERE] [Upgradable] You have permissions enabled but Vault was not hooked so Upgradable has been DISABLED."), out);
        assertTrue(out.contains("[Steve] Unknown command."), out);

        // With permissions off, missing hooks only produce a warning, and the commands keep
        // working.
        Console.configure(dir, "enabledPermissions: true", "enabledPermissions: false");
        c = new Console(dir, "--no-vault");
        out = c.run("join Steve", "run Steve /ug token");
        assertTrue(out.contains("[SEVERE] [Upgradable] You have purchasing upgrades enabled but Vault was not found!"), out);
        assertTrue(out.contains("[Steve] --- Upgradable Token Counts ---"), out);
    }
}
