package me.jep;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server with the packaged plugin jar, as the console server does. */
abstract class PluginTest {
    /**
     * A fresh folder per test, so played-before.txt, config and data never carry over.
     */
    @TempDir
    File dir;
    Server server;

    /** Writes the given config.yml lines (the jar's config.yml stays the defaults), then loads and enables the plugin. */
    Server start(String... configLines) throws Exception {
        if (configLines.length > 0) {
            File config = new File(dir, "plugins/JEP/config.yml");
            config.getParentFile().mkdirs();
            // One argument per YAML line; nested keys must carry their own indentation.
            Files.writeString(config.toPath(), String.join("\n", configLines));
        }
        // Output is discarded but still kept in printed; the constructor also makes this the
        // server Bukkit passes calls to.
        server = new Server(dir, new PrintStream(OutputStream.nullOutputStream()));
        // The build must set plugin.jar; without it new File(null) throws NullPointerException.
        server.load(new File(System.getProperty("plugin.jar")));
        return server;
    }

    /** An op, Admin, joins and stores the spawn at x 64 z. */
    void storeSpawnAt(double x, double z) throws Exception {
        server.join("Admin", true);
        server.move("Admin", x, 64, z);
        server.command("Admin", "setspawn");
    }

    /** Sets config.yml values on disk (path, value, path, value...), then a player runs /jep reload. */
    void changeConfigAndReload(String player, Object... pathsAndValues) throws Exception {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(dataFile("config.yml"));
        // Arguments come in path, value pairs; an odd count fails on the last path.
        for (int i = 0; i < pathsAndValues.length; i += 2) {
            config.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
        }
        config.save(dataFile("config.yml"));
        server.command(player, "jep reload");
    }

    File dataFile(String name) {
        return new File(dir, "plugins/JEP/" + name);
    }

    List<String> printed() {
        return server.printed;
    }

    void assertPrinted(String line) {
        assertTrue(server.printed.contains(line), () -> "missing: " + line + "\n--- printed:\n" + String.join("\n", server.printed));
    }

    void assertPrintedTimes(int times, String line) {
        assertEquals(times, server.printed.stream().filter(line::equals).count(), () -> line + "\n--- printed:\n" + String.join("\n", server.printed));
    }

    void assertNothingStartsWith(String prefix) {
        assertTrue(server.printed.stream().noneMatch(l -> l.startsWith(prefix)), () -> "unexpected " + prefix + "\n--- printed:\n" + String.join("\n", server.printed));
    }

    @AfterEach
    void noErrors() {
        // Skipped when start never ran; otherwise any [error] line fails the test even after its
        // asserts passed.
        if (server != null) {
            assertNothingStartsWith("[error]");
        }
    }
}
