/*
 * Checks a first start: the plugin enables, writes its four default YAML files, and answers /ug
 * token for a new player with zero of each type.
 */
package com.lanmetix.upgradable;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @TempDir
    File dir;

    @Test
    void enablesWritesDefaultsAndAnswersTokenCounts() throws Exception {
        Console c = new Console(dir);
        String out = c.run("join Steve", "run Steve /ug token");
        assertTrue(out.contains("[Steve] --- Upgradable Token Counts ---"), out);
        assertTrue(out.contains("[Steve] You have 0 ARMOR tokens.\n[Steve] You have 0 WEAPON tokens.\n[Steve] You have 0 TOOL tokens."), out);
        for (String file : new String[]{"config.yml", "armor.yml", "weapon.yml", "tool.yml"})
            assertTrue(c.data(file).isFile(), file);
        // Stopping the server is what writes stats.yml, so the file is read only after this.
        c.run("stop");
        assertTrue(new String(java.nio.file.Files.readAllBytes(c.data("stats.yml").toPath())).contains("name: Steve"));
    }
}
