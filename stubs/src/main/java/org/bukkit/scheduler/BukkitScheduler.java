// Stand-in for the Bukkit API: runs plug-ins' tasks on server ticks, the async ones off the main thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final Executor asyncExecutor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "Async task");
        thread.setDaemon(true);
        return thread;
    });
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    /** Runs the task on the next tick. */
    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task) {
        schedule(plugin, task, 0, -1, false);
    }

    /** A delay under one tick means the next tick; a period of -1 runs the task once. */
    synchronized BukkitTask schedule(JavaPlugin plugin, Runnable runnable, long delay, long period, boolean async) {
        BukkitTask task = new BukkitTask(plugin, runnable, currentTick + Math.max(1, delay), period, async);
        tasks.add(task);
        return task;
    }

    public synchronized void cancelTasks(JavaPlugin plugin) {
        for (BukkitTask task : tasks) {
            if (task.plugin == plugin) {
                task.cancel();
            }
        }
    }

    /** Runs one server tick: every task due at it. */
    public void tick() {
        List<BukkitTask> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            for (Iterator<BukkitTask> it = tasks.iterator(); it.hasNext();) {
                BukkitTask task = it.next();
                if (task.isCancelled()) {
                    it.remove();
                } else if (task.nextTick <= currentTick) {
                    due.add(task);
                    if (task.period < 0) {
                        it.remove();
                    } else {
                        task.nextTick += task.period;
                    }
                }
            }
        }
        // A task cancelled by an earlier one of the same tick no longer runs, sync or async.
        for (BukkitTask task : due) {
            if (task.isCancelled()) {
                continue;
            }
            if (task.async) {
                asyncExecutor.execute(task.runnable);
            } else {
                // An exception here leaves tick() and skips the rest of this tick's tasks; Bukkit
                // logs it and goes on.
                task.runnable.run();
            }
        }
    }
}
