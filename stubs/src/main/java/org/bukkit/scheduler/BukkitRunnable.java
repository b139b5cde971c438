// Stand-in for the Bukkit API: a task a plug-in hands to the scheduler, now, later or repeatedly.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    /**
     * Unlike Bukkit, which throws IllegalStateException when a runnable is scheduled again, this
     * stub lets every call add another task.
     */
    public BukkitTask runTask(JavaPlugin plugin) {
        return Bukkit.getScheduler().schedule(plugin, this, 0, -1, false);
    }

    public BukkitTask runTaskLater(JavaPlugin plugin, long delay) {
        return Bukkit.getScheduler().schedule(plugin, this, delay, -1, false);
    }

    public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
        return Bukkit.getScheduler().schedule(plugin, this, delay, Math.max(1, period), false);
    }

    public BukkitTask runTaskAsynchronously(JavaPlugin plugin) {
        return Bukkit.getScheduler().schedule(plugin, this, 0, -1, true);
    }

    public BukkitTask runTaskLaterAsynchronously(JavaPlugin plugin, long delay) {
        return Bukkit.getScheduler().schedule(plugin, this, delay, -1, true);
    }

    public BukkitTask runTaskTimerAsynchronously(JavaPlugin plugin, long delay, long period) {
        return Bukkit.getScheduler().schedule(plugin, this, delay, Math.max(1, period), true);
    }
}
