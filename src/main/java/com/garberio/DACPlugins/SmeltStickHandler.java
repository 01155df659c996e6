package com.garberio.DACPlugins;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Listener for the Smelt Stick. Right-clicking a block turns it into what a furnace makes of it,
 * with an optional per-player cooldown.
 */
public class SmeltStickHandler implements Listener
{
    /**
     * Maps player name to the millisecond time of the last smelt. Entries exist only while a
     * cooldown may be running.
     */
    HashMap<String, Long> smelt = new HashMap<String, Long>();
    private GarbeRio ss;
    public SmeltStickHandler(GarbeRio ss) {
        this.ss = ss;
    }

    public void smeltStick() {
        ItemStack smeltStick = new ItemStack(Material.STICK);
        ItemMeta meta = smeltStick.getItemMeta();
        meta.setDisplayName("Smelt Stick");
        smeltStick.setItemMeta(meta);
        ShapedRecipe recipe = new ShapedRecipe(new ItemStack(smeltStick));
        recipe.shape(new String[] { " C ", "CSC", " C " });
        recipe.setIngredient('C', Material.COAL);
        recipe.setIngredient('S', Material.STICK);
        this.ss.getServer().addRecipe(recipe);
    }

    @EventHandler
    public void smelt(PlayerInteractEvent e) {
        if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getPlayer().getItemInHand() != null && e.getPlayer().getItemInHand().hasItemMeta() && "Smelt Stick".equals(e.getPlayer().getItemInHand().getItemMeta().getDisplayName()) && e.getPlayer().getItemInHand().getType().equals(Material.STICK) && e.getPlayer().hasPermission("garberio.smelt")) {
            final Player player = e.getPlayer();
            if (this.ss.getConfig().getBoolean("Cooldowns.Enabled") && !player.hasPermission("cooldowns.bypass")) {
                if (this.smelt.containsKey(player.getName())) {
                    int cooldown = this.ss.getConfig().getInt("SmeltStick.CooldownTime");
                    long diff = (System.currentTimeMillis() - this.smelt.get(player.getName())) / 1000;
                    if (diff < cooldown) {
                        player.sendMessage(ChatColor.RED + "[GarbeRio] You have to wait another " + (cooldown - diff) + " seconds before using this SuperStick again!");
                    }
                    else {
                        // An expired cooldown only clears the entry, as with the other sticks.
                        this.smelt.remove(player.getName());
                    }
                }
                else if (smeltBlock(e.getClickedBlock())) {
                    // A block that cannot be smelted starts no cooldown.
                    this.smelt.put(player.getName(), System.currentTimeMillis());
                }
            }
            else {
                smeltBlock(e.getClickedBlock());
            }
        }
    }

    /**
     * Turns the block into what a furnace makes of it. Any other block stays as it is, and false
     * is returned.
     */
    private boolean smeltBlock(Block block) {
        Material result = null;
        if (block.getType() == Material.SAND) {
            result = Material.GLASS;
        }
        else if (block.getType() == Material.COBBLESTONE) {
            result = Material.STONE;
        }
        else if (block.getType() == Material.CLAY) {
            result = Material.HARD_CLAY;
        }
        if (result == null) {
            return false;
        }
        block.setType(result);
        return true;
    }
}
