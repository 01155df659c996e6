// Stand-in for the Bukkit API: a horse's inventory, holding its saddle.
package org.bukkit.inventory;

import org.bukkit.entity.Horse;

public class HorseInventory {
    private final Horse horse;
    private ItemStack saddle;

    public HorseInventory(Horse horse) {
        this.horse = horse;
    }

    public void setSaddle(ItemStack saddle) {
        this.saddle = saddle;
        System.out.println(horse + " saddle: " + saddle);
    }
}
