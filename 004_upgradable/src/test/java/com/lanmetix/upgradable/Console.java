package com.lanmetix.upgradable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import standin.StandInServer;

/**
 * Drives the stand-in server in-process with the plugin built in target/classes, through the same
 * console actions a user types.
 */
class Console {
    final File dir;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    final StandInServer server;

    Console(File dir, String... options) throws IOException {
        this.dir = dir;
        server = new StandInServer(dir, new PrintStream(bytes, true, "UTF-8"));
        server.start(new File("target/classes"), !Arrays.asList(options).contains("--no-vault"),
                Arrays.asList(options).contains("--titles"));
    }

    /** Writes the plugin's config.yml into the data folder, each "from", "to" pair replaced. */
    static void configure(File dir, String... pairs) throws IOException {
        String config = new String(Files.readAllBytes(new File("target/classes/config.yml").toPath()), StandardCharsets.UTF_8);
        for (int i = 0; i < pairs.length; i += 2)
            config = config.replace(pairs[i], pairs[i + 1]);
        File out = new File(dir, "plugins/Upgradable/config.yml");
        out.getParentFile().mkdirs();
        Files.write(out.toPath(), config.getBytes(StandardCharsets.UTF_8));
    }

    /** Performs the lines and returns what the console printed meanwhile, start-up included. */
    String run(String... lines) {
        for (String line : lines)
            server.perform(line);
        String out = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        bytes.reset();
        return out;
    }

    File data(String name) {
        return new File(dir, "plugins/Upgradable/" + name);
    }
}
