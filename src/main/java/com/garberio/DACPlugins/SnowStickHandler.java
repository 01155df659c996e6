/*
 * Adds a crafting recipe for a named stick ringed by snowballs, and makes a right-click into the
 * air with it launch a snowball from the player with a pickup sound. Each player's last launch
 * time under cooldown is kept in the snow map. A click inside SnowStick.CooldownTime sends the
 * remaining seconds, a click after it only removes the entry, and the following click launches
 * again. Players with cooldowns.bypass, or any player when Cooldowns.Enabled is false, launch on
 * every click without touching the map.
 */
package com.garberio.DACPlugins;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class SnowStickHandler implements Listener
{
    /**
     * Maps player name to the System.currentTimeMillis() of the last cooldown-tracked launch.
     */
    HashMap<String, Long> snow = new HashMap<String, Long>();
    private GarbeRio ss;
    public SnowStickHandler(GarbeRio ss) {
        this.ss = ss;
    }

    public void snowStick() {
        ItemStack snowStick = new ItemStack(Material.STICK);
        ItemMeta meta = snowStick.getItemMeta();
        meta.setDisplayName("Snow Stick");
        snowStick.setItemMeta(meta);
        ShapedRecipe recipe = new ShapedRecipe(new ItemStack(snowStick));
        recipe.shape(new String[] { " I ", "ISI", " I " });
        recipe.setIngredient('I', Material.SNOW_BALL);
        recipe.setIngredient('S', Material.STICK);
        this.ss.getServer().addRecipe(recipe);
    }

    @EventHandler
    public void snow(PlayerInteractEvent e) {
        // Matching needs a stick with the exact display name "Snow Stick" and the garberio.snow
        // permission.
        if (e.getAction() == Action.RIGHT_CLICK_AIR && e.getPlayer().getItemInHand().getType().equals(Material.STICK) && e.getPlayer().getItemInHand() != null && e.getPlayer().getItemInHand().hasItemMeta() && "Snow Stick".equals(e.getPlayer().getItemInHand().getItemMeta().getDisplayName()) && e.getPlayer().hasPermission("garberio.snow")) {
            final Player player = e.getPlayer();
            if (this.ss.getConfig().getBoolean("Cooldowns.Enabled") && !e.getPlayer().hasPermission("cooldowns.bypass")) {
                if (this.snow.containsKey(e.getPlayer().getName())) {
                    int cooldown = this.ss.getConfig().getInt("SnowStick.CooldownTime");
                    // Integer seconds: a launch 7200 ms ago gives 7, and with a 5 second cooldown
                    // the else branch clears the entry.
                    long diff = (System.currentTimeMillis() - this.snow.get(e.getPlayer().getName())) / 1000;
                    if (diff < cooldown) {
                        e.getPlayer().sendMessage(ChatColor.RED + "[GarbeRio] You have to wait another " + (cooldown - diff) + " seconds before using this SuperStick again!");
                    }
                    else {
                        this.snow.remove(e.getPlayer().getName());
                    }
                }
                else {
                    player.playSound(e.getPlayer().getLocation(), Sound.ITEM_PICKUP, 10.0f, 10.0f);
                    // launchProjectile fires the snowball from the player in the direction they
                    // face, with the player as its shooter.
                    player.launchProjectile(Snowball.class);
                    this.snow.put(e.getPlayer().getName(), System.currentTimeMillis());
                }
            }
            else {
                player.playSound(e.getPlayer().getLocation(), Sound.ITEM_PICKUP, 10.0f, 10.0f);
                player.launchProjectile(Snowball.class);
            }
        }
    }
}
