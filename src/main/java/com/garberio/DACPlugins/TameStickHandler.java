/*
 * Registers a crafting recipe for a stick named "Taming Stick" and listens for players
 * right-clicking a horse while holding it. A player with the taming permission tames that horse,
 * gives it a saddle and becomes its owner. When "Cooldowns.Enabled" is set in the plugin config
 * and the player lacks the bypass permission, the map of last-use times per player name allows one
 * use per cooldown period. The recipe method and the listener share only the display name and the
 * plugin reference used for the server and config.
 */
package com.garberio.DACPlugins;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class TameStickHandler implements Listener {

	/**
	 * Last tame per player name, in milliseconds since the epoch. An entry is added on a tame
	 * under cooldown and is removed only by a later click made after the cooldown has passed.
	 */
	HashMap<String, Long> tame = new HashMap<String, Long>();
	private GarbeRio ss;

	public TameStickHandler(GarbeRio ss) {
		this.ss = ss;
	}

	public void tameStick(){
		ItemStack tameStick = new ItemStack(Material.STICK);
		ItemMeta meta = tameStick.getItemMeta();
		meta.setDisplayName("Taming Stick");
		tameStick.setItemMeta(meta);
		// Saddle top middle, leather either side of the stick and apple bottom middle. The result
		// carries the display name that the listener matches.
		ShapedRecipe recipe = new ShapedRecipe(new ItemStack(tameStick));
		recipe.shape(new String[] { " D ","LSL"," A " });
		recipe.setIngredient('D', Material.SADDLE);
		recipe.setIngredient('S', Material.STICK);
		recipe.setIngredient('L', Material.LEATHER);
		recipe.setIngredient('A', Material.APPLE);
		ss.getServer().addRecipe(recipe);
	}

	@EventHandler
	public void tame(PlayerInteractEntityEvent e){
		if(e.getRightClicked() instanceof Horse){
			if(e.getPlayer().getItemInHand()!=null){
				if(e.getPlayer().getItemInHand().hasItemMeta()){
					if("Taming Stick".equals(e.getPlayer().getItemInHand().getItemMeta().getDisplayName())
							&& e.getPlayer().getItemInHand().getType() == Material.STICK){				
						if(e.getPlayer().hasPermission("garberio.taming")){
							Player p = e.getPlayer();
							if(ss.getConfig().getBoolean("Cooldowns.Enabled") && !p.hasPermission("cooldowns.bypass")){
								if(tame.containsKey(p.getName())){
									int cooldown = ss.getConfig().getInt("TamingStick.CooldownTime");
									// Elapsed time in whole seconds. Integer division truncates,
									// so with a 30 second cooldown and 12.7 s elapsed, diff is 12
									// and the message reports 18 seconds left.
									long diff = (System.currentTimeMillis() - tame.get(e.getPlayer().getName()))/1000;
									if(diff < cooldown){
										p.sendMessage(ChatColor.RED+"[GarbeRio] You have to wait another "+(cooldown-diff)+
												" seconds before using this SuperStick again!");
									}
									else{
										// This click clears the expired entry but does not tame.
										// The next click finds no entry and tames the horse.
										tame.remove(p.getName());
									}
								}
								else{
									Horse h = (Horse) e.getRightClicked();
									h.setTamed(true);
									h.getInventory().setSaddle(new ItemStack(Material.SADDLE));
									h.setOwner(p);	
									// Starts this player's cooldown from the moment of the tame.
									tame.put(p.getName(), System.currentTimeMillis());
								}
							}
							else{
								Horse h = (Horse) e.getRightClicked();
								h.setTamed(true);
								h.getInventory().setSaddle(new ItemStack(Material.SADDLE));
								h.setOwner(p);	
							}
						}
						else{
							e.getPlayer().sendMessage(ChatColor.RED+"[GarbeRio] You can only use this SuperStick on a Horse!");
						}
					}
				}
			}
		}
	}	
}
