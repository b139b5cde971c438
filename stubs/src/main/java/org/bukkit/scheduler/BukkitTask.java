// Stand-in for the Bukkit API: a scheduled task, which can be cancelled.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Unlike Bukkit's, this task has no id, owner or isSync accessor.
 */
public class BukkitTask {

    final JavaPlugin plugin;
    final Runnable runnable;
    /** -1 for a task that runs once. */
    final long period;
    final boolean async;
    long nextTick;
    private volatile boolean cancelled;

    BukkitTask(JavaPlugin plugin, Runnable runnable, long nextTick, long period, boolean async) {
        this.plugin = plugin;
        this.runnable = runnable;
        this.nextTick = nextTick;
        this.period = period;
        this.async = async;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
