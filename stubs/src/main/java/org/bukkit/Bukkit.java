// Stand-in for the Bukkit API's static entry point: one server's plug-ins, scheduler and players.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    private static final PluginManager pluginManager = new PluginManager();
    private static final BukkitScheduler scheduler = new BukkitScheduler();
    /** Every player the server knows, online or not, by UUID. */
    private static final Map<UUID, Player> players = new LinkedHashMap<>();

    private Bukkit() {
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    /** @return the online player with this UUID, or null */
    public static synchronized Player getPlayer(UUID uuid) {
        Player p = players.get(uuid);
        return p != null && p.isOnline() ? p : null;
    }

    /** @return the online player with exactly this name, or null */
    public static Player getPlayerExact(String name) {
        return getPlayer(offlineUUID(name));
    }

    /** @return the known player with this UUID, or a new offline one */
    public static synchronized OfflinePlayer getOfflinePlayer(UUID uuid) {
        Player p = players.get(uuid);
        return p != null ? p : new Player(null, uuid);
    }

    /** @return the known player with this name, or a new offline one, known from now on */
    public static synchronized Player getOfflinePlayer(String name) {
        return players.computeIfAbsent(offlineUUID(name), uuid -> new Player(name, uuid));
    }

    /** @return the player the server knows by this name, or null */
    static synchronized Player knownPlayer(String name) {
        return players.get(offlineUUID(name));
    }

    /** An offline-mode server derives each player's UUID from the name. */
    private static UUID offlineUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
