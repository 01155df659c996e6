package com.garberio.DACPlugins;

/**
 * Writes the bundled config.yml to plugins/GarbeRio/config.yml when none is there. The plugin reads
 * its config from that file, so an admin's edits take effect at the next start.
 */
public class GarbeRioConfigLoader {
	public static void load(GarbeRio plugin) {
		plugin.saveDefaultConfig();
	}
}
