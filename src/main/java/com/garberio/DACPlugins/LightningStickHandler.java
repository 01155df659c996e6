/*
 * Adds a recipe for a named stick crafted from glowstone dust and, on a right-click into the air
 * with it, strikes lightning at the block the player is looking at. A per-player map of
 * last-strike times enforces the configured LightningStick.CooldownTime unless cooldowns are off
 * or the player has cooldowns.bypass. When the window has passed, that click clears the entry and
 * does not strike; the next click strikes and records a new time.
 */
package com.garberio.DACPlugins;

import java.util.HashMap;
import java.util.HashSet;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class LightningStickHandler implements Listener
{
    /**
     * Maps player name to the millisecond time of the last strike made under cooldown.
     */
    HashMap<String, Long> lightning = new HashMap<String, Long>();
    private GarbeRio ss;
    public LightningStickHandler(GarbeRio ss) {
        this.ss = ss;
    }

    public void lightningStick() {
        ItemStack lightningStick = new ItemStack(Material.STICK);
        ItemMeta meta = lightningStick.getItemMeta();
        meta.setDisplayName("Lightning Stick");
        lightningStick.setItemMeta(meta);
        ShapedRecipe recipe = new ShapedRecipe(new ItemStack(lightningStick));
        recipe.shape(new String[] { " I ", "ISI", " I " });
        recipe.setIngredient('I', Material.GLOWSTONE_DUST);
        recipe.setIngredient('S', Material.STICK);
        this.ss.getServer().addRecipe(recipe);
    }

    @EventHandler
    public void lightning(PlayerInteractEvent e) {
        // Conditions are checked left to right, so the item-meta lookup runs only after
        // hasItemMeta is true.
        if (e.getAction() == Action.RIGHT_CLICK_AIR && e.getPlayer().getItemInHand() != null && e.getPlayer().getItemInHand().hasItemMeta() && "Lightning Stick".equals(e.getPlayer().getItemInHand().getItemMeta().getDisplayName()) && e.getPlayer().getItemInHand().getType().equals(Material.STICK) && e.getPlayer().hasPermission("garberio.lightning")) {
            if (this.ss.getConfig().getBoolean("Cooldowns.Enabled") && !e.getPlayer().hasPermission("cooldowns.bypass")) {
                if (this.lightning.containsKey(e.getPlayer().getName())) {
                    int cooldown = this.ss.getConfig().getInt("LightningStick.CooldownTime");
                    // Seconds since the last strike, rounded down: 2999 ms gives 2.
                    long diff = (System.currentTimeMillis() - this.lightning.get(e.getPlayer().getName())) / 1000;
                    if (diff < cooldown) {
                        e.getPlayer().sendMessage(ChatColor.RED + "[GarbeRio] You have to wait another " + (cooldown - diff) + " seconds before using this SuperStick again!");
                    }
                    else {
                        this.lightning.remove(e.getPlayer().getName());
                    }
                }
                else {
                    final Player player = e.getPlayer();
                    // A null transparency set makes only air see-through, and the search stops at
                    // 35 blocks, so the strike lands on the first non-air block in the line of
                    // sight within that range.
                    player.getWorld().strikeLightning(player.getTargetBlock((HashSet<Byte>) null, 35).getLocation());
                    this.lightning.put(e.getPlayer().getName(), System.currentTimeMillis());
                }
            }
            else {
                final Player player = e.getPlayer();
                player.getWorld().strikeLightning(player.getTargetBlock((HashSet<Byte>) null, 35).getLocation());
            }
        }
    }
}
