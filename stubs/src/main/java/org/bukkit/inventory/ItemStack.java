// Stand-in for the Bukkit API: an item of one material with its meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public ItemStack(ItemStack other) {
        this(other.type);
        setItemMeta(other.meta);
    }

    public Material getType() {
        return type;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /** A copy of the meta: changes take effect only through setItemMeta. */
    public ItemMeta getItemMeta() {
        return meta == null ? new ItemMeta() : meta.copy();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.copy();
    }

    @Override
    public String toString() {
        return hasItemMeta() && meta.getDisplayName() != null ? type + " \"" + meta.getDisplayName() + "\"" : type.toString();
    }
}
