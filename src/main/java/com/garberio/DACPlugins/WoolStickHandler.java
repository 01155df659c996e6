/*
 * Registers a recipe for a stick named "Wool Stick". When a permitted player right-clicks a sheep
 * while holding an item with that display name, the sheep is marked unsheared so it has wool
 * again. Unlike the taming and teleport handlers, this one checks only the name, not that the item
 * is a stick. Uses are limited by a per-name timestamp map, gated by the config switch and the
 * bypass permission.
 */
package com.garberio.DACPlugins;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class WoolStickHandler implements Listener {

	/**
	 * Last use per player name in milliseconds. An entry is added on a use under cooldown and
	 * removed only when a later click finds the cooldown over.
	 */
	HashMap<String, Long> wool = new HashMap<String, Long>();
	private GarbeRio ss;

	public WoolStickHandler(GarbeRio ss) {
		this.ss = ss;
	}

	public void woolStick(){
		ItemStack woolStick = new ItemStack(Material.STICK);
		ItemMeta meta = woolStick.getItemMeta();
		meta.setDisplayName("Wool Stick");		
		woolStick.setItemMeta(meta);
		ShapedRecipe recipe = new ShapedRecipe(new ItemStack(woolStick));
		// Four wool blocks around a stick in a plus shape.
		recipe.shape(new String[] { " W ","WSW"," W " });
		recipe.setIngredient('W', Material.WOOL);
		recipe.setIngredient('S', Material.STICK);
		ss.getServer().addRecipe(recipe);
	}

	@EventHandler
	public void wool(PlayerInteractEntityEvent e){
		if(e.getRightClicked() instanceof Sheep){
			if(e.getPlayer().getItemInHand()!=null){
				if(e.getPlayer().getItemInHand().hasItemMeta()){
					if("Wool Stick".equals(e.getPlayer().getItemInHand().getItemMeta().getDisplayName())){									
						Player p = e.getPlayer();
						if(p.hasPermission("garberio.wool")){
							if(ss.getConfig().getBoolean("Cooldowns.Enabled") && !p.hasPermission("cooldowns.bypass")){
								if(wool.containsKey(p.getName())){
									int cooldown = ss.getConfig().getInt("WoolStick.CooldownTime");
									// Truncated to whole seconds, so the wait shown can exceed the
									// real remainder. With a 10 second cooldown and 3.9 s elapsed,
									// diff is 3 and the message says 7 while 6.1 remain.
									long diff = (System.currentTimeMillis() - wool.get(e.getPlayer().getName()))/1000;
									if(diff < cooldown){
										p.sendMessage(ChatColor.RED+"[GarbeRio] You have to wait another "+(cooldown-diff)+" seconds before using this SuperStick again!");

									}
									else{
										// The click that finds the cooldown expired only clears
										// the entry. The sheep is regrown on the next click.
										wool.remove(p.getName());
									}
								}
								else{
									Sheep s = (Sheep) e.getRightClicked();
									s.setSheared(false);
									// Starts the cooldown only after the wool is restored.
									wool.put(p.getName(), System.currentTimeMillis());
								}
							}
							else{
								Sheep s = (Sheep) e.getRightClicked();
								s.setSheared(false);
							}
						}
					}
				}
			}
		}
	}	
}
