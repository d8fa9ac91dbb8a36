// Stand-in (stubs/) of Bukkit's scheduler: tasks run on the server's main thread at a later tick, never inside the
// call that schedules them (a delay of 0 means the next tick); timers repeat until cancelled.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Server server;
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;
    private int nextId = 1;

    public BukkitScheduler(Server server) {
        this.server = server;
    }

    BukkitTask schedule(Runnable runnable, long delay, long period) {
        BukkitTask task = new BukkitTask(nextId++, runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    /**
     * Plugin unchecked, unlike Bukkit's null and disabled checks.
     */
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return schedule(task, delay, 0).getTaskId();
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
        return scheduleSyncDelayedTask(plugin, task, 0);
    }

    public long currentTick() {
        return currentTick;
    }

    /** Advances one tick and runs the tasks due by then, in the order they fall due. */
    public void tick() {
        currentTick++;
        List<BukkitTask> due = new ArrayList<>();
        for (BukkitTask task : tasks) {
            if (task.nextTick <= currentTick) {
                due.add(task);
            }
        }
        due.sort(Comparator.comparingLong((BukkitTask task) -> task.nextTick).thenComparingInt(task -> task.id));
        for (BukkitTask task : due) {
            if (task.cancelled) {
                continue;
            }
            // Errors escape; Bukkit's scheduler logs any Throwable.
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                server.print("[error] Task #" + task.id + " generated an exception: " + e);
            }
            if (task.period > 0) {
                task.nextTick = currentTick + task.period;
            } else {
                task.cancel();
            }
        }
        tasks.removeIf(task -> task.cancelled);
    }
}
