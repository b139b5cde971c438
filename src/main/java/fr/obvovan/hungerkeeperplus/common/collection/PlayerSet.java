package fr.obvovan.hungerkeeperplus.common.collection;

import fr.obvovan.hungerkeeperplus.common.event.EventRegister;

import java.util.Set;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * A class that provides special {@link Set} used to store players (by UUID)
 */
public class PlayerSet extends CompactHashSet<UUID>implements Set<UUID> {

    /**
     * Returns this so the call can be chained onto the constructor, as in PlayerMap.
     */
    public PlayerSet removeOnQuit() {
        new EventRegister() {
            // Called by Bukkit through @EventHandler, never directly, so the method looks unused.
            @SuppressWarnings("unused")
            @EventHandler(priority = EventPriority.MONITOR)
            public void onPlayerQuit(PlayerQuitEvent e) {
                // MONITOR runs after every other priority, so other handlers of the same quit
                // still see the player in the set.
                remove(e.getPlayer().getUniqueId());
            }
        }.register();
        return this;
    }

    /**
     * @return This {@link PlayerSet} object
     */
    public PlayerSet removeOnDeath() {
        new EventRegister() {
            @SuppressWarnings("unused")
            @EventHandler(priority = EventPriority.MONITOR)
            public void onPlayerDeath(PlayerDeathEvent e) {
                // Also at MONITOR, so death handlers at lower priorities still see the player
                // before removal.
                remove(e.getEntity().getUniqueId());
            }
        }.register();
        return this;
    }

    /**
     * A method that tells whether or not a player is stored inside of this
     * {@link PlayerSet}
     * 
     * @param p
     *            The {@link OfflinePlayer} object to be tested
     * @return {@code true} if this collection contains the specified player
     */
    public boolean contains(OfflinePlayer p) {
        // A Player argument picks this overload over contains(Object), so it is tested by UUID and
        // matches players added either way.
        return super.contains(p.getUniqueId());
    }

    /**
     * A method that tells whether or not a player UUID is stored inside of this
     * {@link PlayerSet}
     * 
     * @param uuid
     *            The player {@link UUID} to be tested
     * @return {@code true} if this collection contains the specified player UUID
     */
    public boolean contains(UUID uuid) {
        return super.contains(uuid);
    }

    /**
     * A method that adds a player inside of this {@link PlayerSet}
     * 
     * @param p
     *            The {@link OfflinePlayer} to be added and stored
     * @return {@code true} if this set did not already contain the specified
     *         player
     */
    public boolean add(OfflinePlayer p) {
        // Adding the same player twice keeps one UUID; the second call returns false.
        return super.add(p.getUniqueId());
    }

    /**
     * A method that adds a player UUID inside of this {@link PlayerSet}
     * 
     * @param uuid
     *            The player {@link UUID} to be added and stored
     * @return {@code true} if this set did not already contain the specified
     *         player
     */
    @Override
    public boolean add(UUID uuid) {
        return super.add(uuid);
    }

    /**
     * A method that removes a player from this {@link PlayerSet} (if it was
     * stored)
     * 
     * @param p
     *            The {@link OfflinePlayer} to remove from this set
     * @return {@code true} if this set contained the specified player
     */
    public boolean remove(OfflinePlayer p) {
        // Removes by UUID, so any Player object for that player removes the entry.
        return super.remove(p.getUniqueId());
    }

    /**
     * A method that removes a player UUID from this {@link PlayerSet} (if it
     * was stored)
     * 
     * @param uuid
     *            The player {@link UUID} to remove from this set
     * @return {@code true} if this set contained the specified player
     */
    public boolean remove(UUID uuid) {
        return super.remove(uuid);
    }

}
