/*
 * A fresh temporary plugin.yml with TestPlugin as main is loaded through the plug-in manager
 * before each test, and the plug-in is disabled after. The tests cover several helpers: player
 * maps and sets that drop players on quit or death, command and event registration, and the Tasks
 * builders on and off the main thread. They also cover the Strings and Players helpers, Core's
 * static accessors and logging, and value equality of units. The scheduling tests read the field
 * tick, which the loop in tasksRunOnTheirTicks advances in step with StandInServer.tick, so each
 * recorded run shows the tick it happened on.
 */
package fr.obvovan.hungerkeeperplus.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import fr.obvovan.hungerkeeperplus.common.collection.PlayerMap;
import fr.obvovan.hungerkeeperplus.common.collection.PlayerSet;
import fr.obvovan.hungerkeeperplus.common.command.CommandRegister;
import fr.obvovan.hungerkeeperplus.common.command.CommandUser;
import fr.obvovan.hungerkeeperplus.common.event.EventRegister;
import fr.obvovan.hungerkeeperplus.common.helper.Players;
import fr.obvovan.hungerkeeperplus.common.helper.Strings;
import fr.obvovan.hungerkeeperplus.common.helper.Tasks;
import fr.obvovan.hungerkeeperplus.common.plugin.Core;
import fr.obvovan.hungerkeeperplus.common.tuple.Unit;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The helper library as a plug-in uses it: a plug-in of the tests' own is loaded from a plugin.yml
 * that declares the command "hello".
 */
public class CommonTest {

    /**
     * Named as main in the generated plugin.yml. It counts start calls so that
     * coreHelpersWhileEnabled can see start happen on the first tick rather than during loading.
     */
    public static class TestPlugin extends Core {
        int starts;

        @Override
        public void enable() {
        }

        @Override
        public void start() {
            starts++;
        }

        @Override
        public void disable() {
        }
    }

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private TestPlugin plugin;
    /**
     * The current loop pass in tasksRunOnTheirTicks; the runnables built by record read it when
     * they run.
     */
    private int tick;

    @Before
    public void load() throws Exception {
        // The hello entry under commands is what lets CommandRegister.register("hello") succeed
        // while "undeclared" fails.
        Files.write(folder.getRoot().toPath().resolve("plugin.yml"), Arrays.asList("name: TestPlugin",
                "version: '1'", "main: " + TestPlugin.class.getName(), "commands:", "  hello: {}"));
        // The cast holds because main names TestPlugin, so the manager creates an instance of that
        // class.
        plugin = (TestPlugin) Bukkit.getPluginManager().loadPlugin(folder.getRoot());
    }

    @After
    public void unload() {
        Bukkit.getPluginManager().disablePlugin(plugin);
    }

    @Test
    public void playerCollectionsDropAPlayerAtMonitorOnQuitOrDeath() {
        Player p = StandInServer.join("dave");
        // Each collection is told which event drops a player. Keys can be given as a Player or as
        // its UUID and find the same entry, as the mixed put and containsKey calls show.
        PlayerMap<String> mapOnQuit = new PlayerMap<String>().removeOnQuit();
        PlayerMap<String> mapOnDeath = new PlayerMap<String>().removeOnDeath();
        PlayerSet setOnQuit = new PlayerSet().removeOnQuit();
        PlayerSet setOnDeath = new PlayerSet().removeOnDeath();
        mapOnQuit.put(p, "quit");
        mapOnDeath.put(p.getUniqueId(), "death");
        setOnQuit.add(p);
        setOnDeath.add(p.getUniqueId());
        List<Boolean> seenOnQuit = new ArrayList<>();
        new EventRegister() {
            // HIGHEST runs before MONITOR. The single true recorded here shows the on-quit
            // collections still hold the player while this handler runs, so removal waits until
            // MONITOR.
            @EventHandler(priority = EventPriority.HIGHEST)
            public void onQuit(PlayerQuitEvent e) {
                seenOnQuit.add(mapOnQuit.containsKey(e.getPlayer()) && setOnQuit.contains(e.getPlayer()));
            }
        }.register();

        // Death empties only the on-death collections, giving false, false; the on-quit ones keep
        // the dead player, giving true, true.
        StandInServer.die("dave");
        assertEquals(Arrays.asList(false, false, true, true), Arrays.asList(mapOnDeath.containsKey(p),
                setOnDeath.contains(p), mapOnQuit.containsKey(p.getUniqueId()), setOnQuit.contains(p.getUniqueId())));
        StandInServer.quit("dave");
        assertEquals(Arrays.asList(true), seenOnQuit);
        // After the quit finishes, both on-quit collections are empty.
        assertTrue(mapOnQuit.isEmpty() && setOnQuit.isEmpty());
    }

