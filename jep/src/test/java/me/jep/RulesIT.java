/*
 * Checks the edge cases behind the features: cooldown arithmetic, permission-based message choice,
 * colour-code handling, option toggles and their reload, respawn choice, ping counts, permission
 * refusals, and what commands return for the console or a repeated request. Each test uses the
 * same start, tick and printed-line helpers as the feature tests.
 */
package me.jep;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** The rules, branches and error paths that the jobs rest on. */
class RulesIT extends PluginTest {

    /**
     * Cooldown-Time '3' is 60 ticks. Rejoining after 20 ticks reports 2 seconds left and skips the
     * random teleport; 40 more ticks finish the cooldown, so the next rejoin searches again.
     */
    @Test
    void randomTeleportCooldownBlocksARejoinUntilItEnds() throws Exception {
        start("Random-Teleport: {First-Join: {Enabled: true}, Every-Join: {Enabled: true}}", "Cooldown-Time: '3'");
        server.join("Alice", false);
        server.tick(20);
        server.quit("Alice");
        server.join("Alice", false);
        assertPrinted("[Alice] §cYou can teleport randomly again in 2 seconds.");
        assertPrintedTimes(1, "[Alice] §7Finding a random place...");
        server.tick(40);
        assertPrinted("[Alice] §aYou can teleport randomly again.");
        server.quit("Alice");
        server.join("Alice", false);
        assertPrintedTimes(2, "[Alice] §7Finding a random place...");
    }

    /**
     * A rank permission's number appears in the message, and jep.default plus a rank gives both
     * lines. An op gets only the staff line, once, and no rank line. The vanilla line for a player
     * with none of these is not printed, since DisableJoinLeave is on.
     */
    @Test
    void joinAndQuitMessagesByRankStarAndOp() throws Exception {
        start("DisableJoinLeave: true");
        server.join("Rank", false, "jep.joinrank.3", "jep.leaverank.16");
        server.join("Both", false, "jep.default", "jep.joinrank.1");
        server.join("Op", true);
        server.join("Plain", false);
        server.tick(20);
        assertPrinted("[broadcast] §7[§bRank 3§7] §fRank §7joined the game");
        assertPrinted("[broadcast] §a+ §fBoth §7joined the server");
        assertPrinted("[broadcast] §7[§bRank 1§7] §fBoth §7joined the game");
        assertPrintedTimes(1, "[broadcast] §6[Staff] §fOp §7joined the server");
        assertFalse(printed().stream().anyMatch(l -> l.contains("§fOp §7joined the game")));
        assertNothingStartsWith("[broadcast] Plain joined the game");
        server.quit("Rank");
        server.quit("Op");
        server.tick(20);
        assertPrinted("[broadcast] §7[§bRank 16§7] §fRank §7left the game");
        assertPrintedTimes(1, "[broadcast] §6[Staff] §fOp §7left the server");
        assertFalse(printed().stream().anyMatch(l -> l.contains("§fOp §7left the game")));
    }

    /**
     * Every ampersand becomes a section sign, even one not followed by a colour code, so 'Tom & '
     * prints as 'Tom § '.
     */
    @Test
    void ampersandsAllBecomeSectionSignsOnThisServerVersion() throws Exception {
        start("DefaultJoinMessage: '&eTom & %player%'");
        server.join("Jerry", false, "jep.default");
        server.tick(20);
        assertPrinted("[broadcast] §eTom § Jerry");
    }

    /**
     * With First-Join-Only, only the new player is moved to the spawn after 16 ticks; the op who
     * joined before is not. Turning both options off stops the teleport on rejoin, so the count
     * stays at one.
     */
    @Test
    void spawnOnJoinHonoursFirstJoinOnlyAndJoinAtSpawn() throws Exception {
        start("First-Join-Only: true");
        storeSpawnAt(20, 20);
        server.quit("Admin");
        server.join("Admin", true);
        server.join("New", false);
        server.tick(16);
        assertPrinted("(New) teleported to world 20.0 64.0 20.0");
        assertNothingStartsWith("(Admin) teleported");

        changeConfigAndReload("Admin", "First-Join-Only", false, "Join-At-Spawn", false);
        server.quit("New");
        server.join("New", false);
        server.tick(16);
        assertPrintedTimes(1, "(New) teleported to world 20.0 64.0 20.0");
    }

    /**
     * A bed spawn wins over the stored spawn until Skip-Bed-Spawn is set.
     */
    @Test
    void respawnPrefersTheBedUnlessSkipBedSpawn() throws Exception {
        start("Death-Respawn: true");
        storeSpawnAt(20, 20);
        server.join("Bob", false);
        server.getPlayer("Bob").setBedSpawnLocation(new Location(server.getWorld("world"), 7, 64, 7));
        server.tick(16);
        printed().clear();
        server.die("Bob");
        server.tick(1);
        assertPrinted("(Bob) teleported to world 7.0 64.0 7.0");

        changeConfigAndReload("Admin", "Skip-Bed-Spawn", true);
        server.die("Bob");
        server.tick(1);
        assertPrinted("(Bob) teleported to world 20.0 64.0 20.0");
    }

