// Stand-in for the Bukkit API: an entity of the world, with its kind, number, location and velocity.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    private final String kind;
    private int number;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);

    public Entity() {
        kind = getClass().getSimpleName();
    }

    public Entity(String kind) {
        this.kind = kind;
    }

    /** Called by the world when the entity is added to it. */
    public void place(int number, Location location) {
        this.number = number;
        this.location = location;
    }

    /** A copy: changing it does not move the entity. */
    public Location getLocation() {
        return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
    }

    public World getWorld() {
        return location.getWorld();
    }

    public void teleport(Location location) {
        this.location = location;
        System.out.println(this + " teleported to " + location);
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
        System.out.println(this + " flies at " + velocity);
    }

    @Override
    public String toString() {
        return kind + " #" + number;
    }
}
