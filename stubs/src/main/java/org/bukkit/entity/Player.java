// Stand-in for the Bukkit API: a player with permissions, life, food level, saturation and chat.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player implements OfflinePlayer, CommandSender {

    /** The server's own side of a player, as plug-ins reach it by reflection. */
    public static class Handle {
        public int ping;
    }

    private final String name;
    private final UUID uuid;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private final Handle handle = new Handle();
    private boolean online;
    private boolean dead;
    private int foodLevel = 20;
    private float saturation = 5;

    public Player(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * Only permissions added here count; in Bukkit, operators and permission defaults also grant
     * them.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public boolean isDead() {
        return dead;
    }

    public void setDead(boolean dead) {
        this.dead = dead;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    /** Each element is one chat line; a null one is an empty line. */
    @Override
    public void sendMessage(String[] lines) {
        for (String line : lines) {
            sendMessage(line == null ? "" : line);
        }
    }

    /** @return every chat line this player received, oldest first */
    public List<String> getMessages() {
        return messages;
    }

    public Handle getHandle() {
        return handle;
    }
}
