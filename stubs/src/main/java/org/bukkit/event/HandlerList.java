// Stand-in for the Bukkit API: the handlers registered for events.
package org.bukkit.event;

import org.bukkit.Bukkit;

public class HandlerList {

    /** Removes every handler of this listener, from every event. */
    public static void unregisterAll(Listener listener) {
        Bukkit.getPluginManager().unregisterEvents(listener);
    }
}
