/*
 * Carries a player's food level and saturation across death. A snapshot is taken on death, or on
 * joining while still dead, unless the player has the bypass permission. The snapshot is reapplied
 * a few ticks after respawn.
 */
package fr.obvovan.hungerkeeperplus;

import fr.obvovan.hungerkeeperplus.common.collection.PlayerMap;
import fr.obvovan.hungerkeeperplus.common.event.EventRegister;
import fr.obvovan.hungerkeeperplus.common.helper.Tasks;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class HungerListener extends EventRegister {

    public static final String PERMISSION_BYPASS = "hungerkeeperplus.bypass";
    /**
     * Pending snapshots keyed by player UUID, dropped when the player quits.
     */
    private final PlayerMap<FoodState> hungers = new PlayerMap<FoodState>().removeOnQuit();

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent e) {
        Player p = e.getEntity();
        if (!p.hasPermission(PERMISSION_BYPASS))
            hungers.put(p, new FoodState(p));
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        // A player who quit while dead rejoins dead, and the quit has already cleared their entry,
        // so the snapshot is taken again.
        if (p.isDead() && !p.hasPermission(PERMISSION_BYPASS))
            hungers.put(p, new FoodState(p));
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent e) {
        Player p = e.getPlayer();
        FoodState state = this.hungers.remove(p);
        if (state != null) {
            // Delayed so the respawn has fully completed before restoring
            Tasks.after(3L).run(new BukkitRunnable() {
                public void run() {
                    state.restore(p);
                }
            });
        }
    }
}
