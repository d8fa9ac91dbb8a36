/*
 * Drives the plugin end to end, one feature per test. Each test starts a fresh server in a
 * temporary folder, acts as players or the console, advances ticks, and checks the lines the
 * server printed. Messages appear as '[name] text' and actions as '(name) action', and any line
 * starting with '[error]' fails the test after it runs. Config lines passed to start are written
 * as config.yml before the plugin loads, so each test turns on only the feature it checks.
 */
package me.jep;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** One test a job, each through the plugin as the stand-in server loads it. */
class JobsIT extends PluginTest {

    /**
     * The enable log line and the three data files on disk show that the plugin enabled and wrote
     * its files.
     */
    @Test
    void enableWritesTheDataFiles() throws Exception {
        start();
        assertPrinted("[server] Enabling JEP v2.8.5");
        assertTrue(dataFile("config.yml").exists());
        assertTrue(dataFile("data.yml").exists());
        assertTrue(dataFile("server_version.yml").exists());
    }

    /**
     * The teleport waits 60 ticks, three seconds at 20 ticks a second. After 59 ticks nothing has
     * moved, and the 60th tick moves the player back to the stored spawn at 0.5, 64, 0.5, even
     * though they walked to 40, 64, 40. At least 16 firework-spark lines come with the arrival;
     * the exact count is not pinned.
     */
    @Test
    void spawnTeleportsAfterTheCooldown() throws Exception {
        start();
        server.join("Alice", true);
        server.command("Alice", "spawn");
        assertPrinted("[Alice] §cNo spawn has been set yet.");
        server.command("Alice", "setspawn");
        server.move("Alice", 40, 64, 40);
        printed().clear();
        server.command("Alice", "spawn");
        assertPrinted("[Alice] §7Teleporting to the spawn...");
        server.tick(59);
        assertNothingStartsWith("(Alice) teleported");
        server.tick(1);
        assertPrinted("(Alice) teleported to world 0.5 64.0 0.5");
        assertPrinted("[Alice] §aWelcome to the spawn!");
        assertTrue(printed().stream().filter(l -> l.startsWith("(Alice) particle FIREWORKS_SPARK x0")).count() >= 16);
    }

    /**
     * The stored spawn is the player's exact position, written under setspawn in data.yml as the
     * world name and raw coordinates.
     */
    @Test
    void setspawnStoresTheLocation() throws Exception {
        start();
        server.join("Alice", false, "jep.admin");
        server.move("Alice", 5, 70, -3);
        server.command("Alice", "setspawn");
        assertPrinted("[Alice] §aThe spawn has been set!");
        YamlConfiguration data = YamlConfiguration.loadConfiguration(dataFile("data.yml"));
        assertEquals("world", data.getString("setspawn.world"));
        assertEquals(5.0, data.getDouble("setspawn.x"));
        assertEquals(70.0, data.getDouble("setspawn.y"));
        assertEquals(-3.0, data.getDouble("setspawn.z"));
    }

    /**
     * Removing the spawn deletes the whole setspawn section, and /spawn then falls back to the
     * not-set message.
     */
    @Test
    void delspawnRemovesIt() throws Exception {
        start();
        server.join("Alice", false, "jep.admin");
        server.command("Alice", "setspawn");
        server.command("Alice", "delspawn");
        assertPrinted("[Alice] §cSetspawn has been removed!");
        assertNull(YamlConfiguration.loadConfiguration(dataFile("data.yml")).getConfigurationSection("setspawn"));
        server.command("Alice", "spawn");
        assertPrinted("[Alice] §cNo spawn has been set yet.");
    }

