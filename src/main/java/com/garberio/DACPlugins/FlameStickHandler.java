/*
 * Registers a recipe for a named stick and turns a right-click into the air with it into a
 * fireball fired from two blocks in front of the player's eyes. Last-use times per player name
 * live in the flame map. On the cooldown path, a click inside the window sends a wait message, a
 * later click only removes the entry, and the click after that fires and records the time again.
 * Bypass holders, and every player when cooldowns are disabled, fire on each click with a louder
 * sound.
 */
package com.garberio.DACPlugins;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class FlameStickHandler implements Listener {

  /**
   * Maps player name to the millisecond timestamp of the last fireball fired while cooldowns
   * applied.
   */
  HashMap<String, Long> flame = new HashMap<String, Long>();
  private GarbeRio ss;
  public FlameStickHandler(GarbeRio ss) {
        this.ss = ss;
  }

public void flameStick() {
    ItemStack flameStick = new ItemStack(Material.STICK);
    ItemMeta meta = flameStick.getItemMeta();
    meta.setDisplayName("Flame Stick");
    flameStick.setItemMeta(meta);

    ShapedRecipe recipe = new ShapedRecipe(new ItemStack(flameStick));
    // Blaze powder goes on the four edge slots around a centre stick; the result carries the
    // display name the listener compares against.
    recipe.shape(new String[] { " I ", "ISI", " I " });
    recipe.setIngredient('I', Material.BLAZE_POWDER);
    recipe.setIngredient('S', Material.STICK);

    ss.getServer().addRecipe(recipe);
  }

  @EventHandler
  public void flame(PlayerInteractEvent e) {
    if ((e.getAction() == Action.RIGHT_CLICK_AIR) && (e.getPlayer().getItemInHand() != null) && (e.getPlayer().getItemInHand().hasItemMeta()) && "Flame Stick".equals(e.getPlayer().getItemInHand().getItemMeta().getDisplayName()) && e.getPlayer().getItemInHand().getType().equals(Material.STICK) && e.getPlayer().hasPermission("garberio.flame")) {
     if (ss.getConfig().getBoolean("Cooldowns.Enabled") && !e.getPlayer().hasPermission("cooldowns.bypass")) {
       if (flame.containsKey(e.getPlayer().getName())) {
         int cooldown = ss.getConfig().getInt("FlameStick.CooldownTime");
         // Elapsed whole seconds: 9999 ms counts as 9, so a 10 second cooldown still blocks and
         // reports 1 second left.
         long diff = (System.currentTimeMillis() - flame.get(e.getPlayer().getName())) / 1000;
         if (diff < cooldown) {
          e.getPlayer().sendMessage(ChatColor.RED + "[GarbeRio] You have to wait another " + (cooldown - diff) + " seconds before using this SuperStick again!");
         } 
         else if (diff >= cooldown){
        	 flame.remove(e.getPlayer().getName());
         }
       } 
       else {
         World w = e.getPlayer().getWorld();
         // Starts from the eye position, adds twice the look direction, and keeps the player's yaw
         // and pitch, so the fireball appears two blocks ahead of the eyes, facing where the
         // player faces.
         Location loc = e.getPlayer().getEyeLocation().toVector().add(e.getPlayer().getLocation().getDirection().multiply(2)).toLocation(e.getPlayer().getWorld(), e.getPlayer().getLocation().getYaw(), e.getPlayer().getLocation().getPitch());
         e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.LAVA_POP, 1, 10);
         w.spawnEntity(loc, EntityType.FIREBALL);
         flame.put(e.getPlayer().getName(), System.currentTimeMillis());
       } 
       
     } 
     else {
       World w = e.getPlayer().getWorld();
       Location loc = e.getPlayer().getEyeLocation().toVector().add(e.getPlayer().getLocation().getDirection().multiply(2)).toLocation(e.getPlayer().getWorld(), e.getPlayer().getLocation().getYaw(), e.getPlayer().getLocation().getPitch());
       e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.LAVA_POP, 4, 10);
       w.spawnEntity(loc, EntityType.FIREBALL);
     } 
   } 
 }
}
