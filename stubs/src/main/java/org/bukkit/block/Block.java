// Stand-in for the Bukkit API: a block of a world, whose numeric type id the world keeps.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getTypeId() {
        return world.getBlockTypeIdAt(x, y, z);
    }

    public void setTypeId(int typeId) {
        world.setBlockTypeIdAt(x, y, z, typeId);
        Material type = getType();
        System.out.println("block " + x + " " + y + " " + z + " is now " + (type != null ? type : "id " + typeId));
    }

    /** The material of this block, or null for an id that Material does not name. */
    public Material getType() {
        return Material.getMaterial(getTypeId());
    }

    public void setType(Material type) {
        setTypeId(type.getId());
    }

    public Location getLocation() {
        return new Location(world, x, y, z, 0, 0);
    }
}
