// Stand-in for the Bukkit API: a TNTPrimed entity.
package org.bukkit.entity;

public class TNTPrimed extends Entity {
}
