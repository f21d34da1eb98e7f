/*
 * Drives Main through Robolectric to check several behaviours: what a start shows and starts, and
 * how a saved battle in battlexy.txt is restored. It also checks that crash reports go out through
 * ACRA, that destroying Main cancels its background task, and where each button leads. Each test
 * gets a fresh process state from AppHarness and writes the private files it needs before
 * startMain. It then reads text views or drains started intents; pastNotices clears the notices a
 * start opens, so the intent seen after a tap is the one that tap started.
 */
package com.galvozo.patwar;

import android.content.Intent;
import android.widget.TextView;

import com.galvozo.lite.patwar.R;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app start and Main's taps. */
public class MainTest extends AppHarness {

    private static String text(Main main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void appStartInitialisesAcra() {
        // The application object is MyACRA, and installing ACRA replaced the default uncaught
        // exception handler with its ErrorReporter, so an uncaught exception on any thread is
        // reported.
        assertTrue(context() instanceof MyACRA);
        assertEquals("https://wargames.example/bugreport.php", ACRA.getConfig().formUri());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorReporter);
    }

    @Test
    public void crashReportIsPostedToFormUri() throws Exception {
        // Port 0 binds a free loopback port with a backlog of one, and pointing ACRA's form there
        // keeps the report on this machine. The 30 second timeouts turn a report that never comes
        // into a failure instead of a hang.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            listener.setSoTimeout(30000);
            ACRA.getConfig().setFormUri("http://127.0.0.1:" + listener.getLocalPort() + "/bugreport.php");
            // handleSilentException reports without ending the process; the unusual message lets
            // the test pick this report out of the request body.
            ACRA.getErrorReporter().handleSilentException(new IllegalStateException("MainTestCrashProbe"));
            try (Socket client = listener.accept()) {
                client.setSoTimeout(30000);
                String request = readRequest(client.getInputStream());
                // The reply goes out before the checks, so the sender gets an answer even when an
                // assertion fails.
                client.getOutputStream().write(
                        "HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                assertTrue(request, request.startsWith("POST /bugreport.php "));
                assertTrue(request, request.contains("STACK_TRACE="));
                assertTrue(request, request.contains("MainTestCrashProbe"));
            }
        } finally {
            // Set back in finally, even after a failure, so later tests in the run see the
            // configured form address.
            ACRA.getConfig().setFormUri("https://wargames.example/bugreport.php");
        }
    }

    /**
     * Reads the head byte by byte up to the blank line that ends the headers, then reads exactly
     * Content-Length body bytes, or none when that header is missing. For Content-Length 42 the
     * body array is 42 bytes, and readFully waits for all of them or for the socket timeout.
     */
    private static String readRequest(InputStream in) throws Exception {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (!head.toString("US-ASCII").endsWith("\r\n\r\n")) {
            head.write(in.read());
        }
        // (?i) matches the header name in any case, since HTTP header names are not
        // case-sensitive.
        Matcher length = Pattern.compile("(?i)content-length: *(\\d+)").matcher(head.toString("US-ASCII"));
        byte[] body = new byte[length.find() ? Integer.parseInt(length.group(1)) : 0];
        new DataInputStream(in).readFully(body);
        return head.toString("US-ASCII") + new String(body, StandardCharsets.UTF_8);
    }

    @Test
    public void startScreenShowsHeadlineUnsetNameSeriesLineAndDemoNotice() throws Exception {
        // With no files written, the label shows a generated NoName with digits and the tap hint,
        // and exactly one notice is started.
        Main main = startMain().get();
        assertEquals("THE GREAT\nPATRIOTIC\nWAR 1941", text(main, R.id.main_headline));
        assertTrue(text(main, R.id.main_version).matches("v1\\.4\\.5\\.0    @NoName\\d+   \\(tap to change\\)"));
        assertTrue(text(main, R.id.main_conflict_series).startsWith("This campaign is part of the strategy game series"));
        Intent notice = nextStarted(main);
        assertEquals(Anyview.class.getName(), notice.getComponent().getClassName());
        assertTrue(notice.getStringExtra("iiString").startsWith("FREE TURN-LIMITED DEMO VERSION"));
        assertNull(nextStarted(main));

        // An empty username.txt has no name in it, so the name stays unset.
        writeFile("username.txt", "");
        assertTrue(text(startMain().get(), R.id.main_version).endsWith("(tap to change)"));
    }

    @Test
    public void startScreenShowsSavedNameLatestGamesAndLoadWarning() throws Exception {
        // A saved name, a TUC.txt whose first field is 19 and a loadgameinprogress.txt marker
        // together change the label, switch the series line and add the load warning.
        writeFile("username.txt", "Zhukov\n");
        writeFile("TUC.txt", "19|x|\n");
        writeFile("loadgameinprogress.txt", "1");
        Main main = startMain().get();
        // With a name saved, the tap hint disappears and the name stands after a longer run of
        // spaces.
        assertEquals("v1.4.5.0           @Zhukov", text(main, R.id.main_version));
        assertTrue(text(main, R.id.main_conflict_series).startsWith("Four latest games by Sam Delaney"));
        // The demo notice, started last, opens above the load warning.
        assertTrue(nextStarted(main).getStringExtra("iiString").startsWith("FREE TURN-LIMITED"));
        assertTrue(nextStarted(main).getStringExtra("iiString").startsWith("WARNING"));
    }

    @Test
    public void seriesLineStaysAtEighteen() throws Exception {
        // 19 in the test above switches the series line and 18 here does not, so the switch lies
        // between those two values.
        writeFile("TUC.txt", "18|x|\n");
        assertTrue(text(startMain().get(), R.id.main_conflict_series).startsWith("This campaign is part"));
    }

