/*
 * Each test starts with the plug-in loaded from target/classes and enabled, with standard output
 * captured so that log lines can be checked, and ends with it disabled. Tests move players through
 * join, death, respawn and quit with StandInServer, advance the scheduler with tick, and read food
 * level and saturation as one string. Together they show four things. Food and saturation held at
 * death come back on the third tick after respawn, once per death. Players with the bypass
 * permission get nothing back. A player who quit while dead and rejoined is still restored.
 */
package fr.obvovan.hungerkeeperplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.obvovan.hungerkeeperplus.common.plugin.Core;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The plug-in as the stand-in server loads it from its plugin.yml, driven by players and ticks.
 */
public class HungerKeeperPlusTest {

    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private JavaPlugin plugin;

    @Before
    public void load() throws Exception {
        // This must be set before loading, because the enabled line is printed while loadPlugin
        // runs and enablesAndDisables checks for it right after.
        System.setOut(new PrintStream(out, true));
        plugin = Bukkit.getPluginManager().loadPlugin(new File("target/classes"));
    }

    @After
    public void unload() {
        // This also runs after enablesAndDisables has already disabled the plug-in, so a second
        // disable must not throw for that test to pass.
        Bukkit.getPluginManager().disablePlugin(plugin);
        System.setOut(stdout);
    }

    /**
     * Leaves the player online and dead but not yet respawned. The returned Player is the object
     * the server keeps for that name, so later reads see whatever the plug-in restores.
     */
    private static Player diedWith(String name, int food, float saturation) {
        Player p = StandInServer.join(name);
        p.setFoodLevel(food);
        p.setSaturation(saturation);
        StandInServer.die(name);
        return p;
    }

    /**
     * Checks both values in one assertEquals; saturation is a float, so 5 prints as 5.0.
     */
    private static String food(Player p) {
        return p.getFoodLevel() + " " + p.getSaturation();
    }

    @Test
    public void enablesAndDisables() {
        assertTrue(plugin instanceof HungerKeeperPlus);
        assertSame(plugin, Core.plugin());
        assertTrue(out.toString().contains("[HungerKeeperPlus] HungerKeeperPlus v1.0 enabled !"));
        Bukkit.getPluginManager().disablePlugin(plugin);
        assertTrue(out.toString().contains("[HungerKeeperPlus] HungerKeeperPlus v1.0 disabled."));
        assertNull(Core.plugin());
    }

    @Test
    public void keepsHungerAcrossDeathOnce() {
        Player p = diedWith("alice", 7, 2.5f);
        StandInServer.respawn("alice");
        // Two ticks after respawn the player still has the new-life values 20 and 5.0; the stored
        // 7 and 2.5 appear only on the third tick.
        StandInServer.tick(2);
        assertEquals("20 5.0", food(p));
        StandInServer.tick(1);
        assertEquals("7 2.5", food(p));

        // A respawn event with no new death must not restore again: the 12 set here survives three
        // ticks, and saturation keeps the restored 2.5.
        p.setFoodLevel(12);
        Bukkit.getPluginManager().callEvent(new PlayerRespawnEvent(p));
        StandInServer.tick(3);
        assertEquals("12 2.5", food(p));
    }

    @Test
    public void bypassKeepsTheServersFood() {
        StandInServer.join("carol").addPermission(HungerListener.PERMISSION_BYPASS);
        // Quitting is needed because diedWith joins again, and join throws for a player who is
        // already online; the permission stays on the same Player object.
        StandInServer.quit("carol");
        Player p = diedWith("carol", 3, 1);
        StandInServer.respawn("carol");
        StandInServer.tick(3);
        // With the bypass permission the respawn values 20 and 5.0 remain, not the 3 and 1 held at
        // death.
        assertEquals("20 5.0", food(p));
    }

    @Test
    public void deadOnRejoinIsRestoredAfterRespawn() {
        Player p = diedWith("bob", 4, 0.5f);
        // Join does not clear the dead flag, so bob comes back still dead; respawn then happens in
        // the new session and the food from before the quit still returns.
        StandInServer.quit("bob");
        StandInServer.join("bob");
        StandInServer.respawn("bob");
        StandInServer.tick(3);
        assertEquals("4 0.5", food(p));
    }
}
