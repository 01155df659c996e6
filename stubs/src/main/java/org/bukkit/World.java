// Stand-in for the Bukkit API: one world that keeps its blocks by coordinates and its entities by number.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {
    private final Map<String, Integer> typeIds = new HashMap<String, Integer>();
    private final List<Entity> entities = new ArrayList<Entity>();

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    /** The type id at these coordinates; a block never set is air (0). Only set ids are kept. */
    public int getBlockTypeIdAt(int x, int y, int z) {
        Integer typeId = typeIds.get(x + " " + y + " " + z);
        return typeId == null ? 0 : typeId;
    }

    public void setBlockTypeIdAt(int x, int y, int z, int typeId) {
        typeIds.put(x + " " + y + " " + z, typeId);
    }

    /** The entity with this number, counted from 1 in the order they were added. */
    public Entity getEntity(int number) {
        if (number < 1 || number > entities.size()) {
            throw new IllegalArgumentException("no entity " + number);
        }
        return entities.get(number - 1);
    }

    public <T extends Entity> T addEntity(T entity, Location location) {
        entities.add(entity);
        entity.place(entities.size(), location);
        System.out.println("spawned " + entity + " at " + location);
        return entity;
    }

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        try {
            return addEntity(type.getDeclaredConstructor().newInstance(), location);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot spawn " + type.getSimpleName(), e);
        }
    }

    public Entity spawnEntity(Location location, EntityType type) {
        return addEntity(new Entity(type.name()), location);
    }

    public void strikeLightning(Location location) {
        System.out.println("lightning strikes " + location);
    }
}