    @Test
    void respawnIsLeftAloneWithoutDeathRespawn() throws Exception {
        start();
        server.join("Bob", false);
        server.die("Bob");
        server.tick(5);
        assertNothingStartsWith("(Bob) teleported");
    }

    /**
     * Values are read by substring: Set-Health '10' gives health 2.0, 'ADVENTURE_MODE' gives
     * ADVENTURE, 'off' disables flight, and an unset No-Hunger lets hunger change.
     */
    @Test
    void joinMechanicsMatchBySubstring() throws Exception {
        start("Set-Health: '10'", "Set-GameMode: 'ADVENTURE_MODE'", "Set-Flight: 'off'");
        server.join("Alice", false);
        server.tick(1);
        assertPrinted("(Alice) health 2.0");
        assertPrinted("(Alice) game mode ADVENTURE");
        assertPrinted("(Alice) allow flight false");
        assertNothingStartsWith("(Alice) allow flight true");
        server.hunger("Alice");
        assertPrinted("(Alice) food level change allowed");
    }

    /**
     * With the defaults, none of health, game mode, flight or lightning is touched.
     */
    @Test
    void joinMechanicsLeaveThePlayerAloneWhenOff() throws Exception {
        start();
        server.join("Alice", false);
        server.tick(1);
        assertNothingStartsWith("(Alice) health");
        assertNothingStartsWith("(Alice) game mode");
        assertNothingStartsWith("(Alice) allow flight");
        assertNothingStartsWith("(world) lightning");
    }

    /**
     * Unlimited shows one more than the online count, so 1/2 with one player. After a reload,
     * Max-Count instead shows a fixed 100.
     */
    @Test
    void pingShowsMaintenanceLinesAndPlayerCounts() throws Exception {
        start("Server-MOTD: {Messages: {Maintenance: {Enabled: true}}, Server-Players: {Unlimited: true}}");
        server.join("Alice", false, "jep.bypass");
        server.ping();
        assertPrinted("[motd] §cMaintenance");
        assertPrinted("[players] 1/2");

        changeConfigAndReload("Alice", "Server-MOTD.Server-Players.Unlimited", false, "Server-MOTD.Server-Players.Max-Count.Enabled", true);
        server.ping();
        assertPrinted("[players] 1/100");
    }

    /**
     * A player without jep.admin gets the refusal for both commands, and data.yml gets no setspawn
     * section.
     */
    @Test
    void setspawnAndDelspawnNeedAdmin() throws Exception {
        start();
        server.join("Alice", false);
        server.command("Alice", "setspawn");
        server.command("Alice", "delspawn");
        assertPrintedTimes(2, "[Alice] §8[§fJoinEventsPlus§8] §7> §cYou do not have permission to do this!");
        assertNull(YamlConfiguration.loadConfiguration(dataFile("data.yml")).getConfigurationSection("setspawn"));
    }

    /**
     * A second /spawn while one is pending returns the usage and does not queue another teleport.
     * Once the first has fired, a new /spawn works again.
     */
    @Test
    void secondSpawnWhilePendingGetsTheUsageAndOneTeleport() throws Exception {
        start();
        server.join("Alice", true);
        server.command("Alice", "setspawn");
        server.command("Alice", "spawn");
        server.command("Alice", "spawn");
        assertPrinted("[Alice] /spawn");
        server.tick(120);
        assertPrintedTimes(1, "(Alice) teleported to world 0.5 64.0 0.5");
        server.command("Alice", "spawn");
        server.tick(60);
        assertPrintedTimes(2, "(Alice) teleported to world 0.5 64.0 0.5");
    }

    /**
     * Console senders get false back, so Bukkit prints each command's usage line.
     */
    @Test
    void commandsFromTheConsoleGetTheUsage() throws Exception {
        start();
        server.command(null, "jep help");
        server.command(null, "motd");
        assertPrinted("[console] /jep [help|reload|version]");
        assertPrinted("[console] /motd");
    }

    /**
     * ShowEveryJoin sends the subtitle on the rejoin too.
     */
    @Test
    void titleOnEveryJoinWithShowEveryJoin() throws Exception {
        start("ShowEveryJoin: true");
        server.join("Alice", false);
        server.quit("Alice");
        server.join("Alice", false);
        assertPrintedTimes(2, "[console ran] title Alice subtitle {\"text\": \"Enjoy your stay\",\"color\":\"gray\",\"bold\":false,"
                + "\"italic\":false,\"underlined\":false,\"strikethrough\":false,\"obfuscated\":false}");
    }
}