    /**
     * Both command names reach the same handler. Help under the first name prints '/jep setspawn',
     * while spawnhelp with no argument prints the other list, which says '/setspawn'.
     */
    @Test
    void adminCommandsHelpReloadVersion() throws Exception {
        start();
        server.join("Alice", false);
        server.command("Alice", "jep help");
        assertPrinted("[Alice] §8> §f/jep setspawn  §7- Sets the world spawn.");
        server.command("Alice", "spawnhelp");
        assertPrinted("[Alice] §8> §f/setspawn  §7- Sets the world spawn.");
        server.command("Alice", "joineventsplus version");
        assertPrinted("[Alice] §8[§fJoinEventsPlus§8] §7> §eVersion 2.8.5");
        // Writing only one key to config.yml and then reloading proves that /spawn reads its
        // not-set text from the reloaded config.
        Files.writeString(dataFile("config.yml").toPath(), "Spawn-Not-Set: 'reloaded'\n");
        server.command("Alice", "jep reload");
        assertPrinted("[Alice] §8[§fJoinEventsPlus§8] §7> §eConfig files reloaded!");
        server.command("Alice", "spawn");
        assertPrinted("[Alice] reloaded");
    }

    /**
     * The join already printed the MOTD, so the log is cleared first to prove these lines come
     * from /motd.
     */
    @Test
    void motdCommandShowsTheJoinMotd() throws Exception {
        start();
        server.join("Alice", false);
        printed().clear();
        server.command("Alice", "motd");
        assertPrinted("[Alice] §7Welcome to the server, §bAlice§7!");
        assertPrinted("[Alice] §7Type §f/spawn §7to go to the spawn.");
    }