    @Test
    public void commandRegisterBindsDeclaredCommands() {
        List<Object> got = new ArrayList<>();
        CommandRegister hello = new CommandRegister() {
            @Override
            protected void execute(CommandUser sender, List<String> args, Command cmd, String command) {
                // This appends to args, so args must be a mutable list; the expected [a, !] shows
                // it holds the given arguments in order.
                args.add("!");
                got.addAll(Arrays.asList(sender.getSender(), args, cmd.getName(), command));
            }
        };
        // register gives false for a name not declared in plugin.yml and true for the declared
        // hello.
        assertFalse(hello.register("undeclared"));
        assertTrue(hello.register("hello"));
        Player p = StandInServer.join("erin");
        // The command runs through the bound PluginCommand with label hi. The label arrives as
        // command, while cmd.getName() gives the declared name hello.
        assertTrue(plugin.getCommand("hello").execute(p, "hi", new String[] { "a" }));
        assertEquals(Arrays.asList(p, Arrays.asList("a", "!"), "hello", "hi"), got);
    }

    @Test
    public void eventRegisterReceivesEventsUntilUnregistered() {
        List<String> joined = new ArrayList<>();
        EventRegister listener = new EventRegister() {
            @EventHandler
            public void onJoin(PlayerJoinEvent e) {
                joined.add(e.getPlayer().getName());
            }
        };
        listener.register();
        StandInServer.join("frank");
        // frank is seen and grace is not, so unregister stops delivery at once.
        listener.unregister();
        StandInServer.join("grace");
        assertEquals(Arrays.asList("frank"), joined);
    }

    /**
     * Builds a runnable that logs name@tick, reading tick when it runs rather than when it is
     * built.
     */
    private BukkitRunnable record(List<String> runs, String name) {
        return new BukkitRunnable() {
            @Override
            public void run() {
                runs.add(name + "@" + tick);
            }
        };
    }

    @Test
    public void tasksRunOnTheirTicks() {
        List<String> runs = new ArrayList<>();
        // Three seconds become 60 ticks at 20 per second, so this runs only on the last loop pass.
        Tasks.after(3, TimeUnit.SECONDS).run(record(runs, "seconds"));
        // Delay 1 and period 2 give runs on ticks 1, 3, 5 and so on; the cancel at tick 4 leaves
        // only 1 and 3.
        Tasks.DelayedTask every = Tasks.after(1).every(2).run(record(runs, "every"));
        // run first fires on the next tick, the same tick as a delay of 1.
        Tasks.run(record(runs, "run"));
        Tasks.delay(2, record(runs, "delay"));
        // Delay 59 gives timer@59; its next run would be at 159, past the loop.
        Tasks.timer(59, 100, record(runs, "timer"));
        for (tick = 1; tick <= 60; tick++) {
            StandInServer.tick(1);
            if (tick == 4) {
                // cancel returns true for a task that has started and is still scheduled.
                assertTrue(every.cancel());
            }
        }
        // Tasks due on the same tick run in the order they were scheduled: every@1 comes before
        // run@1.
        assertEquals(Arrays.asList("every@1", "run@1", "delay@2", "every@3", "timer@59", "seconds@60"), runs);
    }

