/*
 * Runs the plugin end to end: each test rewrites plugins/GarbeRio, starts a new StandInServer that
 * loads the compiled classes, and drives it with semicolon-separated console lines through run.
 * Results are judged only by counting text printed to System.out. The STICKS table lets the rule
 * tests loop over all nine sticks in one shape: holding crafts a stick from its grid and runs its
 * setup, then effectsOf and act send its use line and count its effect text. capture runs before
 * each test so every print lands in out, and restore puts both streams back afterwards.
 */
package com.garberio.DACPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;

/**
 * Each test enables GarbeRio from target/classes in the stand-in server, with the config it writes
 * to plugins/GarbeRio/config.yml, and acts through the server's console lines.
 */
public class GarbeRioTest {
    /** Per stick: permission, crafting grid, setup lines, the line that uses it, what it prints when it acts. */
    private static final String[][] STICKS = {
        { "garberio.lightning", ring("GLOWSTONE_DUST"), "", "click Alex air", "lightning strikes" },
        { "garberio.flame", ring("BLAZE_POWDER"), "", "click Alex air", "spawned FIREBALL" },
        { "garberio.snow", ring("SNOW_BALL"), "", "click Alex air", "spawned Snowball" },
        { "garberio.swap", "- WATER_BUCKET - DIAMOND STICK DIAMOND - LAVA_BUCKET -", "block 0 64 3 STONE", "click Alex 0 64 3", "block 0 64 3 is now" },
        { "garberio.teleport", ring("ENDER_PEARL"), "", "click Alex air", "Alex teleported" },
        { "garberio.taming", "- SADDLE - LEATHER STICK LEATHER - APPLE -", "spawn horse 2 65 2", "use Alex 2", "tamed: true" },
        { "garberio.wool", ring("WOOL"), "spawn sheep 2 65 2 sheared", "use Alex 2", "sheared: false" },
        { "garberio.cannon", "- TNT - SULPHUR STICK SULPHUR - TNT -", "", "click Alex air", "spawned TNTPrimed" },
        { "garberio.smelt", ring("COAL"), "", "block 0 64 3 SAND;click Alex 0 64 3", "is now GLASS" },
    };
    /**
     * This is the refusal printed straight after a use under CooldownTime 100: SmeltStickHandler
     * prints the cooldown minus whole elapsed seconds, and within the same second that is 100 - 0.
     */
    private static final String WAIT = "You have to wait another 100 seconds before using this SuperStick again!";

    /**
     * Never cleared during a test, so count always reads totals, and callers compare a count taken
     * before a step with one taken after it.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * errors holds System.err as it was when the instance was built; JUnit 4 builds a new instance
     * for each test method, so restore gets back the stream in force before capture.
     */
    private PrintStream console, errors = System.err;
    /**
     * Each enable replaces this, so a test that loops over sticks only ever talks to the newest
     * server.
     */
    private StandInServer server;

    /**
     * Builds a 3x3 grid row by row, with '-' as an empty slot: for example ring("COAL") puts coal
     * on the four edges and a stick in the centre, which is the shape " C ", "CSC", " C " in
     * SmeltStickHandler.
     */
    private static String ring(String ingredient) {
        return "- " + ingredient + " - " + ingredient + " STICK " + ingredient + " - " + ingredient + " -";
    }

    /**
     * For example config(true, 100, false) gives cooldowns on, update checking off with Notify
     * true, and CooldownTime 100 under each of the nine stick sections, such as the
     * SmeltStick.CooldownTime path that SmeltStickHandler reads.
     */
    private static String config(boolean cooldowns, int cooldownTime, boolean update) {
        StringBuilder yml = new StringBuilder("Cooldowns: {Enabled: " + cooldowns + "}\nUpdate: {Enabled: " + update + ", Notify: true}\n");
        for (String stick : new String[] { "Lightning", "Flame", "Snow", "Swap", "Teleport", "Taming", "Wool", "Cannon", "Smelt" }) {
            yml.append(stick).append("Stick: {CooldownTime: ").append(cooldownTime).append("}\n");
        }
        return yml.toString();
    }

    @Before
    public void capture() {
        console = System.out;
        System.setOut(new PrintStream(out, true));
        // Errors go into the same buffer, so the check for "Exception" in the permission test also
        // sees stack traces printed to System.err.
        System.setErr(System.out);
    }

    @After
    public void restore() {
        System.setOut(console);
        System.setErr(errors);
    }

