// Stand-in for the Bukkit API: a Snowball entity.
package org.bukkit.entity;

public class Snowball extends Entity {
}
