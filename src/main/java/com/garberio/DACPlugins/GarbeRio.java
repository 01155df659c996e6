/*
 * Main plugin class. On enable it registers a listener instance of each stick handler plus itself
 * and loads configuration. It then builds a second instance of each handler only to add its
 * crafting recipe. If Update.Enabled is set, it downloads a version file into plugins/GarbeRio,
 * reads its first line into vs and logs whether that differs from the plugin.yml version. A join
 * listener messages each joining player whenever Update.Notify is set.
 */
package com.garberio.DACPlugins;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class GarbeRio extends JavaPlugin implements Listener {
	/**
	 * These fields hold the recipe-adding instances; the objects passed to registerEvents are
	 * separate, so each registered listener has its own cooldown map.
	 */
	private FlameStickHandler fsh;
	private SnowStickHandler ssh;
	private SwapStickHandler swh;
	private LightningStickHandler lsh;
	private TeleportStickHandler tsh;
	private TameStickHandler tash;
	private WoolStickHandler wsh;
	private CannonStickHandler csh;
	private SmeltStickHandler smsh;
	
	// Version string holder
	String vs = "";
	
	public void onEnable() {
		getLogger().log(Level.INFO, "GarbeRio has been enabled!");
		getServer().getPluginManager().registerEvents(new LightningStickHandler(this), this);
		getServer().getPluginManager().registerEvents(new FlameStickHandler(this), this);
		getServer().getPluginManager().registerEvents(new SnowStickHandler(this), this);
		getServer().getPluginManager().registerEvents(new SwapStickHandler(this), this);
		getServer().getPluginManager().registerEvents(new TeleportStickHandler(this), this);
		getServer().getPluginManager().registerEvents(new TameStickHandler(this), this);
		getServer().getPluginManager().registerEvents(new WoolStickHandler(this), this);
		getServer().getPluginManager().registerEvents(new CannonStickHandler(this), this);
		getServer().getPluginManager().registerEvents(new SmeltStickHandler(this), this);
		getServer().getPluginManager().registerEvents(this, this);
		// Runs before the Update.Enabled lookup below.
		GarbeRioConfigLoader.load(this);
		
	    lsh = new LightningStickHandler(this);
	    lsh.lightningStick();

	    this.fsh = new FlameStickHandler(this);
	    this.fsh.flameStick();
	    
	    ssh = new SnowStickHandler(this);
		 ssh.snowStick();
		 
		  swh = new SwapStickHandler(this);
		  swh.swapStick();

			tsh = new TeleportStickHandler(this);
			tsh.teleStick();
			
			 tash = new TameStickHandler(this);
				tash.tameStick();
				
				 wsh = new WoolStickHandler(this);
				  wsh.woolStick();
				  
					 csh = new CannonStickHandler(this);
					 csh.cannonStick();
					 
					 smsh = new SmeltStickHandler(this);
					 smsh.smeltStick();
		
		// If Update checker was enabled
		if(getConfig().getBoolean("Update.Enabled")) {
			
			
			// The file name comes from the URL, so this writes
			// plugins/GarbeRio/GarbeRioVersion.txt, which is read next.
			Download.getFile("https://updates.example/GarbeRioVersion.txt", "plugins/GarbeRio/");
			File dir = new File("plugins/GarbeRio");
			dir.mkdirs();
			File file = new File(dir+"/GarbeRioVersion.txt");
			// A missing or unreadable file throws here; the stack trace is printed, and vs keeps
			// its earlier value, which the check below treats as unread.
			try {
				FileReader fr = new FileReader(file);
				BufferedReader br = new BufferedReader(fr);
			// Only the first line is used as the version string.
			vs = br.readLine();
			br.close();
			fr.close();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// An empty or unread version file fails the check. Any other difference from the
			// plugin.yml version, ignoring case, is reported as a new version.
			if (vs == null || vs.isEmpty()) {
				getLogger().warning("Could not read the latest version.");
			}
			else if (!vs.equalsIgnoreCase(this.getDescription().getVersion())) {
				getLogger().info("New version found: " + vs);
				getLogger().info("Check downloads.example/plugin for more information and to download it.");
			}
			else {
				getLogger().info("No new update detected.");
			}
		}
		else {
			getLogger().info("Update checker disabled!");
		}
	}
	
	public void onDisable() {
		getLogger().log(Level.INFO, "GarbeRio has been disabled.");
	}
	
	@EventHandler
	public void updateNotify(PlayerJoinEvent e) {
		// Sent on every join when the flag is true; it does not look at vs or at the result of the
		// check in onEnable.
		if(getConfig().getBoolean("Update.Notify")) {
			e.getPlayer().sendMessage(ChatColor.GREEN + "[GarbeRio] A new version of GarbeRio is available, let a server Moderator/Admin know!");
		}
	}

}