    @Test
    public void savedBattleIsRestoredFromEitherLayout() throws Exception {
        // The test data place turn, side and data in the second to fourth fields of a line
        // starting 3350, and in the 7th, 8th and 22nd fields of a line starting 1008; an empty
        // side field reads as 0.
        writeFile("battlexy.txt", "3350|4||abc|\n");
        startMain();
        assertEquals(4, BattleState.battleTurn);
        assertEquals(0, BattleState.battleSide);
        assertEquals("abc", BattleState.battleData);

        writeFile("battlexy.txt", "1008|a|b|c|d|e|7|1|9|10|11|12|13|14|15|16|17|18|19|20|21|data22|23|\n");
        startMain();
        assertEquals(7, BattleState.battleTurn);
        assertEquals(1, BattleState.battleSide);
        assertEquals("data22", BattleState.battleData);

        // Turn and side both empty: each becomes 0.
        writeFile("battlexy.txt", "3350|||xyz|\n");
        startMain();
        assertEquals(0, BattleState.battleTurn);
        assertEquals(0, BattleState.battleSide);
        assertEquals("xyz", BattleState.battleData);
    }

    @Test
    public void markedBattleLineIsNotParsed() throws Exception {
        // A data field starting with < makes the whole line be ignored, so even the turn keeps its
        // reset value of 0.
        writeFile("battlexy.txt", "3350|4|1|<abc|\n");
        startMain();
        assertEquals(0, BattleState.battleTurn);
        assertEquals("", BattleState.battleData);
    }

    @Test
    public void destroyCancelsUnfinishedTasks() throws Exception {
        // An executor that drops every task leaves the tasks unfinished, so destroy meets a
        // pending one; the field is read by reflection because the test has no other handle on the
        // task.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        ActivityController<Main> controller = startMain();
        Field field = Main.class.getDeclaredField("preloadTask");
        field.setAccessible(true);
        PreloadTask preload = (PreloadTask) field.get(controller.get());
        assertFalse(preload.isCancelled());
        // destroy drives onDestroy, after which the preload task must report itself cancelled.
        controller.destroy();
        assertTrue(preload.isCancelled());
    }

    @Test
    public void changeLogOpensOnNoticeScreen() {
        Main main = pastNotices(startMain().get());
        tap(main, R.id.main_recentchanges);
        Intent intent = nextStarted(main);
        assertEquals(Anyview.class.getName(), intent.getComponent().getClassName());
        // The change log reuses the notice screen, with its text carried in iiString.
        assertTrue(intent.getStringExtra("iiString").startsWith("CHANGE LOG\n\nv1.4.5"));
    }

    @Test
    public void developerImageSendsEmail() {
        Main main = pastNotices(startMain().get());
        tap(main, R.id.main_developer);
        // The developer image starts an ACTION_SEND intent with the feedback address as its first
        // recipient.
        Intent intent = nextStarted(main);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("feedback@wargames.example", intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void developerImageWithoutEmailAppShowsNotice() {
        Main main = pastNotices(startMain().get());
        // checkActivities(true) makes startActivity throw when nothing resolves the intent,
        // imitating a device without an email app; Main must then open an EMAIL notice instead.
        shadowOf(main.getApplication()).checkActivities(true);
        tap(main, R.id.main_developer);
        assertTrue(nextStarted(main).getStringExtra("iiString").startsWith("EMAIL\n\n"));
    }

    @Test
    public void playOpensGameScreen() {
        Main main = pastNotices(startMain().get());
        tap(main, R.id.main_play);
        assertEquals(Game.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void logoOpensSettingsScreen() {
        Main main = pastNotices(startMain().get());
        tap(main, R.id.main_logo);
        assertEquals(SettingsView2.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void versionLabelOpensUsernameScreenAndSavedNameShows() throws Exception {
        // The controller is kept so the test can replay a return to Main after the username screen
        // closes.
        ActivityController<Main> controller = startMain();
        Main main = pastNotices(controller.get());
        tap(main, R.id.main_version);
        Intent intent = nextStarted(main);
        assertTrue(intent.getStringExtra("iUN").startsWith("NoName"));

        Username screen = open(intent);
        ((TextView) screen.findViewById(R.id.username_edit)).setText("Konev");
        tap(screen, R.id.username_save);
        assertTrue(screen.isFinishing());
        // Pause, focus loss, resume and focus regain follow the order Android uses when a covering
        // screen closes; only after that must the label show the saved name.
        controller.pause().windowFocusChanged(false).resume().windowFocusChanged(true);
        assertEquals("v1.4.5.0           @Konev", text(main, R.id.main_version));
    }

    @Test
    public void hallOfFameOpensLinkOrNothing() {
        Main main = pastNotices(startMain().get());
        tap(main, R.id.main_hof_button);
        Intent intent = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The Hall of Fame button opens the same address that BackgroundLoadTask posts to when
        // hof.url is unset.
        assertEquals("https://www.wargames.example/HOF/hof.php?GI=YOUR_GAME_ID", intent.getDataString());

        // With no app able to view the link, the second tap starts nothing and must not crash.
        shadowOf(main.getApplication()).checkActivities(true);
        tap(main, R.id.main_hof_button);
        assertNull(nextStarted(main));
    }

    @Test
    public void guideOpensGuideMenu() {
        Main main = pastNotices(startMain().get());
        tap(main, R.id.main_guide);
        assertEquals(Guidemenu.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
