package fr.obvovan.hungerkeeperplus.common.collection;

import fr.obvovan.hungerkeeperplus.common.event.EventRegister;

import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * A class that provides special {@link Map} used to associate player (by UUID)
 * with a value
 * 
 * @param <E>
 *            The type of the value stored inside of this {@link PlayerMap}
 */
public class PlayerMap<E> extends CompactHashMap<UUID, E>implements Map<UUID, E> {

    /**
     * @return This {@link PlayerMap} object
     */
    public PlayerMap<E> removeOnQuit() {
        new EventRegister() {
            // The handler is called by Bukkit through @EventHandler, never directly, hence the
            // suppressed warning.
            @SuppressWarnings("unused")
            @EventHandler(priority = EventPriority.MONITOR)
            public void onPlayerQuit(PlayerQuitEvent e) {
                // MONITOR runs after every other priority, so other quit handlers still find this
                // player's entry.
                remove(e.getPlayer().getUniqueId());
            }
        }.register();
        // Returns this so the call can be chained onto the constructor.
        return this;
    }

    /**
     * @return This {@link PlayerMap} object
     */
    public PlayerMap<E> removeOnDeath() {
        new EventRegister() {
            @SuppressWarnings("unused")
            @EventHandler(priority = EventPriority.MONITOR)
            public void onPlayerDeath(PlayerDeathEvent e) {
                // Also at MONITOR: the entry is gone only after all other death handlers have run.
                remove(e.getEntity().getUniqueId());
            }
        }.register();
        return this;
    }

    /**
     * A Player argument picks this overload over Map's containsKey(Object), so it is looked up by
     * UUID and matches entries stored by UUID.
     */
    public boolean containsKey(OfflinePlayer p) {
        return super.containsKey(p.getUniqueId());
    }

    public boolean containsKey(UUID uuid) {
        return super.containsKey(uuid);
    }

    /**
     * A method that stores a new value (its associated player) inside of this
     * {@link PlayerMap}
     * 
     * @param p
     *            The {@link OfflinePlayer} associated with the value
     * @param value
     *            The actual value to be stored
     * @return The previous value associated with the key or null if there was
     *         no mapping for the key
     */
    public E put(OfflinePlayer p, E value) {
        // Stored under the UUID, so the same player reached later through a new Player object maps
        // to the same entry.
        return super.put(p.getUniqueId(), value);
    }

    /**
     * A method that stores a new value (its associated player UUID) inside of
     * this {@link PlayerMap}
     * 
     * @param key
     *            The player {@link UUID}
     * @param value
     *            The actual value to be stored
     * @return The previous value associated with the key or null if there was
     *         no mapping for the key
     */
    @Override
    public E put(UUID key, E value) {
        return super.put(key, value);
    }

    /**
     * Like put, keyed by UUID; returns null when the player had no entry.
     */
    public E remove(OfflinePlayer p) {
        return super.remove(p.getUniqueId());
    }

    public E remove(UUID uuid) {
        return super.remove(uuid);
    }

}
