// Stand-in for a Minecraft server: loads the plugin jars in plugins/, then reads console lines
// that stand for what players and the world do, and hands the matching events to the plugins.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {
    private final Server server = new Server();
    private final Map<String, Player> players = new HashMap<String, Player>();
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();

    public static void main(String[] args) throws Exception {
        StandInServer standIn = new StandInServer();
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            standIn.load(jar);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            standIn.command(line);
        }
        standIn.stop();
    }

    public Server getServer() {
        return server;
    }

    /** Loads a plugin jar (or classes folder) through its plugin.yml and enables it. */
    public JavaPlugin load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, StandInServer.class.getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File("plugins", description.getName()));
        plugins.add(plugin);
        // Each plugin is enabled as soon as its jar loads, before later jars are read, while a
        // real server loads every plugin before enabling any.
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        // Plugins are disabled in load order here, while Bukkit disables them in reverse.
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
    }

    /** Carries out one console line; a line that cannot be done prints why and changes nothing. */
    public void command(String line) {
        String[] a = line.trim().split("\\s+");
        World world = server.getWorld();
        try {
            switch (a[0]) {
            case "join":
                Player joined = world.addEntity(new Player(a[1]), new Location(world, 0.5, 65, 0.5, 0, 0));
                players.put(a[1], joined);
                server.getPluginManager().callEvent(new PlayerJoinEvent(joined));
                break;
            case "perm":
                player(a[1]).grant(a[2]);
                break;
            case "look":
                Location at = player(a[1]).getLocation();
                player(a[1]).teleport(new Location(world, at.getX(), at.getY(), at.getZ(), Float.parseFloat(a[2]), Float.parseFloat(a[3])));
                break;
            case "craft":
                craft(player(a[1]), a);
                break;
            case "block":
                blockAt(world, a, 1).setType(Material.valueOf(a[4]));
                break;
            case "spawn":
                Location where = new Location(world, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), 0, 0);
                if (a[1].equals("horse")) {
                    world.spawn(where, Horse.class);
                } else if (a[1].equals("sheep")) {
                    world.spawn(where, Sheep.class).setSheared(a.length > 5 && a[5].equals("sheared"));
                } else {
                    System.out.println("Cannot spawn " + a[1]);
                }
                break;
            case "click":
                Player clicker = player(a[1]);
                if (a[2].equals("air")) {
                    server.getPluginManager().callEvent(new PlayerInteractEvent(clicker, Action.RIGHT_CLICK_AIR, null));
                } else {
                    server.getPluginManager().callEvent(new PlayerInteractEvent(clicker, Action.RIGHT_CLICK_BLOCK, blockAt(world, a, 2)));
                }
                break;
            case "use":
                server.getPluginManager().callEvent(new PlayerInteractEntityEvent(player(a[1]), world.getEntity(Integer.parseInt(a[2]))));
                break;
            case "":
                break;
            default:
                System.out.println("Unknown command: " + a[0]);
            }
        } catch (RuntimeException e) {
            System.out.println("Cannot do \"" + line.trim() + "\": " + e);
        }
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("no player named " + name);
        }
        return player;
    }

    /** The block at the coordinates in a[from], a[from + 1] and a[from + 2]. */
    private static Block blockAt(World world, String[] a, int from) {
        return world.getBlockAt(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    /** Puts the result of the recipe whose rows and ingredients match the 3x3 grid into the player's hand. */
    private void craft(Player player, String[] a) {
        if (a.length != 11) {
            throw new IllegalArgumentException("craft takes a player and 9 slots");
        }
        for (ShapedRecipe recipe : server.getRecipes()) {
            boolean matches = true;
            for (int i = 0; i < 9; i++) {
                // Shape rows are read as a fixed 3x3 from the top left, so a shape with fewer or
                // shorter rows throws, while a real server also matches smaller shapes shifted
                // anywhere in the grid.
                char key = recipe.getShape()[i / 3].charAt(i % 3);
                Material wanted = key == ' ' ? null : recipe.getIngredientMap().get(key);
                matches &= wanted == (a[i + 2].equals("-") ? null : Material.valueOf(a[i + 2]));
            }
            if (matches) {
                player.setItemInHand(recipe.getResult());
                System.out.println(player + " crafted " + recipe.getResult());
                return;
            }
        }
        System.out.println("No recipe matches.");
    }
}
