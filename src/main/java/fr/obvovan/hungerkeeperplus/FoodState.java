/*
 * Snapshots a player's food level and saturation when constructed, and writes those same values
 * back onto a player later.
 */
package fr.obvovan.hungerkeeperplus;

import org.bukkit.entity.Player;

public class FoodState {

    private final int hunger;
    private final float saturation;

    public FoodState(Player p) {
        this.hunger = p.getFoodLevel();
        this.saturation = p.getSaturation();
    }

    public void restore(Player p) {
        p.setFoodLevel(hunger);
        p.setSaturation(saturation);
    }
}
