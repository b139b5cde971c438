package fr.obvovan.hungerkeeperplus.common.helper;

import com.google.common.base.Preconditions;

import fr.obvovan.hungerkeeperplus.common.plugin.Core;

import java.util.concurrent.TimeUnit;

import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/**
 * Task helper
 */
public class Tasks {

    /**
     * Delayed task for fluent-api
     */
    public static class DelayedTask {
        /**
         * Twenty ticks per second; unit-based times are converted to seconds first, so sub-second
         * parts are truncated.
         */
        private static long SECONDS_TO_TICKS = 20L;
        /**
         * -1 marks "not set"; run and async pick the scheduling mode from which values are set.
         */
        private long delay = -1;
        private long period = -1;
        private BukkitTask task = null;


        /**
         * Stop the task
         *
         * @return true if the task was canceled, false elsewhere
         */
        public boolean cancel() {
            // Returns false when no run or async call has started a task yet.
            if (task != null) {
                task.cancel();
                return true;
            } else
                return false;
        }

        /**
         * Create a delayed task
         *
         * @param delay
         *            Time before start
         */
        public DelayedTask(long delay) {
            // The plain-long form takes the delay directly in ticks.
            Preconditions.checkArgument(delay >= 0, "delay must be positive");
            this.delay = delay;
        }

        /**
         * Create a delayed task
         *
         * @param delay
         *            Time before start
         * @param unit
         *            Unit of time
         */
        public DelayedTask(long delay, TimeUnit unit) {
            Preconditions.checkArgument(delay >= 0, "delay must be positive");
            // E.g. 3 seconds gives 60 ticks; 500 milliseconds gives 0.
            this.delay = unit.toSeconds(delay) * SECONDS_TO_TICKS;
        }

        /**
         * Define the task period
         * 
         * @param period
         *            Time between two calls
         * @return this
         */
        public DelayedTask every(long period) {
            // Like the constructor, this plain-long form is in ticks.
            Preconditions.checkArgument(period >= 0, "period must be positive");
            this.period = period;
            return this;
        }

        /**
         * Define the task period
         * 
         * @param period
         *            Time between two calls
         * @param unit
         *            Unit of the time
         * @return this
         */
        public DelayedTask every(long period, TimeUnit unit) {
            Preconditions.checkArgument(period >= 0, "period must be positive");
            this.period = unit.toSeconds(period) * SECONDS_TO_TICKS;
            return this;
        }

        /**
         * Run synchronously the task
         * 
         * @param runnable
         *            Task runnable
         * @return this
         */
        public DelayedTask run(BukkitRunnable runnable) {
            // A period makes a repeating timer; it also needs a delay, otherwise one delayed or
            // immediate run.
            if (period >= 0) {
                if (delay >= 0) {
                    task = runnable.runTaskTimer(Core.plugin(), this.delay, this.period);
                } else {
                    // Delay is set by both constructors, so through them this branch does not
                    // happen.
                    throw new UnsupportedOperationException("Tried to start a timer task without delay");
                }
            } else if (delay >= 0) {
                task = runnable.runTaskLater(Core.plugin(), this.delay);
            } else {
                task = runnable.runTask(Core.plugin());
            }
            return this;
        }

        /**
         * Run asynchronously the task
         * 
         * @param runnable
         *            Task runnable
         * @return this
         */
        public DelayedTask async(BukkitRunnable runnable) {
            // Same mode selection as run, but off the main server thread.
            if (period >= 0) {
                if (delay >= 0) {
                    task = runnable.runTaskTimerAsynchronously(Core.plugin(), this.delay, this.period);
                } else {
                    throw new UnsupportedOperationException("Tried to start a timer task without delay");
                }
            } else if (delay >= 0) {
                task = runnable.runTaskLaterAsynchronously(Core.plugin(), this.delay);
            } else {
                task = runnable.runTaskAsynchronously(Core.plugin());
            }
            return this;
        }

    }

    /**
     * Create a delayed task
     *
     * @param delay
     *            Time before start
     * @return task
     */
    public static DelayedTask after(long delay) {
        return new DelayedTask(delay);
    }

    /**
     * Create a delayed task
     *
     * @param delay
     *            Time before start
     * @param unit
     *            Unit of time
     * @return task
     */
    public static DelayedTask after(long delay, TimeUnit unit) {
        return new DelayedTask(delay, unit);
    }

    /**
     * Run a synchronous task
     * 
     * @param runnable
     *            Task runnable
     */
    public static void run(BukkitRunnable runnable) {
        // These shortcuts take plain tick values and leave no handle for cancelling the task.
        runnable.runTask(Core.plugin());
    }

    /**
     * Run a delayed synchronous task
     * 
     * @param delay
     *            Time befor start
     * @param runnable
     *            Task runnable
     */
    public static void delay(long delay, BukkitRunnable runnable) {
        runnable.runTaskLater(Core.plugin(), delay);
    }

    /**
     * Run a timer task
     * 
     * @param delay
     *            Time befor start
     * @param period
     *            Time between two calls
     * @param runnable
     *            Task runnable
     */
    public static void timer(long delay, long period, BukkitRunnable runnable) {
        runnable.runTaskTimer(Core.plugin(), delay, period);
    }

    /**
     * Run an asynchronous task
     * 
     * @param runnable
     *            Task runnable
     */
    public static void runAsync(BukkitRunnable runnable) {
        runnable.runTaskAsynchronously(Core.plugin());
    }

    /**
     * Run a delayed asynchronous task
     * 
     * @param delay
     *            Time befor start
     * @param runnable
     *            Task runnable
     */
    public static void delayAsync(long delay, BukkitRunnable runnable) {
        runnable.runTaskLaterAsynchronously(Core.plugin(), delay);
    }

    /**
     * Run an asynchronous timer task
     * 
     * @param delay
     *            Time befor start
     * @param period
     *            Time between two calls
     * @param runnable
     *            Task runnable
     */
    public static void timerAsync(long delay, long period, BukkitRunnable runnable) {
        runnable.runTaskTimerAsynchronously(Core.plugin(), delay, period);
    }
}
