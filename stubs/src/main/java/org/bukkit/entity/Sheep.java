// Stand-in for the Bukkit API: a sheep, which may be sheared.
package org.bukkit.entity;

public class Sheep extends Entity {
    private boolean sheared;

    public void setSheared(boolean sheared) {
        this.sheared = sheared;
        System.out.println(this + " sheared: " + sheared);
    }
}
