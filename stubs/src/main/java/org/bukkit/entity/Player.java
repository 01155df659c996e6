// Stand-in for the Bukkit API: a player with a name, granted permissions and the item in hand.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Player extends Entity {
    private final String name;
    private final Set<String> permissions = new HashSet<String>();
    private ItemStack itemInHand = new ItemStack(Material.AIR);

    public Player(String name) {
        super("Player");
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void grant(String permission) {
        permissions.add(permission);
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public void setItemInHand(ItemStack item) {
        itemInHand = item == null ? new ItemStack(Material.AIR) : item;
    }

    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + message);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println(name + " hears " + sound + " at " + location);
    }

    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    /**
     * Walks the line of sight from the eyes and returns the first block that is not air, or the
     * last one reached after maxDistance blocks (0, or more than 120, counts as 120). Only air is
     * seen through.
     */
    public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
        int reach = maxDistance <= 0 || maxDistance > 120 ? 120 : maxDistance;
        Location eye = getEyeLocation();
        Vector direction = eye.getDirection();
        Block block = null;
        for (double d = 0; d <= reach; d += 0.05) {
            block = getWorld().getBlockAt((int) Math.floor(eye.getX() + direction.getX() * d),
                    (int) Math.floor(eye.getY() + direction.getY() * d), (int) Math.floor(eye.getZ() + direction.getZ() * d));
            if (block.getTypeId() != 0) {
                break;
            }
        }
        return block;
    }

    /** Spawns the projectile at the eyes, flying along the look direction. */
    public <T extends Entity> T launchProjectile(Class<T> type) {
        T projectile = getWorld().spawn(getEyeLocation(), type);
        projectile.setVelocity(projectile.getLocation().getDirection());
        return projectile;
    }

    @Override
    public String toString() {
        return name;
    }
}
