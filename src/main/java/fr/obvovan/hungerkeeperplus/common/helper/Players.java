package fr.obvovan.hungerkeeperplus.common.helper;

import java.util.UUID;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Player Helper
 */
public class Players {

    /**
     * Matches 2 to 16 letters, digits or underscores; anything else is rejected before a name
     * lookup.
     */
    public static final Pattern REGEX_USERNAME = Pattern.compile("^[a-zA-Z0-9_]{2,16}$");


    /**
     * Clear the player's chat box
     * 
     * @param cs
     *            he host who send the command
     */
    public static void clearChat(CommandSender cs) {
        if (cs instanceof Player) {
            // Twenty blank lines push earlier messages out of the visible chat area; console
            // senders are left alone.
            sendEmptyLines(cs, 20);
        }
    }

    /**
     * Send a specified amount of line to a client
     * 
     * @param cs
     *            Target
     * @param lines
     *            Number of lines
     */
    public static void sendEmptyLines(CommandSender cs, int lines) {
        if (lines > 0) {
            if (cs instanceof Player) {
                // An array of nulls is sent as one message per element, each showing as an empty
                // line.
                cs.sendMessage(new String[lines]);
            } else {
                // Non-player senders get a single message of newline characters instead.
                cs.sendMessage(Strings.repeat("\n", lines));
            }
        }
    }

    /**
     * Send an empty line to a client
     * 
     * @param cs
     *            Target
     */
    public static void sendEmptyLine(CommandSender cs) {
        cs.sendMessage("");
    }

    /**
     * Get an offline player from an UUID
     * 
     * @param uuid
     *            UUID of the player
     * @return OfflinePlayer object
     */
    public static OfflinePlayer getOfflinePlayer(UUID uuid) {
        // Online players are looked up first so the live Player object is returned when available.
        OfflinePlayer p = Bukkit.getPlayer(uuid);
        if (p != null) {
            return p;
        }

        p = Bukkit.getOfflinePlayer(uuid);
        if (p != null) {
            return p;
        }

        return null;
    }

    /**
     * Get an offline player from an UUID or as a last solution on its name
     *
     * @param name
     *            UUID or name of the player
     * @return OfflinePlayer object
     */
    public static OfflinePlayer getOfflinePlayer(String name) {
        OfflinePlayer p;
        if (name == null) {
            return null;
        }

        // A 36-character string is a dashed UUID and 32 characters is the same without dashes;
        // both are parsed as UUIDs, never as names.
        if (name.length() == 32 || name.length() == 36) {
            UUID uuid = Strings.toUUID(name);

            if (uuid == null) {
                return null;
            }

            return Bukkit.getOfflinePlayer(uuid);
        }

        if (!REGEX_USERNAME.matcher(name).matches()) {
            return null;
        }

        // Exact match only, so a prefix of an online player's name does not resolve.
        p = Bukkit.getPlayerExact(name);
        if (p != null) {
            return p;
        }

        p = Bukkit.getOfflinePlayer(name);
        if (p != null) {
            return p;
        }

        return null;
    }

    /**
     * Get player's ping
     * 
     * @param who
     *            the player
     * @return ping
     */
    public static int getPing(Player who) {
        try {
            // Reads the ping through reflection on the server handle's "ping" field; returns -1
            // and prints the trace if it is absent or inaccessible.
            Object nmsPlayer = who.getClass().getMethod("getHandle").invoke(who);
            Integer ping = (Integer) nmsPlayer.getClass().getDeclaredField("ping").get(nmsPlayer);
            return ping;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