    @Test
    public void asyncTasksRunOffTheMainThread() throws Exception {
        // Counts down once per runnable; each also records the thread it ran on.
        CountDownLatch latch = new CountDownLatch(5);
        Set<Thread> threads = ConcurrentHashMap.newKeySet();
        List<BukkitRunnable> runnables = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            runnables.add(new BukkitRunnable() {
                @Override
                public void run() {
                    threads.add(Thread.currentThread());
                    latch.countDown();
                }
            });
        }
        Tasks.after(1).async(runnables.get(0));
        Tasks.after(1).every(100).async(runnables.get(1));
        Tasks.runAsync(runnables.get(2));
        Tasks.delayAsync(1, runnables.get(3));
        Tasks.timerAsync(1, 100, runnables.get(4));
        // Every delay is at most 1, so this single tick must start all five forms; the two timers
        // have period 100 and so run once here.
        StandInServer.tick(1);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        // The test thread drives the ticks, so none of the five may have run on it.
        assertFalse(threads.contains(Thread.currentThread()));
    }

    @Test
    public void tasksRefuseNegativeTimesAndCancelOnlyStartedOnes() {
        // Negative delays or periods throw IllegalArgumentException when the builder is made,
        // whether in ticks or in time units; zero is accepted, as after(0) shows.
        assertThrows(IllegalArgumentException.class, () -> Tasks.after(-1));
        assertThrows(IllegalArgumentException.class, () -> Tasks.after(-1, TimeUnit.SECONDS));
        assertThrows(IllegalArgumentException.class, () -> Tasks.after(0).every(-1));
        assertThrows(IllegalArgumentException.class, () -> Tasks.after(0).every(-1, TimeUnit.SECONDS));
        // cancel on a builder that was never given a task returns false.
        assertFalse(Tasks.after(1).cancel());
    }

    @Test
    public void strings() {
        String[] abc = { "a", "b", "c" };
        // join separates with one space; the int argument is the first index to include.
        assertEquals("a b c", Strings.join(abc));
        assertEquals("b c", Strings.join(abc, 1));
        assertEquals("c", Strings.join(Arrays.asList(abc), 2));
        assertEquals("ababab", Strings.repeat("ab", 3));
        assertEquals("Hello", Strings.capitalize("hello"));
        // 2.5 rounds to 3, not to the even 2, and round(x, 2) keeps two decimals, so 3.14159 gives
        // 3.14.
        assertEquals("3 3.14", Strings.round(2.5) + " " + Strings.round(3.14159, 2));
        // Leading zeros pass but a minus sign does not.
        assertTrue(Strings.isInt("042"));
        assertFalse(Strings.isInt("-4"));
        assertEquals(Integer.valueOf(42), Strings.toInt("42"));
        // toInt gives null instead of throwing on text that is not a number.
        assertNull(Strings.toInt("4x"));
        assertEquals(Double.valueOf(2.5), Strings.toDouble("2.5"));
        assertTrue(Strings.random(12).matches("[a-z0-9]{12}"));
        // relativeDate takes seconds since the epoch. 150 seconds ago, or 2.5 minutes, reads as 2
        // minutes, and a time 100 seconds ahead gives ???.
        int now = (int) (System.currentTimeMillis() / 1000);
        assertEquals("2 minutes", Strings.relativeDate(now - 150));
        assertEquals("???", Strings.relativeDate(now + 100));
        // The full date is date plus time, getDate gives the date alone and getTime the time
        // alone, all zero-padded as yyyy-MM-dd and HH:mm:ss.
        assertTrue((Strings.getFullDate() + " " + Strings.getDate() + " " + Strings.getTime())
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void stringsEdgeCases() {
        UUID uuid = UUID.randomUUID();
        assertEquals(uuid, Strings.toUUID(uuid.toString()));
        // toUUID accepts both the dashed 36-character form and the 32-character form without
        // dashes.
        assertEquals(uuid, Strings.toUUID(uuid.toString().replace("-", "")));
        // Text that is too short, or 36 characters that are not hex, gives null instead of an
        // exception.
        assertNull(Strings.toUUID("0123456789"));
        assertNull(Strings.toUUID("not-a-uuid-but-thirty-six-characters"));
        // Starting past the last element gives an empty string.
        assertEquals("", Strings.join(new String[] { "a" }, 1));
        // Repeated draws check that every result, not just one, is § followed by one hex digit.
        for (int i = 0; i < 300; i++) {
            assertTrue(Strings.getRandomColor().matches("§[0-9a-f]"));
        }
    }

    @Test
    public void playersClearChatAndFindPlayers() {
        Player p = StandInServer.join("heidi");
        // On a Player, clearChat sends 20 empty lines, which this Player records one per line.
        Players.clearChat(p);
        assertEquals(Collections.nCopies(20, ""), p.getMessages());
        List<String> console = new ArrayList<>();
        CommandSender sender = new CommandSender() {
            @Override
            public void sendMessage(String message) {
                console.add(message);
            }

            @Override
            public void sendMessage(String[] messages) {
                console.addAll(Arrays.asList(messages));
            }
        };
        Players.clearChat(sender);
        Players.sendEmptyLines(sender, 2);
        Players.sendEmptyLine(sender);
        // The three calls on a plain CommandSender leave just two messages in console, unlike the
        // 20 separate lines a Player got.
        assertEquals(Arrays.asList("\n\n", ""), console);

        // A UUID, a name and a 32-character UUID without dashes all find the same known Player.
        assertSame(p, Players.getOfflinePlayer(p.getUniqueId()));
        assertSame(p, Players.getOfflinePlayer("heidi"));
        assertSame(p, Players.getOfflinePlayer(p.getUniqueId().toString().replace("-", "")));
        // A string that is neither a valid name nor a UUID, including 32 characters with the
        // non-hex g, gives null.
        assertNull(Players.getOfflinePlayer("not a name!"));
        assertNull(Players.getOfflinePlayer("0123456789abcdef0123456789abcdeg"));
        // getPing reads ping from the player's handle, and returns -1 when getHandle gives null.
        p.getHandle().ping = 42;
        assertEquals(42, Players.getPing(p));
        assertEquals(-1, Players.getPing(new Player("ivan", UUID.randomUUID()) {
            @Override
            public Handle getHandle() {
                return null;
            }
        }));
    }

    @Test
    public void coreHelpersWhileEnabled() {
        assertSame(plugin, Core.plugin());
        // instance is generic, so the caller chooses the subclass type without a cast.
        assertSame(plugin, Core.<TestPlugin>instance());
        assertSame(plugin.getConfig(), Core.config());
        // start has not run at enable; the first scheduler tick runs it.
        assertEquals(0, plugin.starts);
        StandInServer.tick(1);
        assertEquals(1, plugin.starts);

        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            Core.info("i");
            Core.warning("w");
            Core.severe("s");
        } finally {
            // This is restored in finally so that a failing call cannot leave later tests writing
            // into the buffer.
            System.setOut(stdout);
        }
        // Each line carries the plug-in name in brackets, and WARNING: or SEVERE: marks the level;
        // %n matches the platform line separator printed after each.
        assertEquals(String.format("[TestPlugin] i%n[TestPlugin] WARNING: w%n[TestPlugin] SEVERE: s%n"), out.toString());
    }

    @Test
    public void unitsAreEqualByValue() {
        Unit<String> unit = Unit.newMutable("a");
        unit.set("b");
        assertEquals("b", unit.get());
        // Equality and hashCode follow the held value, not mutability: a mutable unit now holding
        // b equals an immutable b.
        assertEquals(Unit.newImmutable("b"), unit);
        assertEquals(Unit.newImmutable("b").hashCode(), unit.hashCode());
        // Two units holding null are equal too.
        assertEquals(Unit.newImmutable(null), Unit.newMutable(null));
        // The mutable unit began as a but now holds b, so it no longer equals an immutable a.
        assertFalse(Unit.newImmutable("a").equals(unit));
        assertThrows(UnsupportedOperationException.class, () -> Unit.newImmutable("c").set("d"));
    }
}
