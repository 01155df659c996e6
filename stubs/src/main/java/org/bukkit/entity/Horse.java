// Stand-in for the Bukkit API: a horse with its tamed flag, owner and inventory.
package org.bukkit.entity;

import org.bukkit.inventory.HorseInventory;

public class Horse extends Entity {
    private final HorseInventory inventory = new HorseInventory(this);
    private boolean tamed;
    private Player owner;

    public void setTamed(boolean tamed) {
        this.tamed = tamed;
        System.out.println(this + " tamed: " + tamed);
    }

    public void setOwner(Player owner) {
        this.owner = owner;
        System.out.println(this + " owner: " + owner);
    }

    public HorseInventory getInventory() {
        return inventory;
    }
}
