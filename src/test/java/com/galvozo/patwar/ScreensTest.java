/*
 * Opens the screens Main leads to from the intents Main itself starts, then checks each screen's
 * own behaviour: the notice's minimum show time, the username screen's empty-name case, the game
 * screen's battle text and the guide's FAQ link.
 */
package com.galvozo.patwar;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galvozo.lite.patwar.R;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that Main opens. */
public class ScreensTest extends AppHarness {

    @Test
    public void noticeClosesOnTapOnlyAfterMinimumTime() throws Exception {
        Main main = startMain().get();
        Intent notice = nextStarted(main);
        // The extra is set to a known value, so the minimum is loadDelay plus 500 ms whatever Main
        // put there.
        notice.putExtra("extraTime", "500");
        Anyview screen = open(notice);
        assertTrue(((TextView) screen.findViewById(R.id.anyview_text)).getText().toString().startsWith("FREE TURN-LIMITED"));

        // The paused main looper advances SystemClock as it idles, so a tap 100 ms before the
        // minimum is ignored. The next 100 ms reaches the minimum exactly, and since Anyview
        // compares with >=, the second tap closes the notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SettingsStore.loadDelay + 500 - 100));
        tap(screen, R.id.anyview_text);
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(screen, R.id.anyview_text);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void usernameScreenSavesNothingForEmptyName() throws Exception {
        Username screen = open(new Intent(context(), Username.class).putExtra("iUN", "Rokossovsky"));
        TextView field = screen.findViewById(R.id.username_edit);
        assertEquals("Rokossovsky", field.getText().toString());
        field.setText("");
        tap(screen, R.id.username_save);
        // null means no username.txt was created, not even an empty one, and the screen did not
        // finish.
        assertNull(readFile("username.txt"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void gameScreenShowsRestoredBattle() throws Exception {
        // Main restores the battle at start, so the file must exist before startMain for the game
        // screen to show it.
        writeFile("battlexy.txt", "3350|6|1|kiev|\n");
        Main main = pastNotices(startMain().get());
        tap(main, R.id.main_play);
        Game game = open(nextStarted(main));
        assertEquals("Turn 6\nSide 1\nkiev", ((TextView) game.findViewById(R.id.game_state)).getText().toString());
    }

    @Test
    public void guideFaqOpensWebPageOrNothing() throws Exception {
        Main main = pastNotices(startMain().get());
        tap(main, R.id.main_guide);
        Guidemenu guide = open(nextStarted(main));
        tap(guide, R.id.guidemenu_faq);
        Intent intent = nextStarted(guide);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.wargames.example/faq.html", intent.getDataString());

        // With no app able to view the link, the second tap starts nothing and the guide stays
        // usable.
        shadowOf(guide.getApplication()).checkActivities(true);
        tap(guide, R.id.guidemenu_faq);
        assertNull(nextStarted(guide));
    }
}
