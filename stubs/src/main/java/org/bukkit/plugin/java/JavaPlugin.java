// Stand-in for the Bukkit API: the base class of a plugin, given its server, description and data folder by the server that loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private Logger logger;
    private FileConfiguration config;

    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        logger = Logger.getLogger(description.getName());
        if (logger.getHandlers().length == 0) {
            logger.setUseParentHandlers(false);
            logger.addHandler(new Handler() {
                @Override
                public void publish(LogRecord record) {
                    System.out.println("[" + record.getLoggerName() + "] " + record.getMessage());
                }

                @Override
                public void flush() {
                }

                @Override
                public void close() {
                }
            });
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Logger getLogger() {
        return logger;
    }

    /** config.yml in the data folder, read at the first call; empty when there is no such file. */
    public FileConfiguration getConfig() {
        if (config == null) {
            Map<?, ?> values = null;
            File file = new File(dataFolder, "config.yml");
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    values = new Yaml().load(in);
                } catch (IOException e) {
                    logger.severe("Cannot read " + file + ": " + e);
                }
            }
            config = new FileConfiguration(values == null ? new HashMap<String, Object>() : values);
        }
        return config;
    }

    /** Writes the config.yml bundled in the plugin jar to the data folder when no file is there yet. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        dataFolder.mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            logger.severe("Cannot write " + file + ": " + e);
        }
    }
}
