// Stand-in (stubs/) host: a short console server. Loads the plugin jar named on the command line into a stand-in
// Server (data in the server folder, second argument, default "server"), ticks 20 times a second and handles
// console lines between ticks:
//   join <name> [op] [<permission>...] | quit <name> | <name> /<command> | /<command> | move <name> <x> <y> <z>
//   ping | die <name> | hunger <name> | wait <ticks> | stop (or end of input)
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Server;

public final class ConsoleServer {
    private ConsoleServer() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.out.println("usage: java -jar stand-in-server.jar <plugin.jar> [server folder]");
            return;
        }
        // The server folder is the second argument, or "server" when only the plugin jar is given.
        Server server = new Server(new File(args.length > 1 ? args[1] : "server"), System.out);
        server.load(new File(args[0]));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        // Lines are read on their own thread so that a blocking readLine never stalls the
        // 20-per-second tick loop; the queue hands each line over to the main thread.
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                // end of input
            }
            // Queued after end of input or a read error, so the main loop stops the server and
            // returns even without a typed stop.
            lines.add("stop");
        });
        // As a daemon, a reader still blocked in readLine does not keep the JVM alive after main
        // returns.
        reader.setDaemon(true);
        reader.start();
        long waitUntil = 0;
        while (true) {
            long started = System.nanoTime();
            // Lines are held while a wait runs: "wait 40" at tick 100 sets waitUntil to 140, so
            // later lines wait until tick 140, about two seconds. The starting value 0 means no
            // wait.
            while (server.currentTick() >= waitUntil && !lines.isEmpty()) {
                // Trimming and splitting on runs of spaces turn a blank line into a single empty
                // word, which is then skipped.
                String[] words = lines.poll().trim().split(" +");
                if (words[0].equals("stop")) {
                    server.stop();
                    return;
                } else if (words[0].equals("wait")) {
                    waitUntil = server.currentTick() + Long.parseLong(words[1]);
                } else if (!words[0].isEmpty()) {
                    handle(server, words);
                }
            }
            server.tick(1);
            // Sleeps what is left of the 50 ms tick budget: a 30 ms pass sleeps 20 ms, and a 70 ms
            // pass sleeps 0.
            Thread.sleep(Math.max(0, 50 - (System.nanoTime() - started) / 1_000_000));
        }
    }

    private static void handle(Server server, String[] words) {
        String line = String.join(" ", words);
        // Missing words and bad numbers throw RuntimeExceptions, so a malformed line only prints a
        // message.
        try {
            switch (words[0]) {
                case "join" -> {
                    // Only an exact third word "op" grants op: "join alice op fly" gives op and
                    // ["fly"], while "join bob fly" gives ["fly"].
                    boolean op = words.length > 2 && words[2].equals("op");
                    server.join(words[1], op, Arrays.copyOfRange(words, op ? 3 : 2, words.length));
                }
                case "quit" -> server.quit(words[1]);
                case "ping" -> server.ping();
                case "move" -> server.move(words[1], Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                case "die" -> server.die(words[1]);
                case "hunger" -> server.hunger(words[1]);
                default -> {
                    if (line.startsWith("/")) {
                        server.command(null, line.substring(1));
                    } else if (words.length > 1 && words[1].startsWith("/") && server.getPlayer(words[0]) != null) {
                        // The line was rebuilt with single spaces, so skipping the name's length
                        // plus 2 drops the name, the space and the slash: "alice /home" gives
                        // "home".
                        server.command(words[0], line.substring(words[0].length() + 2));
                    } else {
                        server.print("Unknown console line: " + line);
                    }
                }
            }
        } catch (RuntimeException | IOException e) {
            server.print("Could not handle '" + line + "': " + e);
        }
    }
}