    /** Empties plugins/GarbeRio and writes config.yml there, unless config is null. */
    private void prepare(String config) throws IOException {
        File folder = new File("plugins/GarbeRio");
        if (folder.exists()) {
            try (Stream<Path> paths = Files.walk(folder.toPath())) {
                // Reverse order puts children before their folder, because File.delete cannot
                // remove a folder that still has files in it; try-with-resources closes the
                // stream, which holds open directory handles.
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        // The folder is recreated even when config is null, so that the version file written by
        // the update test has somewhere to go.
        folder.mkdirs();
        if (config != null) {
            Files.write(new File(folder, "config.yml").toPath(), config.getBytes("UTF-8"));
        }
    }

    private void enable() throws Exception {
        // A new server restarts entity numbering, so Alex, who joins first, is entity 1 and
        // whatever the setup spawns is entity 2, which the tests refer to as #2 and with "use Alex
        // 2".
        server = new StandInServer();
        server.load(new File("../classes"));
    }

    /** Enables GarbeRio with this config; Alex joins, gets the permissions and crafts from the grid; then the setup runs. */
    private void holding(String grid, String setup, String config, String... permissions) throws Exception {
        prepare(config);
        enable();
        run("join Alex");
        for (String permission : permissions) {
            run("perm Alex " + permission);
        }
        // Permissions are granted before crafting, and the setup runs after it. An empty setup
        // string splits into one empty line, which run still sends to the server.
        run("craft Alex " + grid);
        run(setup);
    }

    private void holding(String[] stick, String config, String... permissions) throws Exception {
        holding(stick[1], stick[2], config, permissions);
    }

    private void run(String lines) {
        // With split's default limit, trailing empty parts are dropped but a leading empty part is
        // kept.
        for (String line : lines.split(";")) {
            server.command(line);
        }
    }

    private int count(String text) {
        // With limit -1 split keeps trailing empty parts, so "ab ab" split on "ab" gives three
        // parts and count returns two. Pattern.quote keeps characters such as "[" or "." in the
        // text from acting as regex syntax.
        return out.toString().split(Pattern.quote(text), -1).length - 1;
    }

    private void assertPrinted(String text) {
        assertTrue("expected: " + text + "\nin:\n" + out, count(text) > 0);
    }

    /** How many times the stick acted on one use. */
    private int effectsOf(String[] stick) {
        // Only output produced by this one use counts: 0 means the use was refused or ignored, and
        // 1 means the stick acted once.
        int before = count(stick[4]);
        run(stick[3]);
        return count(stick[4]) - before;
    }

    /** Uses the stick until it acts, at most 100 times, since a swap may draw an id it rejects; true when it acted once. */
    private boolean act(String[] stick) {
        int before = count(stick[4]);
        // Stops at the first new match or after 100 uses. A stick that never acts returns false,
        // and so does one whose single use prints its text twice.
        for (int i = 0; i < 100 && count(stick[4]) == before; i++) {
            run(stick[3]);
        }
        return count(stick[4]) == before + 1;
    }

    // Server start, update check, join notice, disable and each stick

    @Test
    public void enableWritesConfigAddsRecipesAndReadsConfigFromDataFolder() throws Exception {
        // A null config makes the plugin write config.yml itself, and the 5-second wait checked
        // below shows that the values in force come from that file.
        holding(STICKS[0], null, STICKS[0][0]);
        assertTrue(new File("plugins/GarbeRio/config.yml").exists());
        // The expected count equals the number of rows in STICKS.
        assertEquals(9, server.getServer().getRecipes().size());
        assertPrinted("[GarbeRio] GarbeRio has been enabled!");
        assertPrinted("[GarbeRio] Update checker disabled!");
        run("click Alex air;click Alex air");
        assertPrinted("You have to wait another 5 seconds");
    }

    @Test
    public void updateCheckComparesVersionFileWithPluginVersion() throws Exception {
        // Three starts read GarbeRioVersion.txt in the data folder: a higher version, a lower one,
        // then an empty file. prepare wipes the folder between starts.
        prepare(config(false, 0, true));
        Files.write(new File("plugins/GarbeRio/GarbeRioVersion.txt").toPath(), "2.0\n".getBytes("UTF-8"));
        enable();
        assertPrinted("[GarbeRio] New version found: 2.0");
        prepare(config(false, 0, true));
        Files.write(new File("plugins/GarbeRio/GarbeRioVersion.txt").toPath(), "1.0\n".getBytes("UTF-8"));
        enable();
        assertPrinted("[GarbeRio] No new update detected.");
        prepare(config(false, 0, true));
        Files.write(new File("plugins/GarbeRio/GarbeRioVersion.txt").toPath(), new byte[0]);
        enable();
        assertPrinted("[GarbeRio] Could not read the latest version.");
        // out spans all three starts, so this count shows that only the first start reported a new
        // version.
        assertEquals(1, count("New version found"));
    }

    @Test
    public void downloadSavesServedFileAndSkipsUnknownLength() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress when the
        // URLs are built.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] body = "3.1\n".getBytes("UTF-8");
        http.createContext("/files/", exchange -> {
            boolean unknownLength = exchange.getRequestURI().getPath().contains("Chunked");
            // In the JDK HttpServer a response length of 0 sends a chunked body without
            // Content-Length, so a request for Chunked.txt reaches the client with no known
            // length.
            exchange.sendResponseHeaders(200, unknownLength ? 0 : body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        http.start();
        try {
            String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/files/";
            new File("downloads").mkdirs();
            // Old files are deleted so that the existence checks below see only the files from
            // this run.
            new File("downloads/Version.txt").delete();
            new File("downloads/Chunked.txt").delete();
            Download.getFile(base + "Version.txt", "downloads/");
            assertEquals("3.1\n", new String(Files.readAllBytes(new File("downloads/Version.txt").toPath()), "UTF-8"));
            Download.getFile(base + "Chunked.txt", "downloads/");
            assertFalse(new File("downloads/Chunked.txt").exists());
            assertPrinted("Invalid URL or file, cancelling check.");
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges to finish.
            http.stop(0);
        }
    }

    @Test
    public void joinNoticeAndDisable() throws Exception {
        prepare(config(false, 0, false));
        enable();
        run("join Alex");
        assertPrinted("[to Alex] ");
        assertPrinted("[GarbeRio] A new version of GarbeRio is available, let a server Moderator/Admin know!");
        server.stop();
        assertPrinted("[GarbeRio] GarbeRio has been disabled.");
    }

    @Test
    public void lightningStrikesTargetBlockWithin35() throws Exception {
        holding(STICKS[0], config(false, 0, false), STICKS[0][0]);
        run("click Alex air");
        // The eyes are at y 66.62 looking along +Z, so every block reached has y 66. With only air
        // ahead the walk ends at z 35, and a stone at z 10 stops it there.
        assertPrinted("lightning strikes 0.00 66.00 35.00");
        run("block 0 66 10 STONE;click Alex air");
        assertPrinted("lightning strikes 0.00 66.00 10.00");
    }

    @Test
    public void flameSpawnsFireballTwoBlocksAheadOfEyes() throws Exception {
        holding(STICKS[1], config(false, 0, false), STICKS[1][0]);
        run("click Alex air");
        assertPrinted("Alex hears LAVA_POP");
        // The eye position 0.50 66.62 0.50 plus two blocks along +Z.
        assertPrinted("spawned FIREBALL #2 at 0.50 66.62 2.50");
    }

    @Test
    public void snowLaunchesSnowball() throws Exception {
        holding(STICKS[2], config(false, 0, false), STICKS[2][0]);
        run("click Alex air");
        assertPrinted("Alex hears ITEM_PICKUP");
        // At yaw 0 and pitch 0, getDirection gives (-cos0·sin0, -sin0, cos0·cos0) = (0, 0, 1).
        assertPrinted("Snowball #2 flies at 0.00 0.00 1.00");
    }

    @Test
    public void swapLeavesAnAcceptedBlock() throws Exception {
        holding(STICKS[3], config(false, 0, false), STICKS[3][0]);
        // The new block is drawn at random, so thirty rounds each check one change and an id that
        // isValidBlockID accepts. The handler is built with null because only the id check is
        // used.
        for (int i = 0; i < 30; i++) {
            assertEquals(1, effectsOf(STICKS[3]));
            assertTrue(new SwapStickHandler(null).isValidBlockID(server.getServer().getWorld().getBlockAt(0, 64, 3).getTypeId()));
        }
    }

    @Test
    public void teleportMovesToTargetBlock() throws Exception {
        holding(STICKS[4], config(false, 0, false), STICKS[4][0]);
        run("block 0 66 20 STONE;click Alex air");
        assertPrinted("Alex teleported to 0.50 67.00 20.50");
        assertPrinted("Alex hears ENDERMAN_TELEPORT");
        // After the teleport to 0.50 67.00 20.50 the eyes are at y 68.62. Yaw 90 looks along -X,
        // so the walk reaches block -10 68 20 and the teleport lands on its centre, one block
        // above it: -9.50 69.00 20.50.
        run("look Alex 90 0;block -10 68 20 STONE;click Alex air");
        assertPrinted("Alex teleported to -9.50 69.00 20.50");
        // Entity 1 is Alex, who must keep the yaw he turned to.
        assertEquals(90, server.getServer().getWorld().getEntity(1).getLocation().getYaw(), 0.01);
    }

    @Test
    public void tamingTamesSaddlesAndOwnsHorse() throws Exception {
        holding(STICKS[5], config(false, 0, false), STICKS[5][0]);
        run("use Alex 2");
        assertPrinted("Horse #2 tamed: true");
        assertPrinted("Horse #2 saddle: SADDLE");
        assertPrinted("Horse #2 owner: Alex");
    }

    @Test
    public void woolRegrowsShearedSheep() throws Exception {
        holding(STICKS[6], config(false, 0, false), STICKS[6][0]);
        run("use Alex 2");
        assertPrinted("Sheep #2 sheared: false");
    }

    @Test
    public void cannonLaunchesTntAlongLook() throws Exception {
        holding(STICKS[7], config(false, 0, false), STICKS[7][0]);
        run("click Alex air");
        assertPrinted("spawned TNTPrimed #2");
        // The velocity is compared exactly, so any change to the launch speed or lift breaks this
        // test.
        assertPrinted("TNTPrimed #2 flies at 0.00 0.35 1.75");
    }

    @Test
    public void smeltTurnsBlocksIntoFurnaceResultsAndLeavesOthers() throws Exception {
        holding(STICKS[8], config(true, 100, false), STICKS[8][0]);
        run("block 1 64 1 STONE");
        int changes = count("block 1 64 1 is now");
        // Stone cannot be smelted, so this click changes nothing and starts no cooldown, which is
        // why the sand click that follows is still allowed.
        run("click Alex 1 64 1");
        assertEquals("stone stays as it is", changes, count("block 1 64 1 is now"));
        run("block 1 64 1 SAND;click Alex 1 64 1");
        assertPrinted("block 1 64 1 is now GLASS");
        // The glass conversion started a 100-second cooldown, and the bypass permission lets both
        // later conversions run anyway.
        run("perm Alex cooldowns.bypass;block 1 64 1 COBBLESTONE;click Alex 1 64 1;block 1 64 1 CLAY;click Alex 1 64 1");
        assertPrinted("block 1 64 1 is now STONE");
        assertPrinted("block 1 64 1 is now HARD_CLAY");
    }

    // Cooldown, permission and whitelist rules

    @Test
    public void cooldownRefusesSecondUseWithSecondsLeft() throws Exception {
        for (String[] stick : STICKS) {
            holding(stick, config(true, 100, false), stick[0]);
            // One use that acts under a 100-second cooldown; an immediate second use must do
            // nothing and add exactly one refusal.
            assertTrue(stick[0], act(stick));
            int waits = count(WAIT);
            assertEquals(stick[0], 0, effectsOf(stick));
            assertEquals(stick[0], waits + 1, count(WAIT));
        }
    }

    @Test
    public void expiredCooldownIsClearedByNextClickThenActs() throws Exception {
        for (String[] stick : STICKS) {
            holding(stick, config(true, 0, false), stick[0]);
            assertTrue(stick[0], act(stick));
            // With CooldownTime 0 this use only removes the expired entry, as in
            // SmeltStickHandler's else branch, so the next use acts again.
            assertEquals(stick[0], 0, effectsOf(stick));
            assertTrue(stick[0], act(stick));
        }
    }

    @Test
    public void bypassAndDisabledCooldownsNeverWait() throws Exception {
        for (String[] stick : STICKS) {
            holding(stick, config(true, 100, false), stick[0], "cooldowns.bypass");
            // Two uses in a row must both act, first with the bypass permission while cooldowns
            // are on, then with cooldowns off.
            assertTrue(stick[0], act(stick) && act(stick));
            holding(stick, config(false, 100, false), stick[0]);
            assertTrue(stick[0], act(stick) && act(stick));
            // out spans every stick in the loop, so no refusal may appear at any point.
            assertEquals(stick[0], 0, count(WAIT));
        }
    }

    @Test
    public void missingPermissionOrOtherOrNoStickNameDoesNothing() throws Exception {
        for (int i = 0; i < STICKS.length; i++) {
            // The modulo wraps the last row to the first, so every stick is also tried while
            // holding a different stick.
            String[] stick = STICKS[i], other = STICKS[(i + 1) % STICKS.length];
            holding(stick, config(false, 0, false));
            assertEquals(stick[0], 0, effectsOf(stick));
            holding(other[1], stick[2], config(false, 0, false), stick[0]);
            assertEquals(stick[0], 0, effectsOf(stick));
            ItemStack nameless = new ItemStack(Material.STICK);
            // This stick has meta but no display name set here, and any exception it causes would
            // show up in the "Exception" count below.
            nameless.setItemMeta(new ItemMeta());
            ((Player) server.getServer().getWorld().getEntity(1)).setItemInHand(nameless);
            assertEquals(stick[0], 0, effectsOf(stick));
            assertEquals(stick[0], 0, count("Exception"));
        }
    }

    @Test
    public void swapWhitelistEdges() {
        SwapStickHandler swap = new SwapStickHandler(null);
        assertFalse(swap.isValidBlockID(0));
        assertTrue(swap.isValidBlockID(1));
        assertTrue(swap.isValidBlockID(24));
        assertFalse(swap.isValidBlockID(25));
        assertTrue(swap.isValidBlockID(125));
    }
}
