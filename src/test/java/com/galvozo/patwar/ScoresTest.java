/*
 * Checks BackgroundLoadTask end to end against a real HTTP server: stubs/HofServer.java, run as a
 * separate JVM by the java launcher in source-file mode on a free port. Each test points the
 * hof.url property at that server or at a closed port, writes hofscores.txt and starts Main, so
 * the upload runs synchronously. It then asks the server what it has kept and checks whether the
 * file is gone.
 */
package com.galvozo.patwar;

import com.galvozo.lite.patwar.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** BackgroundLoadTask sends hofscores.txt to the stand-in in stubs/. */
public class ScoresTest extends AppHarness {

    private static Process server;
    private static String address;

    /**
     * Binding port 0 lets the system pick a free port, which is released on close for the server
     * process to take, or left unused so connections to it are refused.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @BeforeClass
    public static void startStandIn() throws Exception {
        int port = freePort();
        address = "http://127.0.0.1:" + port + "/HOF/hof.php?GI=YOUR_GAME_ID";
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "stubs/HofServer.java", String.valueOf(port)).inheritIO().start();
        // Polls every 100 ms for up to 300 tries, about 30 seconds, until the server answers a
        // GET, since received returns null until then.
        for (int i = 0; i < 300 && received() == null; i++) Thread.sleep(100);
    }

    @AfterClass
    public static void stopStandIn() {
        server.destroy();
    }

    @After
    public void defaultAddress() {
        // hof.url is a JVM-wide system property, so it is cleared after every test to keep later
        // tests on the default address.
        System.clearProperty("hof.url");
    }

    /** The scores the stand-in has kept, or null while it is not up. */
    private static String received() {
        try {
            // A GET to the upload address returns what the server has kept so far; any failure,
            // including a refused connection while it starts, gives null.
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void startSendsScoresAndRemovesFile() throws Exception {
        System.setProperty("hof.url", address);
        writeFile("hofscores.txt", "Chuikov|41|1001|\nVatutin|38|1002|\n");
        startMain();
        // contains is used because one server runs for the whole class, so its answer may also
        // hold what earlier tests posted.
        assertTrue(received().contains("Chuikov|41|1001|\nVatutin|38|1002|\n"));
        assertNull(readFile("hofscores.txt"));
    }

    @Test
    public void sendsAgainOnceAfterReturnFromGame() throws Exception {
        System.setProperty("hof.url", address);
        ActivityController<Main> controller = startMain();
        // The file is written after the start has already run the upload, so only the return from
        // the game, played as focus lost then regained, can send it.
        writeFile("hofscores.txt", "Timoshenko|30|1003|\n");
        tap(controller.get(), R.id.main_play);
        controller.windowFocusChanged(false).windowFocusChanged(true);
        assertTrue(received().contains("Timoshenko|30|1003|"));

        writeFile("hofscores.txt", "Budyonny|29|1004|\n");
        // A second focus return must not send again; the new line stays in the file for a later
        // start.
        controller.windowFocusChanged(false).windowFocusChanged(true);
        assertFalse(received().contains("Budyonny"));
        assertEquals("Budyonny|29|1004|\n", readFile("hofscores.txt"));
    }

    @Test
    public void unreachableServerKeepsFile() throws Exception {
        // The freed port has nothing listening, so the connection fails with an IOException and
        // the file must stay unchanged.
        System.setProperty("hof.url", "http://127.0.0.1:" + freePort() + "/HOF/hof.php?GI=YOUR_GAME_ID");
        writeFile("hofscores.txt", "Voroshilov|25|1005|\n");
        startMain();
        assertEquals("Voroshilov|25|1005|\n", readFile("hofscores.txt"));
    }

    @Test
    public void sendingOffMakesNoRequest() throws Exception {
        System.setProperty("hof.url", address);
        // With sendScores at 0 before start, Main must skip the upload and leave the file;
        // restartProcess restores the field's starting value before the next test.
        SettingsStore.sendScores = 0;
        writeFile("hofscores.txt", "Meretskov|27|1006|\n");
        startMain();
        assertFalse(received().contains("Meretskov"));
        assertEquals("Meretskov|27|1006|\n", readFile("hofscores.txt"));
    }
}
