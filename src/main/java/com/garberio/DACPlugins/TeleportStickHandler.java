/*
 * Registers an ender-pearl recipe for the stick and, on a right click into the air, teleports
 * permitted players as the class comment describes. Cooldowns follow the same scheme as the other
 * stick handlers: a timestamp map per player name, the shared "Cooldowns.Enabled" switch, a bypass
 * permission and a cooldown time read from this stick's own config key.
 */
package com.garberio.DACPlugins;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Moves a player holding a stick named "Teleport Stick" onto the block they are looking at,
 * facing the same way.
 */
public class TeleportStickHandler implements Listener {

	/**
	 * Last teleport per player name in milliseconds. An entry is set on a teleport under cooldown
	 * and is removed only by a click made after the cooldown has run out.
	 */
	HashMap<String, Long> tele = new HashMap<String, Long>();
	private GarbeRio ss;

	public TeleportStickHandler(GarbeRio ss) {
		this.ss = ss;
	}

	public void teleStick(){
		ItemStack teleStick = new ItemStack(Material.STICK);
		ItemMeta meta = teleStick.getItemMeta();
		meta.setDisplayName("Teleport Stick");
		teleStick.setItemMeta(meta);
		ShapedRecipe recipe = new ShapedRecipe(teleStick);
		// Four ender pearls around a stick in a plus shape.
		recipe.shape(new String[] { " I ","ISI"," I " });
		recipe.setIngredient('I', Material.ENDER_PEARL);
		recipe.setIngredient('S', Material.STICK);
		ss.getServer().addRecipe(recipe);
	}

	@EventHandler
	public void teleport(PlayerInteractEvent e){
		// Only right clicks into the air count. Left clicks and clicks on a block return here.
		if(!(e.getAction() == Action.RIGHT_CLICK_AIR)){
			return;
		}
		if(e.getPlayer().getItemInHand()!=null){
			if(e.getPlayer().getItemInHand().hasItemMeta()){
				if("Teleport Stick".equals(e.getPlayer().getItemInHand().getItemMeta().getDisplayName())
						&& e.getPlayer().getItemInHand().getType().equals(Material.STICK)){
					if(e.getPlayer().hasPermission("garberio.teleport")){
						if(ss.getConfig().getBoolean("Cooldowns.Enabled") && !e.getPlayer().hasPermission("cooldowns.bypass")){
							if(tele.containsKey(e.getPlayer().getName())){
								int cooldown = ss.getConfig().getInt("TeleportStick.CooldownTime");
								long diff = (System.currentTimeMillis() - tele.get(e.getPlayer().getName()))/1000;
								// diff is truncated to whole seconds. For example, a 30 second
								// cooldown with 4.9 s elapsed gives diff 4 and a 26 second wait
								// message.
								if(diff < cooldown){
									e.getPlayer().sendMessage(ChatColor.RED+"[GarbeRio] You have to wait another "+(cooldown-diff)+" seconds before using this SuperStick again!");
								}
								else{
									// Clearing the expired entry does not teleport. The next click
									// finds no entry and teleports.
									tele.remove(e.getPlayer().getName());
								}
							}
							else{
								Player player = e.getPlayer();
								// A block's location is its lowest corner. Adding 0.5 on x and z
								// and 1 on y stands the player centred on top, so block (10, 64,
								// -3) becomes (10.5, 65, -2.5). Copying the current direction
								// keeps the player facing the same way.
								player.teleport(player.getTargetBlock(null, 0).getLocation().add(0.5, 1, 0.5).setDirection(player.getLocation().getDirection()));
								player.playSound(player.getLocation(), Sound.ENDERMAN_TELEPORT, 3, 10);
								tele.put(e.getPlayer().getName(), System.currentTimeMillis());
							}
						}
						else{
							Player player = e.getPlayer();
							player.teleport(player.getTargetBlock(null, 0).getLocation().add(0.5, 1, 0.5).setDirection(player.getLocation().getDirection()));
							player.playSound(player.getLocation(), Sound.ENDERMAN_TELEPORT, 3, 10);
						}
					}
				}
			}
		}
	}	
}
