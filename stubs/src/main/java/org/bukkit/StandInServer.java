// Stand-in for the Minecraft server: loads the plug-in jars it is given, then plays typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public final class StandInServer {

    private static final String USAGE = "join|quit|die|respawn|status <name>, food <name> <level> <saturation>,"
            + " perm <name> <permission>, tick [n], stop";

    private StandInServer() {
    }

    public static void main(String[] jars) throws Exception {
        for (String jar : jars) {
            Bukkit.getPluginManager().loadPlugin(new File(jar));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            String[] words = line.trim().split("\\s+");
            try {
                run(words);
            } catch (ArrayIndexOutOfBoundsException e) {
                System.out.println("error: too few words; " + USAGE);
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
        Bukkit.getPluginManager().disablePlugins();
    }

    private static void run(String[] words) {
        switch (words[0]) {
        case "":
            break;
        case "join":
            join(words[1]);
            break;
        case "quit":
            quit(words[1]);
            break;
        case "food":
            Player p = online(words[1]);
            p.setFoodLevel(Integer.parseInt(words[2]));
            p.setSaturation(Float.parseFloat(words[3]));
            break;
        case "perm":
            online(words[1]).addPermission(words[2]);
            break;
        case "die":
            die(words[1]);
            break;
        case "respawn":
            respawn(words[1]);
            break;
        case "tick":
            tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            break;
        case "status":
            System.out.println(status(words[1]));
            break;
        default:
            throw new IllegalArgumentException("unknown command " + words[0] + "; " + USAGE);
        }
    }

    /** The player comes online, new or back with the state they left in. */
    public static Player join(String name) {
        Player p = Bukkit.getOfflinePlayer(name);
        if (p.isOnline()) {
            throw new IllegalArgumentException(name + " is already online");
        }
        p.setOnline(true);
        Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(p));
        return p;
    }

    /** The player goes offline, dead or not. */
    public static void quit(String name) {
        Player p = online(name);
        Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(p));
        p.setOnline(false);
    }

    public static void die(String name) {
        Player p = online(name);
        if (p.isDead()) {
            throw new IllegalArgumentException(name + " is already dead");
        }
        p.setDead(true);
        Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(p));
    }

    /** The player lives again, with the food level and saturation of a new life. */
    public static void respawn(String name) {
        Player p = online(name);
        if (!p.isDead()) {
            throw new IllegalArgumentException(name + " is not dead");
        }
        p.setDead(false);
        p.setFoodLevel(20);
        p.setSaturation(5);
        Bukkit.getPluginManager().callEvent(new PlayerRespawnEvent(p));
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Each tick here only advances the scheduler, unlike a real Minecraft server tick,
            // which also updates worlds, entities and players.
            Bukkit.getScheduler().tick();
        }
    }

    private static String status(String name) {
        Player p = Bukkit.knownPlayer(name);
        if (p == null) {
            throw new IllegalArgumentException("unknown player " + name);
        }
        return name + ": " + (p.isOnline() ? "online" : "offline") + ", " + (p.isDead() ? "dead" : "alive")
                + ", food " + p.getFoodLevel() + ", saturation " + p.getSaturation();
    }

    private static Player online(String name) {
        Player p = Bukkit.getPlayerExact(name);
        if (p == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return p;
    }
}
