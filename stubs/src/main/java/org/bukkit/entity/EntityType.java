// Stand-in for the Bukkit API: the entity types the plugin spawns by type.
package org.bukkit.entity;

public enum EntityType {
    FIREBALL
}