    /**
     * Cooldown-Time '2' gives a 40-tick cooldown, so after 60 ticks the ready message has been
     * sent and the wait-time message never appears.
     */
    @Test
    void randomTeleportOnFirstJoin() throws Exception {
        start("Random-Teleport: {First-Join: {Enabled: true}}", "Cooldown-Time: '2'");
        server.join("Alice", false);
        assertPrinted("[Alice] §7Finding a random place...");
        server.tick(60);
        String teleport = printed().stream().filter(l -> l.startsWith("(Alice) teleported to")).findFirst().orElseThrow();
        // The target is block-aligned at y 64, and each horizontal coordinate lies at least 100
        // and under 1000 from the origin, with either sign. The chat line repeats the same x and z
        // with y 63.
        Matcher m = Pattern.compile("\\(Alice\\) teleported to world (-?\\d+)\\.0 64\\.0 (-?\\d+)\\.0").matcher(teleport);
        assertTrue(m.matches(), teleport);
        for (int coordinate : new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))}) {
            assertTrue(Math.abs(coordinate) >= 100 && Math.abs(coordinate) < 1000, teleport);
        }
        assertTrue(printed().stream().anyMatch(l -> l.startsWith("[Alice] §7Teleported ") && l.endsWith(" " + m.group(1) + " 63 " + m.group(2) + ".")));
        assertTrue(printed().stream().anyMatch(l -> l.startsWith("(Alice) particle PORTAL x50")));
        // Resistance at amplifier 255 and blindness at amplifier 1, each for 40 ticks, come with
        // the teleport.
        assertPrinted("(Alice) potion effect DAMAGE_RESISTANCE for 40 ticks, amplifier 255");
        assertPrinted("(Alice) potion effect BLINDNESS for 40 ticks, amplifier 1");
        assertPrinted("[Alice] §aYou can teleport randomly again.");
        assertNothingStartsWith("[Alice] §cYou can teleport randomly again in");
    }

    @Test
    void pingShowsTheMotd() throws Exception {
        start();
        server.ping();
        assertPrinted("[motd] §bA Minecraft Server");
        assertPrinted("[motd] §7Running JoinEventsPlus");
        assertPrinted("[players] 0/20");
    }

    /**
     * With maintenance on, a join without jep.bypass returns null and the player is kicked. With
     * the permission, the normal vanilla join message follows.
     */
    @Test
    void maintenanceKicksAllButBypass() throws Exception {
        start("Server-MOTD: {Messages: {Maintenance: {Enabled: true}}}");
        assertNull(server.join("Bob", false));
        assertPrinted("(Bob) kicked: §cThe server is in maintenance, try again later.");
        assertNotNull(server.join("Alice", false, "jep.bypass"));
        assertPrinted("[broadcast] Alice joined the game");
    }

    /**
     * Changing the lines on disk and reloading affects the next join, where %player% becomes the
     * display name.
     */
    @Test
    void joinMotdOnJoin() throws Exception {
        start();
        server.join("Alice", false);
        assertPrinted("[Alice] §7Welcome to the server, §bAlice§7!");
        changeConfigAndReload("Alice", "Join-Game-MOTD.Messages", List.of("&7Hello &b%player%"));
        server.join("Bob", false);
        assertPrinted("[Bob] §7Hello §bBob");
    }

    /**
     * With jep.default the vanilla join broadcast is suppressed, and the custom one follows 20
     * ticks later; quitting works the same way.
     */
    @Test
    void defaultJoinMessage() throws Exception {
        start();
        server.join("Alice", false, "jep.default");
        assertFalse(printed().contains("[broadcast] Alice joined the game"));
        server.tick(20);
        assertPrinted("[broadcast] §a+ §fAlice §7joined the server");
    }

    @Test
    void defaultQuitMessage() throws Exception {
        start();
        server.join("Alice", false, "jep.default");
        server.quit("Alice");
        assertFalse(printed().contains("[broadcast] Alice left the game"));
        server.tick(20);
        assertPrinted("[broadcast] §c- §fAlice §7left the server");
    }

    /**
     * The effect given on join is taken off again when the player quits.
     */
    @Test
    void joinPotionGivenAndRemoved() throws Exception {
        start("Join-Potion: {Enabled: true}");
        server.join("Alice", false);
        assertPrinted("(Alice) potion effect SPEED for 200 ticks, amplifier 1");
        server.quit("Alice");
        assertPrinted("(Alice) potion effect removed SPEED");
    }

    /**
     * Set-Health '9' results in health 20.0, and lightning strikes twice at the join point. The
     * game mode is set one tick after joining, so it is checked only after a tick, and hunger
     * changes are cancelled.
     */
    @Test
    void joinMechanics() throws Exception {
        start("Set-Health: '9'", "Set-GameMode: 'CREATIVE'", "Set-Flight: 'true'", "No-Hunger: 'true'", "Join-Lightning: true");
        server.join("Alice", false);
        assertPrinted("(Alice) health 20.0");
        assertPrinted("(Alice) allow flight true");
        assertPrinted("(Alice) flying true");
        assertPrintedTimes(2, "(world) lightning at world 0.5 64.0 0.5");
        server.tick(1);
        assertPrinted("(Alice) game mode CREATIVE");
        server.hunger("Alice");
        assertPrinted("(Alice) food level change cancelled");
    }

    /**
     * The times command goes out on every join, but the title text only on the first, so after a
     * rejoin they are counted two and one.
     */
    @Test
    void titleOnFirstJoinOnly() throws Exception {
        start();
        server.join("Alice", false);
        assertPrinted("[console ran] title Alice times 20 60 20");
        String title = "[console ran] title Alice title {\"text\":\"Welcome!\",\"color\":\"gold\",\"bold\":true,\"italic\":false,"
                + "\"underlined\":false,\"strikethrough\":false,\"obfuscated\":false}";
        assertPrinted(title);
        assertTrue(printed().stream().anyMatch(l -> l.startsWith("[console ran] title Alice subtitle {\"text\": \"Enjoy your stay\"")));
        server.quit("Alice");
        server.join("Alice", false);
        assertPrintedTimes(2, "[console ran] title Alice times 20 60 20");
        assertPrintedTimes(1, title);
    }

    /**
     * First commands run once per player and Always ones every time, with %username% replaced by
     * the name. The always-run player command 'motd' makes the MOTD line appear twice on the first
     * join: once from the join and once from the command.
     */
    @Test
    void commandsOnJoinAndQuit() throws Exception {
        start("FirstConsoleCommands: ['say hi %username%']", "AlwaysPlayerCommands: ['motd']",
                "LeaveFirstPlayerCommands: ['wave']", "LeaveAlwaysConsoleCommands: ['say bye %username%']");
        server.join("Alice", false);
        assertPrinted("[console ran] say hi Alice");
        assertPrintedTimes(2, "[Alice] §7Type §f/spawn §7to go to the spawn.");
        server.quit("Alice");
        assertPrinted("[Alice ran] /wave");
        assertPrinted("[console ran] say bye Alice");
        server.join("Alice", false);
        server.quit("Alice");
        assertPrintedTimes(1, "[console ran] say hi Alice");
        assertPrintedTimes(1, "[Alice ran] /wave");
        assertPrintedTimes(2, "[console ran] say bye Alice");
    }

    /**
     * The join teleport to the stored spawn lands on tick 16, not before. With Death-Respawn the
     * respawn teleport comes one tick after death, and after delspawn no respawn teleport happens.
     */
    @Test
    void joinAndRespawnAtTheStoredSpawn() throws Exception {
        start("Death-Respawn: true");
        storeSpawnAt(20, 20);
        server.join("Bob", false);
        server.tick(15);
        assertNothingStartsWith("(Bob) teleported");
        server.tick(1);
        assertPrinted("(Bob) teleported to world 20.0 64.0 20.0");
        printed().clear();
        server.die("Bob");
        server.tick(1);
        assertPrinted("(Bob) teleported to world 20.0 64.0 20.0");
        server.command("Admin", "delspawn");
        printed().clear();
        server.die("Bob");
        server.tick(1);
        assertNothingStartsWith("(Bob) teleported");
    }

    /**
     * The item string is built in the layout Base64Encoder reads, an int count of 1 then one
     * stack, and ':3' after it sets the amount to 3. A player without the kit permission gets
     * nothing, and a rejoin does not give the kit again.
     */
    @Test
    void kitGivenOnFirstJoin() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeInt(1);
            out.writeObject(new ItemStack(Material.BREAD));
        }
        String items = Base64.getEncoder().encodeToString(bytes.toByteArray());
        start("Kits:", "  starter:", "    Permission: jep.kit.starter", "    Message: '&aStarter kit!'", "    Items:", "    - '" + items + ":3'");
        server.join("Alice", false, "jep.kit.starter");
        assertPrinted("(Alice) given 3 BREAD");
        assertPrinted("[Alice] §aStarter kit!");
        server.join("Bob", false);
        assertNothingStartsWith("(Bob) given");
        server.quit("Alice");
        server.join("Alice", false, "jep.kit.starter");
        assertPrintedTimes(1, "(Alice) given 3 BREAD");
    }

    /**
     * Only Enabled is set, so the title, author and page come from the default config; the page's
     * colour codes appear translated.
     */
    @Test
    void bookOpenedOnJoin() throws Exception {
        start("Join-Book: {Enabled: true}");
        server.join("Alice", false);
        assertPrinted("(Alice) book opened: §6Welcome by JoinEventsPlus, pages [§lWelcome!\n§rEnjoy your stay.]");
    }

    /**
     * Duration 2 means 40 ticks, so the bar is still shown after 39 ticks and removed on the 40th.
     * With no Style set, the bar shows as SOLID.
     */
    @Test
    void bossBarShownForSomeSeconds() throws Exception {
        start("Join-BossBar: {Enabled: true, Duration: 2, Color: RED}");
        server.join("Alice", false);
        assertPrinted("(Alice) bossbar shown: §bWelcome to the server! [RED, SOLID]");
        server.tick(39);
        assertNothingStartsWith("(Alice) bossbar removed");
        server.tick(1);
        assertPrinted("(Alice) bossbar removed: §bWelcome to the server!");
    }

    @Test
    void fireworkOnJoin() throws Exception {
        start("Join-Firework: {Enabled: true, Power: 2}");
        server.join("Alice", false);
        assertPrinted("(world) firework launched at world 0.5 64.0 0.5 with power 2");
    }

    /**
     * With only Enabled set, the default effect and amount give 20 HEART particles at the player.
     */
    @Test
    void particlesOnJoin() throws Exception {
        start("Special-FX: {Enabled: true}");
        server.join("Alice", false);
        assertPrinted("(Alice) particle HEART x20 at world 0.5 64.0 0.5");
    }
}
