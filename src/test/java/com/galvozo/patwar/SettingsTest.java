/*
 * Exercises the settings screen that Main's logo opens. It checks how each option button labels
 * and colours its value, how taps step the values, and how the values return after a simulated
 * restart reloads settings.txt. Labels are checked by prefix and colour, white or grey. Restarts
 * go through restartProcess, so each reload reads the file again instead of reusing cached values.
 */
package com.galvozo.patwar;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galvozo.lite.patwar.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The settings screen, its taps, and the settings after a restart. */
public class SettingsTest extends AppHarness {

    /**
     * getCurrentTextColor returns a packed ARGB int, so these opaque values must match the
     * screen's colours exactly.
     */
    private static final int WHITE = Color.argb(255, 255, 255, 255);
    private static final int GREY = Color.argb(255, 150, 150, 150);

    /** Starts the app and opens the settings from Main's logo. */
    private static SettingsView2 openSettings() throws Exception {
        Main main = pastNotices(startMain().get());
        tap(main, R.id.main_logo);
        return open(nextStarted(main));
    }

    /**
     * restartProcess clears the loaded flag and the counters, so the settings screen opened next
     * reads settings.txt again.
     */
    private static SettingsView2 restartAndOpenSettings() throws Exception {
        restartProcess();
        return openSettings();
    }

    private static Button button(SettingsView2 screen, int id) {
        return screen.findViewById(id);
    }

    private static void assertOption(SettingsView2 screen, int id, String label, int colour) {
        // The whole button text is passed as the message, so a failed prefix check prints what the
        // button really shows.
        assertTrue(button(screen, id).getText().toString(), button(screen, id).getText().toString().startsWith(label));
        assertEquals(colour, button(screen, id).getCurrentTextColor());
    }

    @Test
    public void settingsScreenShowsAllOptionsFromStoredSettings() throws Exception {
        SettingsView2 screen = openSettings();
        // The option list is found as the parent of the sendhof button, and every child must be a
        // Button for the cast; 32 buttons are expected, with only the quotations button hidden.
        ViewGroup list = (ViewGroup) screen.findViewById(R.id.sendhof).getParent();
        int shown = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((Button) list.getChildAt(i)).getVisibility() == View.VISIBLE) shown++;
        }
        assertEquals(32, list.getChildCount());
        assertEquals(31, shown);
        assertEquals(View.GONE, button(screen, R.id.quotations).getVisibility());
        assertOption(screen, R.id.sendhof, "+ Send scores to online database:  ON", WHITE);
        assertOption(screen, R.id.varyunitloc, "+ Variation of Units: +/--123", GREY);
        assertOption(screen, R.id.difficulty_level, "+ Difficulty Level: NORMAL", GREY);
        assertOption(screen, R.id.minefield, "+ Minefields:  ON", WHITE);
    }

    @Test
    public void tapsStepOptionsAndKeepThemAfterRestart() throws Exception {
        SettingsView2 screen = openSettings();
        // One tap moves difficulty from NORMAL to HARD, and one turns score sending off.
        tap(screen, R.id.difficulty_level);
        tap(screen, R.id.sendhof);
        assertOption(screen, R.id.difficulty_level, "+ Difficulty Level: HARD", WHITE);
        assertOption(screen, R.id.sendhof, "+ Send scores to online database:  OFF", GREY);

        screen = restartAndOpenSettings();
        assertOption(screen, R.id.difficulty_level, "+ Difficulty Level: HARD", WHITE);
        assertOption(screen, R.id.sendhof, "+ Send scores to online database:  OFF", GREY);

        // A file cut short, as by an interrupted write, keeps the fields before the cut, and the
        // fields after it keep their defaults.
        String saved = readFile("settings.txt");
        // Integer division sets the cuts: a 90-character file keeps 60 characters here and 45
        // below. Skills keep ON at the longer cut, while at half the sendhof field is lost and
        // falls back to ON, yet difficulty keeps HARD, so sendhof's field lies after difficulty's.
        writeFile("settings.txt", saved.substring(0, saved.length() * 2 / 3));
        assertOption(restartAndOpenSettings(), R.id.skill_on_off, "+ Skills:  ON", WHITE);
        writeFile("settings.txt", saved.substring(0, saved.length() / 2));
        screen = restartAndOpenSettings();
        assertOption(screen, R.id.difficulty_level, "+ Difficulty Level: HARD", WHITE);
        assertOption(screen, R.id.sendhof, "+ Send scores to online database:  ON", WHITE);
    }

    @Test
    public void returnToDefaultSurvivesRestart() throws Exception {
        SettingsView2 screen = openSettings();
        // HARD, VERY HARD, ULTRA HARD, ULTRA EASY, VERY EASY, EASY, then back to NORMAL
        for (int i = 0; i < 7; i++) tap(screen, R.id.difficulty_level);
        // After seven taps every option is back at its default, and no settings.txt exists.
        assertNull(readFile("settings.txt"));

        screen = restartAndOpenSettings();
        assertOption(screen, R.id.difficulty_level, "+ Difficulty Level: NORMAL", GREY);
    }

    @Test
    public void variationOfUnitsAloneSurvivesRestart() throws Exception {
        // A single tap moves this option from its grey label to +/-1 in white, and the restart
        // must bring that value back.
        tap(openSettings(), R.id.varyunitloc);
        assertOption(restartAndOpenSettings(), R.id.varyunitloc, "+ Variation of Units: +/-1", WHITE);
    }

    @Test
    public void newOptionsSurviveRestartAndOlderFilePlaceholdersReset() throws Exception {
        SettingsView2 screen = openSettings();
        // Four on/off options are turned off and must read back as OFF after a restart.
        tap(screen, R.id.minefield);
        tap(screen, R.id.historynotes);
        tap(screen, R.id.storms);
        tap(screen, R.id.skill_on_off);

        screen = restartAndOpenSettings();
        assertOption(screen, R.id.minefield, "+ Minefields:  OFF", GREY);
        assertOption(screen, R.id.historynotes, "+ Historical Notes:  OFF", GREY);
        assertOption(screen, R.id.storms, "+ Storms:  OFF", GREY);
        assertOption(screen, R.id.skill_on_off, "+ Skills:  OFF", GREY);

        // An older file held placeholders where these four now stand: the last 30 fields were 87.
        String[] fields = readFile("settings.txt").split("\\|");
        // The four replaced fields run from fields.length - 30 up to fields.length - 27; with 100
        // fields, indices 70 to 73 become 87. split drops the trailing empty field, so the closing
        // bar is added back when the file is written.
        for (int i = fields.length - 30; i < fields.length - 26; i++) fields[i] = "87";
        writeFile("settings.txt", String.join("|", fields) + "|");
        screen = restartAndOpenSettings();
        // Each of the four placeholders counts as one reset, so invalidCount is 4, and the four
        // options show ON in white.
        assertEquals(4, BattleState.invalidCount);
        assertOption(screen, R.id.minefield, "+ Minefields:  ON", WHITE);
        assertOption(screen, R.id.historynotes, "+ Historical Notes:  ON", WHITE);
        assertOption(screen, R.id.storms, "+ Storms:  ON", WHITE);
        assertOption(screen, R.id.skill_on_off, "+ Skills:  ON", WHITE);
        // The resets are the defaults, so a setting turned off and on again leaves no file.
        tap(screen, R.id.sendhof);
        tap(screen, R.id.sendhof);
        assertNull(readFile("settings.txt"));
    }
}
