/*
 * Drives the plug-in end to end through the stub Server. Each test writes a config.yml, starts a
 * Server that loads and enables the plug-in, then feeds console lines through run or handle and
 * compares what players were told. The static block installs a fake https endpoint whose reply is
 * newestVersion, so update checks run without a network, and waitUntil polls for the result of
 * that asynchronous check. The static endpoint fields outlive each test and are reset in stop,
 * which also shuts down the server's executors.
 */
package me.jaltenia.extrawarps;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.cert.Certificate;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.bukkit.*;
import org.junit.jupiter.api.*;

class ExtraWarpsTest {
    /**
     * Relative path where JavaPlugin keeps the plug-in's config, so start must write here before
     * the server is built.
     */
    static final Path CONFIG = Path.of("plugins/ExtraWarps/config.yml");
    static final String UPDATE = "§8[§eExtraWarps§8] §bA new update has been found!";
    /**
     * What run returns for a message to alice that carries the plug-in's prefix.
     */
    static final String PREFIX = "[alice] §8[§bExtraWarps§8] ";
    /** The update endpoint's answer; null when it is down. */
    static volatile String newestVersion = "1.0";
    /**
     * Set by the fake endpoint when its body is read; volatile because the check writes it from
     * the async pool.
     */
    static volatile boolean asked;
    Server server;

    static {
        // A URL stream handler factory can be set only once per JVM, hence the static block.
        // Returning null for other protocols keeps their default handlers.
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            protected URLConnection openConnection(URL url) {
                return new HttpsURLConnection(url) {
                    public InputStream getInputStream() throws IOException {
                        asked = true;
                        // A null newestVersion makes the read fail, which drives the checker's
                        // failure path.
                        if (newestVersion == null) {
                            throw new IOException("The endpoint is down.");
                        }
                        return new ByteArrayInputStream(newestVersion.getBytes());
                    }

                    public String getCipherSuite() { return null; }
                    public Certificate[] getLocalCertificates() { return null; }
                    public Certificate[] getServerCertificates() { return null; }
                    public void disconnect() {}
                    public boolean usingProxy() { return false; }
                    public void connect() {}
                };
            }
        });
    }

    /**
     * The default config is copied with one text replaced. start("", "") leaves it unchanged,
     * because replacing "" with "" inserts nothing.
     */
    Server start(String text, String replacement) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        // Written before the Server exists, because saveDefaultConfig copies the default only when
        // no file is there, so this edited file is the one loaded.
        Files.writeString(CONFIG, Files.readString(Path.of("classes/config.yml")).replace(text, replacement));
        return server = new Server();
    }

    /** What players are told while the line is carried out. */
    List<String> run(String line) {
        int from = server.output.size();
        server.handle(line);
        // output is shared and keeps growing, so only lines added during this command are kept.
        // The "[" filter keeps "[name] " player lines and drops console lines, which start with §.
        return server.output.stream().skip(from).filter(told -> told.startsWith("[")).toList();
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, then asserts once more so a timeout
        // fails the test.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @AfterEach
    void stop() throws InterruptedException {
        server.stop();
        newestVersion = "1.0";
        asked = false;
    }

    @Test
    void joiningPlayerIsGreetedWithALineThatRunsWarpsUnlessTurnedOff() throws Exception {
        start("", "");
        assertEquals(List.of("[alice] §bExplore around the server to see what we offer!",
                "[alice] §aClick here §bto see the warps! {click: /warps}"), run("join alice"));
        // Changed only in memory, so the silent second join shows the flag is read at each join.
        server.plugin.getConfig().set("extrawarps.join-message", false);
        assertEquals(List.of(), run("join bob"));
    }

    @Test
    void warpTakesThePlayerToWhereTheWarpWasSetAndMistakesMoveNobody() throws Exception {
        // handle is used so the join greeting is not checked here.
        start("teleport-chat-message: true", "teleport-chat-message: false").handle("join alice");
        // Words 3 to 7 are x, y, z, yaw and pitch, so the warp is recorded at 10.7, 64, -5.2 in
        // nether.
        run("alice at nether 10.7 64 -5.2 90.5 10");
        assertEquals(List.of(PREFIX + "§aWarp SPAWN has been set!"), run("alice /setwarp spawn"));
        assertTrue(Files.readString(CONFIG).contains("world: nether"));
        run("alice at world 0 64 0 0 0");
        // Nothing is told because teleport-chat-message was turned off in the config written by
        // start.
        assertEquals(List.of(), run("alice /warp spawn"));
        assertEquals(List.of("[alice] §8[§cERROR§8] §cWarp NOPE does not exist!"), run("alice /warp nope"));
        assertEquals(List.of("[alice] /warp <name>"), run("alice /warp"));
        // alice is back at the nether spot after the two mistaken commands moved nobody; Location
        // is a record, so equals compares world and all five numbers.
        assertEquals(new Location(new World("nether"), 10.7, 64, -5.2, 90.5f, 10), server.getPlayer("alice").getLocation());
        server.plugin.getConfig().set("extrawarps.teleport-chat-message", true);
        assertEquals(List.of("[alice] §cYou have been warped to SPAWN"), run("alice /warp spawn"));
        // A line starting with "/" comes from the console sender, which the plug-in turns away.
        server.handle("/warp spawn");
        assertTrue(server.output.contains("§cOnly players can use this command!"));
    }

    @Test
    void warpsListsTheWarpsAndDelwarpRemovesOne() throws Exception {
        start("listwarps: {}", "listwarps: {hub: '&aThe hub'}").handle("join alice");
        run("alice /setwarp spawn");
        run("alice /setwarp hub");
        // spawn has no listwarps entry, so its key is shown; hub shows its display text.
        assertEquals(List.of(PREFIX + "§bWarps:", "[alice] spawn", "[alice] §aThe hub"), run("alice /warps"));
        assertEquals(List.of(PREFIX + "§cWarp HUB has been deleted!"), run("alice /delwarp hub"));
        // Deleting a warp also drops its listwarps display text.
        assertNull(server.plugin.getConfig().get("extrawarps.listwarps.hub"));
        assertEquals(List.of(PREFIX + "§bWarps:", "[alice] spawn"), run("alice /warps"));
    }

    @Test
    void aNewerVersionIsToldToTheConsoleAndToPlayersWhoJoinUnlessNotifyIsOff() throws Exception {
        newestVersion = "2.0";
        start("", "");
        // Polled because the check runs on the async pool and may finish after the first join.
        waitUntil(() -> run("join alice").contains("[alice] " + UPDATE));
        assertTrue(server.output.contains(UPDATE));
        assertEquals(4, run("join bob").size());
        // Stops and resets mid-test so a second server starts with notify off.
        stop();

        newestVersion = "2.0";
        start("notify: true", "notify: false");
        waitUntil(() -> server.output.contains(UPDATE));
        // Only the two greeting lines, with no update notice.
        assertEquals(2, run("join alice").size());
    }

    @Test
    void aFailedCheckIsToldToTheConsoleAndTheSameVersionIsNot() throws Exception {
        newestVersion = null;
        start("", "");
        waitUntil(() -> server.output.contains("§cUpdate checker failed!"));
        stop();

        start("", "");
        // Waiting for the endpoint read, then stopping, which awaits the async pool, so the check
        // has finished before the assertion.
        waitUntil(() -> asked);
        server.stop();
        assertFalse(server.output.contains(UPDATE));
    }
}
