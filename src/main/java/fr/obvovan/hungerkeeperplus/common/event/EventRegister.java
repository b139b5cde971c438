package fr.obvovan.hungerkeeperplus.common.event;

import fr.obvovan.hungerkeeperplus.common.plugin.Core;

import org.bukkit.Bukkit;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

/**
 * Event Listener handler
 */
public abstract class EventRegister implements Listener {

    /**
     * Register this event listener
     */
    public void register() {
        // Calling this twice registers the handlers twice, so each event would be handled twice.
        Bukkit.getPluginManager().registerEvents(this, Core.plugin());
    }

    /**
     * Unregister the event listener
     */
    public void unregister() {
        // Removes this listener from every event it was registered for, across all handler lists.
        HandlerList.unregisterAll(this);
    }
}
