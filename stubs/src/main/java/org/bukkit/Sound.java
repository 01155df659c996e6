// Stand-in for the Bukkit API: the sounds the plugin plays.
package org.bukkit;

public enum Sound {
    ENDERMAN_TELEPORT, ITEM_PICKUP, LAVA_POP
}
