/*
 * Adds a recipe for a named stick and, on a right-click against a block, replaces that block with
 * a randomly chosen type id. A random number from 0 to 125 is drawn and kept only if
 * isValidBlockID accepts it. With cooldowns off or the bypass permission, a rejected number turns
 * the block into type id 1. On the cooldown path, a rejected number leaves the block unchanged and
 * starts no cooldown. Only accepted swaps record a time in the swap map.
 */
package com.garberio.DACPlugins;

import java.util.HashMap;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class SwapStickHandler implements Listener {

  /**
   * Maps player name to the millisecond time of the last accepted swap; it is written on both the
   * bypass path and the cooldown path.
   */
  HashMap<String, Long> swap = new HashMap<String, Long>();
  private GarbeRio ss;
  public SwapStickHandler(GarbeRio ss) {
        this.ss = ss;
  }

public void swapStick() {
    
    ItemStack swapStick = new ItemStack(Material.STICK);
   
    ItemMeta meta = swapStick.getItemMeta();
  
    meta.setDisplayName("Swap Stick");
 
    swapStick.setItemMeta(meta);
 
    ShapedRecipe recipe = new ShapedRecipe(new ItemStack(swapStick));
 
    recipe.shape(new String[] { " W ", "DSD", " L " });
  
    recipe.setIngredient('W', Material.WATER_BUCKET);
    recipe.setIngredient('D', Material.DIAMOND);
    recipe.setIngredient('L', Material.LAVA_BUCKET);
    recipe.setIngredient('S', Material.STICK);
  
    ss.getServer().addRecipe(recipe);
  }
  
  @EventHandler
  public void swap(PlayerInteractEvent e) {
   
    if ((e.getAction() == Action.RIGHT_CLICK_BLOCK) && (e.getPlayer().getItemInHand() != null) && (e.getPlayer().getItemInHand().hasItemMeta()) && "Swap Stick".equals(e.getPlayer().getItemInHand().getItemMeta().getDisplayName()) && e.getPlayer().getItemInHand().getType().equals(Material.STICK) && e.getPlayer().hasPermission("garberio.swap")) {
      
      if (!this.ss.getConfig().getBoolean("Cooldowns.Enabled") || e.getPlayer().hasPermission("cooldowns.bypass")) {
        Random r = new Random();
        // nextInt(126) yields 0 to 125 inclusive.
        int i = r.nextInt(126);
       
        if (e.getClickedBlock() != null)
       
          if (isValidBlockID(i))
          {
           
            e.getClickedBlock().setTypeId(i);
            swap.put(e.getPlayer().getName(), System.currentTimeMillis());
          } 
          else
          {
            e.getClickedBlock().setTypeId(1);
          }
      }
      else if (swap.containsKey(e.getPlayer().getName()))
      {
        int cooldown = this.ss.getConfig().getInt("SwapStick.CooldownTime");
        // Whole seconds elapsed: a swap 3500 ms ago gives 3, so a 5 second cooldown reports 2 more
        // seconds.
        long diff = (System.currentTimeMillis() - swap.get(e.getPlayer().getName())) / 1000;
       
        if (diff < cooldown) {
          // The subtraction is evaluated before the string concatenation, so a single number
          // appears rather than the two values side by side.
          e.getPlayer().sendMessage(ChatColor.RED + "[GarbeRio] You have to wait another " + (cooldown - diff + " seconds before using this SuperStick again!"));
        } 
        else if (diff >= cooldown)
          swap.remove(e.getPlayer().getName());
      }
      else
      {
        Random r = new Random();
        int i = r.nextInt(126);
        if (e.getClickedBlock() != null)
        {
          if (isValidBlockID(i))
          {
            
            e.getClickedBlock().setTypeId(i);
            swap.put(e.getPlayer().getName(), System.currentTimeMillis());
          }
        }
      }
    }
  }

  /**
   * Accepts 1 through 24 from the loop and any id in the fixed list; 0 and 25 are rejected, while
   * 29 and 125 pass.
   */
  public boolean isValidBlockID(int i)
  {
   
	String[] ids = new String[]{ "29", "30", "33", "35", "41", "42", "43", "45", "46", "47", "48", "49", "57", "61", "79", "80", "81", "82", "86", "87", "88", "89", "103", "110", "112", "121", "123", "125" };

    for (int j = 1; j < 25; j++)
    {
      if (i == j) {
        return true;
      }
    }

    for (String s : ids)
    {
      int k = Integer.parseInt(s);
      if (i == k) {
        return true;
      }
    }
    return false;
  }
}
