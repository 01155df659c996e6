/*
 * Adds a crafting recipe for a named stick and, when a player holding it right-clicks the air,
 * launches primed TNT. The handler keeps a per-player map of last-fire times. With cooldowns
 * enabled, a click inside the window only warns, and a click after it clears the entry so the
 * following click fires again. Players with cooldowns.bypass, or any player when cooldowns are
 * off, skip the map and get a faster, upward-tilted shot.
 */
package com.garberio.DACPlugins;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class CannonStickHandler  implements Listener {
    /**
     * Keyed by player name, with the System.currentTimeMillis() of the last shot as the value;
     * entries are written only on the cooldown path.
     */
    HashMap<String, Long> cannon = new HashMap<String, Long>();
	private GarbeRio ss;
	  public CannonStickHandler(GarbeRio ss) {
		  this.ss = ss;
	}
	public void cannonStick() {
	    ItemStack cannonStick = new ItemStack(Material.STICK);
	    ItemMeta meta = cannonStick.getItemMeta();
	    meta.setDisplayName("Cannon Stick");
	    cannonStick.setItemMeta(meta);

	    ShapedRecipe recipe = new ShapedRecipe(new ItemStack(cannonStick));
	    recipe.shape(new String[] { " T ", "GSG", " T " });
	    recipe.setIngredient('T', Material.TNT);
	    recipe.setIngredient('G', Material.SULPHUR);
	    recipe.setIngredient('S', Material.STICK);

	    ss.getServer().addRecipe(recipe);
	  }
	
	@EventHandler
	public void cannon(PlayerInteractEvent e) {
	    if ((e.getAction() == Action.RIGHT_CLICK_AIR)) {
		Player p = e.getPlayer();
	      if((p.getItemInHand() != null) && (p.getItemInHand().hasItemMeta()) && ("Cannon Stick".equals(p.getItemInHand().getItemMeta().getDisplayName()) && (p.getItemInHand().getType() == Material.STICK)) && p.hasPermission("garberio.cannon")) {
	        if (this.ss.getConfig().getBoolean("Cooldowns.Enabled") && !p.hasPermission("cooldowns.bypass")) {
	          if (cannon.containsKey(p.getName())) {
	            int cooldown = this.ss.getConfig().getInt("CannonStick.CooldownTime");
	            // Whole seconds by integer division: a shot fired 4500 ms ago gives 4, so with a
	            // cooldown of 10 the message says 6 seconds.
	            long diff = (System.currentTimeMillis() - cannon.get(e.getPlayer().getName())) / 1000;
		    if (diff < cooldown) {
		      p.sendMessage(ChatColor.RED + "[GarbeRio] You have to wait another " + (cooldown - diff) + " seconds before using this SuperStick again!");
	            } 
		    else {
			cannon.remove(p.getName());        
		    }
		  } 
		  else {
		         TNTPrimed tnt = p.getLocation().getWorld().spawn(p.getLocation(), TNTPrimed.class);
		         // Uses the unit look vector, so the TNT leaves the player's feet location at
		         // about one block per tick in the facing direction.
		         tnt.setVelocity(p.getLocation().getDirection());
		         cannon.put(p.getName(), System.currentTimeMillis());
		       } 
		  } 
		else {
	           Location l = p.getEyeLocation();
		   TNTPrimed tnt = l.getWorld().spawn(p.getLocation(), TNTPrimed.class);
	           // Raises the look vector's Y by 0.2, then scales it by 1.75; looking level along
	           // (0,0,1) gives (0,0.35,1.75).
	           tnt.setVelocity(l.getDirection().setY(l.getDirection().getY()+0.2).multiply(1.75));
		   }
		}
	    }
	}
}
