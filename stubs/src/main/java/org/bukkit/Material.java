// Stand-in for the Bukkit API: the materials the plugin names, with their Minecraft ids.
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), COBBLESTONE(4), SAND(12), GLASS(20), WOOL(35), TNT(46), CLAY(82), HARD_CLAY(172),
    APPLE(260), COAL(263), DIAMOND(264), STICK(280), SULPHUR(289), WATER_BUCKET(326), LAVA_BUCKET(327),
    SADDLE(329), SNOW_BALL(332), LEATHER(334), GLOWSTONE_DUST(348), ENDER_PEARL(368), BLAZE_POWDER(377);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The material with this id, or null when none is named here. */
    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }
}
