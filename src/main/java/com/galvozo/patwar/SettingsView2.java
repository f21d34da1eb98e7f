/*
 * Shows a full-screen options list in which each button stands for one game setting stored in a
 * static field of SettingsStore. onCreate first refreshes BattleState.settingsValue from storage
 * when BattleState.invalidCount is below 1, then builds every button's label from the current
 * field values. It greys the text when the option is off or at its default. Each tap moves the
 * matching field to its next value, redraws only that button, and then calls
 * BattleState.settingsStore.saveSettings. The small name helpers turn the integer codes into label
 * text, and onCreate must have looked up every button before onClick can redraw one.
 */
package com.galvozo.patwar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.galvozo.lite.patwar.R;

/**
 * The activity is its own click listener for every button, so one onClick handles the whole
 * screen, telling buttons apart by view id.
 */
public class SettingsView2 extends Activity implements View.OnClickListener {

    /**
     * Each field is set once in onCreate by findViewById and then reused by onClick to rewrite
     * that button's text and colour, so onClick depends on onCreate having filled them all.
     */
    private Button cityDefenseBonusButton, failsafeCopyButton, roundedDisplayButton, heroCowardButton,
            sendScoresButton, developerAlertsButton, unitVariationButton, unitHistoryButton,
            antiTankGunsButton, abbreviateLocationButton, abbreviateWarStatusButton, dialogMinTimeButton,
            moveUnselectedButton, allVictoryPointsButton, airforceButton, firstAidButton,
            specialOrdersButton, callForSupportButton, minefieldsButton, quotationsButton,
            historyNotesButton, difficultyButton, stormsButton, skillsButton, setupModeButton,
            screenTypeButton, immersiveModeButton, vibrateMoveButton, hardwareAccelerationButton,
            misclickButton, volumeButton, vibrateCombatButton;

    @Override
    public void onCreate(Bundle bundle) {
         // Android only accepts window features before content is set, so this call must stay
         // ahead of setContentView.
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         // FLAG_FULLSCREEN is passed as both value and mask so that only that flag changes.
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
         // Stored settings are loaded only while invalidCount is below 1. onClick increments
         // invalidCount before saving, and loadSettings reads the file only once per process, so
         // reopening the screen keeps the values edited here.
         if (BattleState.invalidCount < 1) {
             // The loaded value goes into the shared BattleState.settingsValue, the same object
             // onClick later passes to saveSettings. The load comes before the labels below are
             // built, and those labels read the static SettingsStore fields.
             BattleState.settingsValue = BattleState.settingsStore.loadSettings(this);
         }
         // super.onCreate follows the window feature request and the optional settings load, and
         // comes before any view work.
         super.onCreate(bundle);
         // The layout must be set before the findViewById calls below, since each lookup is made
         // within this content view and the result is used at once for setOnClickListener.
         setContentView(R.layout.settingsview2);
         // Every setting follows the same pattern: look up the button, register this activity as
         // its listener, set the text white, switch it to grey when the value counts as off, and
         // set the label. The same label strings are built again in onClick, so a wording change
         // has to be made in both places.
         cityDefenseBonusButton = (Button) findViewById(R.id.city_defense_bonus);
         cityDefenseBonusButton.setOnClickListener(this);
         cityDefenseBonusButton.setTextColor(Color.argb(255, 255, 255, 255));
         // This button has no grey state, and strengthName maps 1 to 5 to Weakest through
         // Strongest, so a stored 0 shows as OFF.
         cityDefenseBonusButton.setText("+ Defender bonus in a city: " + strengthName(SettingsStore.cityDefenseBonus) + "\n   (default: Weakest. Factors:)\n   (size, distance to own city)\n   (penalty for armor attack, etc)");
         failsafeCopyButton = (Button) findViewById(R.id.no_save_backup);
         failsafeCopyButton.setOnClickListener(this);
         failsafeCopyButton.setTextColor(Color.argb(255, 255, 255, 255));
         // For failsafeCopy, only an exact 0 counts as off, and only that value turns the text
         // grey.
         if (SettingsStore.failsafeCopy == 0) {
             failsafeCopyButton.setTextColor(Color.argb(255, 150, 150, 150));
         } failsafeCopyButton.setText("+ Make a failsafe copy: " + onOffName(SettingsStore.failsafeCopy) + "\n   (of the current ongoing game)\n   (turn OFF for decade old devices)\n   (that are completely out of storage)");
         roundedDisplayButton = (Button) findViewById(R.id.rounded_display);
         roundedDisplayButton.setOnClickListener(this);
         roundedDisplayButton.setTextColor(Color.argb(255, 255, 255, 255));
         if (SettingsStore.roundedDisplay == 0) {
             roundedDisplayButton.setTextColor(Color.argb(255, 150, 150, 150));
         } roundedDisplayButton.setText("+ Rounded Display: " + onOffName(SettingsStore.roundedDisplay) + "\n   (ON=pad status line text to prevent)\n   (it from being covered by a round corner)");
         heroCowardButton = (Button) findViewById(R.id.herocowardunits);
         heroCowardButton.setOnClickListener(this);
         heroCowardButton.setTextColor(Color.argb(255, 255, 255, 255));
         // linkMode is printed as a plain number inside the sentence, so a value of 2 reads
         // "Designate 2 Hero & Coward Unit", and 0 is greyed.
         if (SettingsStore.linkMode < 1) {
             heroCowardButton.setTextColor(Color.argb(255, 150, 150, 150));
         } heroCowardButton.setText("+ Designate " + SettingsStore.linkMode + " Hero & Coward Unit\n   (Hero=combat bonus, coward=penalty)\n   (Randomly chosen, ID secret, both sides)");
         // sendScores uses the same off-equals-0 rule as failsafeCopy and roundedDisplay.
         sendScoresButton = (Button) findViewById(R.id.sendhof);
         sendScoresButton.setOnClickListener(this);
         sendScoresButton.setTextColor(Color.argb(255, 255, 255, 255));
         if (SettingsStore.sendScores == 0) {
             sendScoresButton.setTextColor(Color.argb(255, 150, 150, 150));
         } sendScoresButton.setText("+ Send scores to online database: " + onOffName(SettingsStore.sendScores) + "\n   (OFF: your future scores won't be sent)\n   (or included in the listing of high scores)");
         developerAlertsButton = (Button) findViewById(R.id.devnote);
         developerAlertsButton.setOnClickListener(this);
         developerAlertsButton.setTextColor(Color.argb(255, 255, 255, 255));
         if (SettingsStore.indentMode == 0) {
             developerAlertsButton.setTextColor(Color.argb(255, 150, 150, 150));
         } developerAlertsButton.setText("+ Show major developer alerts: " + onOffName(SettingsStore.indentMode) + "\n   (OFF: do not use pop-up alerts to notify)\n   (about critical bugs, new games, etc)");
         // -123 marks a feature as turned off
         unitVariationButton = (Button) findViewById(R.id.varyunitloc);
         unitVariationButton.setOnClickListener(this);
         unitVariationButton.setTextColor(Color.argb(255, 255, 255, 255));
         // For offsetY, the text turns grey only on the exact value -123, and the number itself is
         // printed after "+/-".
         if (SettingsStore.offsetY == -123) {
             unitVariationButton.setTextColor(Color.argb(255, 150, 150, 150));
         } unitVariationButton.setText("+ Variation of Units: +/-" + SettingsStore.offsetY + "\n   (randomize initial location)\n   (of units by +/- X hexagons)\n   (overlaps possible: both sides share hex)");
         unitHistoryButton = (Button) findViewById(R.id.unithistory);
         unitHistoryButton.setOnClickListener(this);
         unitHistoryButton.setTextColor(Color.argb(255, 255, 255, 255));
         // notifyMode, initialOffset, pageLoop, editMode, pinchMode, wakeLock, titleStyle and
         // minefields all use the same -123 marker for the grey state, and onOffName prints their
         // text.
         if (SettingsStore.notifyMode == -123) {
             unitHistoryButton.setTextColor(Color.argb(255, 150, 150, 150));
         } unitHistoryButton.setText("+ Unit History: " + onOffName(SettingsStore.notifyMode) + "\n   (OFF disables saving text history per unit)\n   (if low on storage space turn OFF)");
         allVictoryPointsButton = (Button) findViewById(R.id.allvps);
         allVictoryPointsButton.setOnClickListener(this);
         allVictoryPointsButton.setTextColor(Color.argb(255, 255, 255, 255));
         if (SettingsStore.initialOffset == -123) {
             allVictoryPointsButton.setTextColor(Color.argb(255, 150, 150, 150));
         } allVictoryPointsButton.setText("+ Victory after controlling ALL VPs: " + onOffName(SettingsStore.initialOffset) + "\n   (Score saved to the Hall of Fame)\n   (ONLY after seizing all cities)");
         firstAidButton = (Button) findViewById(R.id.firstaid);
         firstAidButton.setOnClickListener(this);
         firstAidButton.setTextColor(Color.argb(255, 255, 255, 255));
         if (SettingsStore.pageLoop == -123) {
             firstAidButton.setTextColor(Color.argb(255, 150, 150, 150));
         } firstAidButton.setText("+ First Aid: " + onOffName(SettingsStore.pageLoop));
         specialOrdersButton = (Button) findViewById(R.id.specialorder);
         specialOrdersButton.setOnClickListener(this);
         specialOrdersButton.setTextColor(Color.argb(255, 255, 255, 255));
         if (SettingsStore.editMode == -123) {
             specialOrdersButton.setTextColor(Color.argb(255, 150, 150, 150));
         } specialOrdersButton.setText("+ Special Orders: " + onOffName(SettingsStore.editMode));
         callForSupportButton = (Button) findViewById(R.id.call4support);
         callForSupportButton.setOnClickListener(this);
         callForSupportButton.setTextColor(Color.argb(255, 255, 255, 255));
         if (SettingsStore.pinchMode == -123) {
             callForSupportButton.setTextColor(Color.argb(255, 150, 150, 150));
         } callForSupportButton.setText("+ Call for Support: " + onOffName(SettingsStore.pinchMode));
         airforceButton = (Button) findViewById(R.id.airforce);
         airforceButton.setOnClickListener(this);
         airforceButton.setTextColor(Color.argb(255, 255, 255, 255));
         if (SettingsStore.wakeLock == -123) {
             airforceButton.setTextColor(Color.argb(255, 150, 150, 150));
         } airforceButton.setText("+ Airforce: " + onOffName(SettingsStore.wakeLock) + "\n   (once removed aerial unit cannot)\n   (be restored back in mid-game)\n   (and starting a new game is required)");
         abbreviateWarStatusButton = (Button) findViewById(R.id.shortenwarstatus);
         abbreviateWarStatusButton.setOnClickListener(this);
         abbreviateWarStatusButton.setTextColor(Color.argb(255, 255, 255, 255));
         // scrollSpeed, menuStyle, cardStyle, dividerStyle and the other fields tested with "< 1"
         // count every value below 1, negatives included, as off for colour.
         if (SettingsStore.scrollSpeed < 1) {
             abbreviateWarStatusButton.setTextColor(Color.argb(255, 150, 150, 150));
         } abbreviateWarStatusButton.setText("+ Abbreviate Units in War Status: " + onOffName(SettingsStore.scrollSpeed) + "\n   (Infantry = Inf, Division = Div, etc)");
         abbreviateLocationButton = (Button) findViewById(R.id.shortenoutskirts);
         abbreviateLocationButton.setOnClickListener(this);
         abbreviateLocationButton.setTextColor(Color.argb(255, 255, 255, 255));
         if (SettingsStore.menuStyle < 1) {
             abbreviateLocationButton.setTextColor(Color.argb(255, 150, 150, 150));
         } abbreviateLocationButton.setText("+ Abbreviate Location: " + onOffName(SettingsStore.menuStyle) + "\n   ('on the outskirts of'='near', 'North'='N')");
         difficultyButton = (Button) findViewById(R.id.difficulty_level);
         difficultyButton.setOnClickListener(this);
         difficultyButton.setTextColor(Color.argb(255, 255, 255, 255));
         // Here grey marks the default NORMAL level (0) rather than an off state. Every other
         // level is shown in white.
         if (SettingsStore.difficulty == 0) {
             difficultyButton.setTextColor(Color.argb(255, 150, 150, 150));
         } difficultyButton.setText("+ Difficulty Level: " + difficultyName(SettingsStore.difficulty) + "\n   (only applies to new games)\n   (started after any changes made)\n   (level on War Status is real if mismatch)");
         antiTankGunsButton = (Button) findViewById(R.id.at_guns);
         antiTankGunsButton.setOnClickListener(this);
         antiTankGunsButton.setTextColor(Color.argb(255, 255, 255, 255));
         if (SettingsStore.titleStyle == -123) {
             antiTankGunsButton.setTextColor(Color.argb(255, 150, 150, 150));
         } antiTankGunsButton.setText("+ Anti-Tank Guns: " + onOffName(SettingsStore.titleStyle) + "\n   (also removes ATG factory)");
         setupModeButton = (Button) findViewById(R.id.setup_mode);
         setupModeButton.setOnClickListener(this);
         setupModeButton.setTextColor(Color.argb(255, 255, 255, 255));
         if (SettingsStore.cardStyle < 1) {
             setupModeButton.setTextColor(Color.argb(255, 150, 150, 150));
         } setupModeButton.setText("+ Setup Mode: " + onOffName(SettingsStore.cardStyle) + "\n   (Change location of units)\n   (before starting a new campaign)");
         dialogMinTimeButton = (Button) findViewById(R.id.anyviewmintime);
         dialogMinTimeButton.setOnClickListener(this);
         dialogMinTimeButton.setTextColor(Color.argb(255, 255, 255, 255));
         // loadDelay always shows in white with "ms" appended. It has no off value, only a cycle
         // of lengths handled in onClick.
         dialogMinTimeButton.setText("+ Minimum time to show dialogs: " + SettingsStore.loadDelay + "ms\n   (increase if you accidentally discard)\n   (messages too quickly once they pop up)");
         moveUnselectedButton = (Button) findViewById(R.id.allowmovingunselectedunit);
         moveUnselectedButton.setOnClickListener(this);
         moveUnselectedButton.setTextColor(Color.argb(255, 255, 255, 255));
         if (SettingsStore.tabStyle == 0) {
             moveUnselectedButton.setTextColor(Color.argb(255, 150, 150, 150));
         } moveUnselectedButton.setText("+ Allow moving of NON-selected unit: " + onOffName(SettingsStore.tabStyle) + "\n   (swipe starting from over)\n   (a non-selected unit moves it)");
         screenTypeButton = (Button) findViewById(R.id.amoled);
         screenTypeButton.setOnClickListener(this);
         screenTypeButton.setTextColor(Color.argb(255, 255, 255, 255));
         // The screen-type button never turns grey. Its label depends only on whether screenType
         // is below 2.
         screenTypeButton.setText("+ My Screen Is: " + screenTypeName(SettingsStore.screenType) + "\n   (cannot be detected, set manually)");
         immersiveModeButton = (Button) findViewById(R.id.immersivemode);
         immersiveModeButton.setOnClickListener(this);
         immersiveModeButton.setTextColor(Color.argb(255, 255, 255, 255));
         if (SettingsStore.dividerStyle < 1) {
             immersiveModeButton.setTextColor(Color.argb(255, 150, 150, 150));
         } immersiveModeButton.setText("+ Immersive Mode: " + onOffName(SettingsStore.dividerStyle) + "\n   (hides back, home, etc buttons)");
         vibrateMoveButton = (Button) findViewById(R.id.vibratemove);
         vibrateMoveButton.setOnClickListener(this);
         vibrateMoveButton.setTextColor(Color.argb(255, 255, 255, 255));
         if (SettingsStore.vibrateMove < 1) {
             vibrateMoveButton.setTextColor(Color.argb(255, 150, 150, 150));
         } vibrateMoveButton.setText("+ Vibrate when moving unit: " + strengthName(SettingsStore.vibrateMove));
         minefieldsButton = (Button) findViewById(R.id.minefield);
         minefieldsButton.setOnClickListener(this);
         minefieldsButton.setTextColor(Color.argb(255, 255, 255, 255));
         if (SettingsStore.minefields == -123) {
             minefieldsButton.setTextColor(Color.argb(255, 150, 150, 150));
         } minefieldsButton.setText("+ Minefields: " + onOffName(SettingsStore.minefields) + "\n   (also removes the mine factory)");
         quotationsButton = (Button) findViewById(R.id.quotations);
         quotationsButton.setOnClickListener(this);
         quotationsButton.setTextColor(Color.argb(255, 255, 255, 255));
         if (SettingsStore.readerMode < 1) {
             quotationsButton.setTextColor(Color.argb(255, 150, 150, 150));
         } quotationsButton.setText("+ Quotations: " + onOffName(SettingsStore.readerMode) + "\n   (added at the end of various dialogs)\n   (in total 1400 military-history quotes)");
         // the quotations option is kept hidden
         quotationsButton.setVisibility(View.GONE);
         // The hidden quotations button above is still wired and labelled, so its onClick branch
         // keeps working if it is made visible.
         historyNotesButton = (Button) findViewById(R.id.historynotes);
         historyNotesButton.setOnClickListener(this);
         historyNotesButton.setTextColor(Color.argb(255, 255, 255, 255));
         if (SettingsStore.historyNotes < 1) {
             historyNotesButton.setTextColor(Color.argb(255, 150, 150, 150));
         } historyNotesButton.setText("+ Historical Notes: " + onOffName(SettingsStore.historyNotes) + "\n   (added at the end of War Status)\n   (related to the current campaign)");
         stormsButton = (Button) findViewById(R.id.storms);
         stormsButton.setOnClickListener(this);
         stormsButton.setTextColor(Color.argb(255, 255, 255, 255));
         if (SettingsStore.storms < 1) {
             stormsButton.setTextColor(Color.argb(255, 150, 150, 150));
         } stormsButton.setText("+ Storms: " + onOffName(SettingsStore.storms) + "\n   (Move Into: 66% chance of losing 1 MP)\n   (Turn begins, in storm: varied MP loss)");
         skillsButton = (Button) findViewById(R.id.skill_on_off);
         skillsButton.setOnClickListener(this);
         skillsButton.setTextColor(Color.argb(255, 255, 255, 255));
         if (SettingsStore.skills < 1) {
             skillsButton.setTextColor(Color.argb(255, 150, 150, 150));
         } skillsButton.setText("+ Skills: " + onOffName(SettingsStore.skills) + "\n   (turn on/off unit based skills)\n   (attack bonus, stiff defence, etc)");
         hardwareAccelerationButton = (Button) findViewById(R.id.hwacc);
         hardwareAccelerationButton.setOnClickListener(this);
         hardwareAccelerationButton.setTextColor(Color.argb(255, 255, 255, 255));
         // hardwareAcceleration is only stored and displayed here. This screen applies nothing to
         // the window from it.
         if (SettingsStore.hardwareAcceleration < 1) {
             hardwareAccelerationButton.setTextColor(Color.argb(255, 150, 150, 150));
         } hardwareAccelerationButton.setText("+ Hardware Acceleration: " + onOffName(SettingsStore.hardwareAcceleration) + "\n   (faster, but can cause issues)");
         misclickButton = (Button) findViewById(R.id.misclick);
         misclickButton.setOnClickListener(this);
         misclickButton.setTextColor(Color.argb(255, 255, 255, 255));
         if (SettingsStore.pinnedState < 1) {
             misclickButton.setTextColor(Color.argb(255, 150, 150, 150));
         } misclickButton.setText("+ Ignore tap between hexagons: " + strengthName(SettingsStore.pinnedState) + "\n   (also ignore tap near next-rel buttons)\n   (prevents accidental mistouches)");
         volumeButton = (Button) findViewById(R.id.volumebutton);
         volumeButton.setOnClickListener(this);
         volumeButton.setTextColor(Color.argb(255, 255, 255, 255));
         if (SettingsStore.lastFolderId < 1) {
             volumeButton.setTextColor(Color.argb(255, 150, 150, 150));
         } volumeButton.setText("+ Volume buttons:" + volumeButtonName(SettingsStore.lastFolderId) + "\n   (options: zoom, select next unit, off)");
         vibrateCombatButton = (Button) findViewById(R.id.vibratecombat);
         vibrateCombatButton.setOnClickListener(this);
         vibrateCombatButton.setTextColor(Color.argb(255, 255, 255, 255));
         if (SettingsStore.vibrateCombat < 1) {
             vibrateCombatButton.setTextColor(Color.argb(255, 150, 150, 150));
         } vibrateCombatButton.setText("+ Vibrate during combat:" + combatVibrationName(SettingsStore.vibrateCombat));
    }
    /**
     * Maps the difficulty codes, which run in steps of 10 from -30 to 30, to their names. Any
     * other value, for example 15, also reads NORMAL, which matches onClick resetting unknown
     * values to 0.
     */
    private String difficultyName(int p) {
         switch (p) {
           case 0: return "NORMAL";
           case -30: return "ULTRA EASY";
           case -10: return "EASY";
           case -20: return "VERY EASY";
           case 10: return "HARD";
           case 30: return "ULTRA HARD";
           case 20: return "VERY HARD";
           default: return "NORMAL";
         }
    }
    /**
     * Two-state reading of screenType: a value below 2 (including 0 and negatives) is LCD, and
     * anything else is AMOLED.
     */
    private String screenTypeName(int p) {
         // The 2 threshold pairs with onClick, which writes 2 for AMOLED and 1 for LCD.
         if (p < 2) return "LCD";
         else return "AMOLED";
    }
    /**
     * Gives a name to the five-step scales used by cityDefenseBonus, vibrateMove and pinnedState.
     * 0, negatives and anything above 5 all return OFF.
     */
    private String strengthName(int p) {
         switch (p) {
           case 1: return "Weakest";
           case 2: return "Weak";
           case 3: return "Medium";
           case 4: return "Strong";
           case 5: return "Strongest";
           default: return "OFF";
         }
    }
    /**
     * Covers the four combat-vibration modes, 0 to 3, each with its own explanatory second line.
     * Any other value, such as a stored -1, shows ERROR until taps bring it back into range.
     */
    private String combatVibrationName(int p) {
         switch (p) {
           case 0: return " OFF";
           case 1: return " Strength\n   (Length: Strength of combatants)";
           case 2: return " HPs\n   (Length: HPs your unit has left)";
           case 3: return " Result\n   (Length: Battle result, long=loss)";
           default: return "ERROR";
         }
    }
    /**
     * Only 1 and 2 have names. 0 and every other value read OFF, and onClick keeps the value
     * within 0 to 2 after it passes 2.
     */
    private String volumeButtonName(int p) {
         switch (p) {
           case 1: return " Zoom in/out";
           case 2: return " Select next unit";
           default: return " OFF";
         }
    }
    /**
     * A value below 1 reads OFF, so both 0 and the -123 marker display as OFF, and every positive
     * value reads ON.
     */
    private String onOffName(int p) {
         if (p < 1) return " OFF";
         else return " ON";
    }
    /**
     * The branches are separate ifs, not else-ifs, but since the view ids differ only one can
     * match per tap. A tap on any view, matched or not, still increments the counter and ends in a
     * save.
     */
    @Override
    public void onClick(View view) {
         // The click is counted before anything else, so that saveSettings below writes the
         // values edited here.
         BattleState.invalidCount++;
         if (view.getId() == R.id.city_defense_bonus) {
              // Cycles 1 to 5 and wraps back to 1 rather than 0, so 5 goes to 6 and then to 1. A
              // stored 0 becomes 1 on the first tap and can't be reached again from this button.
              SettingsStore.cityDefenseBonus++;
              if (SettingsStore.cityDefenseBonus > 5) SettingsStore.cityDefenseBonus = 1;
              cityDefenseBonusButton.setText("+ Defender bonus in a city: " + strengthName(SettingsStore.cityDefenseBonus) + "\n   (default: Weakest. Factors:)\n   (size, distance to own city)\n   (penalty for armor attack, etc)");
         } if (view.getId() == R.id.no_save_backup) {
              // A two-way toggle: any nonzero value, for example 2, becomes 0, and 0 becomes 1.
              SettingsStore.failsafeCopy = ((SettingsStore.failsafeCopy != 0) ? 0 : 1);
              // The colour is reset to white before the grey test because the Button keeps
              // whatever colour it last had. Without this, an option turned back on would stay
              // grey.
              failsafeCopyButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.failsafeCopy == 0) {
                   failsafeCopyButton.setTextColor(Color.argb(255, 150, 150, 150));
              } failsafeCopyButton.setText("+ Make a failsafe copy: " + onOffName(SettingsStore.failsafeCopy) + "\n   (of the current ongoing game)\n   (turn OFF for decade old devices)\n   (that are completely out of storage)");
         } if (view.getId() == R.id.rounded_display) {
              SettingsStore.roundedDisplay = ((SettingsStore.roundedDisplay != 0) ? 0 : 1);
              roundedDisplayButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.roundedDisplay == 0) {
                   roundedDisplayButton.setTextColor(Color.argb(255, 150, 150, 150));
              } roundedDisplayButton.setText("+ Rounded Display: " + onOffName(SettingsStore.roundedDisplay) + "\n   (ON=pad status line text to prevent)\n   (it from being covered by a round corner)");
         } if (view.getId() == R.id.herocowardunits) {
              // Steps through 0 to 3 hero/coward pairs, so 3 goes to 4 and wraps to 0.
              SettingsStore.linkMode++;
              if (SettingsStore.linkMode > 3) SettingsStore.linkMode = 0;
              heroCowardButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.linkMode < 1) {
                   heroCowardButton.setTextColor(Color.argb(255, 150, 150, 150));
              } heroCowardButton.setText("+ Designate " + SettingsStore.linkMode + " Hero & Coward Unit\n   (Hero=combat bonus, coward=penalty)\n   (Randomly chosen, ID secret, both sides)");
         } if (view.getId() == R.id.sendhof) {
              SettingsStore.sendScores = ((SettingsStore.sendScores != 0) ? 0 : 1);
              sendScoresButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.sendScores == 0) {
                   sendScoresButton.setTextColor(Color.argb(255, 150, 150, 150));
              } sendScoresButton.setText("+ Send scores to online database: " + onOffName(SettingsStore.sendScores) + "\n   (OFF: your future scores won't be sent)\n   (or included in the listing of high scores)");
         } if (view.getId() == R.id.devnote) {
              SettingsStore.indentMode = ((SettingsStore.indentMode != 0) ? 0 : 1);
              developerAlertsButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.indentMode == 0) {
                   developerAlertsButton.setTextColor(Color.argb(255, 150, 150, 150));
              } developerAlertsButton.setText("+ Show major developer alerts: " + onOffName(SettingsStore.indentMode) + "\n   (OFF: do not use pop-up alerts to notify)\n   (about critical bugs, new games, etc)");
         } if (view.getId() == R.id.varyunitloc) {
              // A -123 toggle: any value other than -123 becomes -123, and -123 becomes 1. So a
              // stored 0, which already reads OFF, becomes -123 on the first tap and switches on
              // only with the second.
              SettingsStore.offsetY = ((SettingsStore.offsetY != -123) ? -123 : 1);
              unitVariationButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.offsetY == -123) {
                   unitVariationButton.setTextColor(Color.argb(255, 150, 150, 150));
              } unitVariationButton.setText("+ Variation of Units: +/-" + SettingsStore.offsetY + "\n   (randomize initial location)\n   (of units by +/- X hexagons)\n   (overlaps possible: both sides share hex)");
         } if (view.getId() == R.id.unithistory) {
              // Same -123 toggle as offsetY. Turning the option back on always writes 1, whatever
              // positive value it held before.
              SettingsStore.notifyMode = ((SettingsStore.notifyMode != -123) ? -123 : 1);
              unitHistoryButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.notifyMode == -123) {
                   unitHistoryButton.setTextColor(Color.argb(255, 150, 150, 150));
              } unitHistoryButton.setText("+ Unit History: " + onOffName(SettingsStore.notifyMode) + "\n   (OFF disables saving text history per unit)\n   (if low on storage space turn OFF)");
         } if (view.getId() == R.id.allvps) {
              // Same -123 toggle. Here the grey test and onOffName agree, since 1 reads ON and
              // -123 reads OFF.
              SettingsStore.initialOffset = ((SettingsStore.initialOffset != -123) ? -123 : 1);
              allVictoryPointsButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.initialOffset == -123) {
                   allVictoryPointsButton.setTextColor(Color.argb(255, 150, 150, 150));
              } allVictoryPointsButton.setText("+ Victory after controlling ALL VPs: " + onOffName(SettingsStore.initialOffset) + "\n   (Score saved to the Hall of Fame)\n   (ONLY after seizing all cities)");
         } if (view.getId() == R.id.firstaid) {
              // Same -123 toggle for pageLoop.
              SettingsStore.pageLoop = ((SettingsStore.pageLoop != -123) ? -123 : 1);
              firstAidButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.pageLoop == -123) {
                   firstAidButton.setTextColor(Color.argb(255, 150, 150, 150));
              } firstAidButton.setText("+ First Aid: " + onOffName(SettingsStore.pageLoop));
         } if (view.getId() == R.id.specialorder) {
              // Same -123 toggle for editMode.
              SettingsStore.editMode = ((SettingsStore.editMode != -123) ? -123 : 1);
              specialOrdersButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.editMode == -123) {
                   specialOrdersButton.setTextColor(Color.argb(255, 150, 150, 150));
              } specialOrdersButton.setText("+ Special Orders: " + onOffName(SettingsStore.editMode));
         } if (view.getId() == R.id.call4support) {
              // Same -123 toggle for pinchMode.
              SettingsStore.pinchMode = ((SettingsStore.pinchMode != -123) ? -123 : 1);
              callForSupportButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.pinchMode == -123) {
                   callForSupportButton.setTextColor(Color.argb(255, 150, 150, 150));
              } callForSupportButton.setText("+ Call for Support: " + onOffName(SettingsStore.pinchMode));
         } if (view.getId() == R.id.minefield) {
              // Same -123 toggle for minefields.
              SettingsStore.minefields = ((SettingsStore.minefields != -123) ? -123 : 1);
              minefieldsButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.minefields == -123) {
                   minefieldsButton.setTextColor(Color.argb(255, 150, 150, 150));
              } minefieldsButton.setText("+ Minefields: " + onOffName(SettingsStore.minefields) + "\n   (also removes the mine factory)");
         } if (view.getId() == R.id.quotations) {
              // Increments, then wraps past 1 back to 0, giving a 0/1 cycle. A negative stored
              // value, for example -1, first climbs to 0 and still reads OFF, so it takes one more
              // tap to reach ON.
              SettingsStore.readerMode++;
              if (SettingsStore.readerMode > 1) SettingsStore.readerMode = 0;
              quotationsButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.readerMode < 1) {
                   quotationsButton.setTextColor(Color.argb(255, 150, 150, 150));
              } quotationsButton.setText("+ Quotations: " + onOffName(SettingsStore.readerMode) + "\n   (added at the end of various dialogs)\n   (in total 1400 military-history quotes)");
         } if (view.getId() == R.id.historynotes) {
              // Same increment-and-wrap 0/1 cycle as readerMode.
              SettingsStore.historyNotes++;
              if (SettingsStore.historyNotes > 1) SettingsStore.historyNotes = 0;
              historyNotesButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.historyNotes < 1) {
                   historyNotesButton.setTextColor(Color.argb(255, 150, 150, 150));
              } historyNotesButton.setText("+ Historical Notes: " + onOffName(SettingsStore.historyNotes) + "\n   (added at the end of War Status)\n   (related to the current campaign)");
         } if (view.getId() == R.id.airforce) {
              // Same -123 toggle for wakeLock.
              SettingsStore.wakeLock = ((SettingsStore.wakeLock != -123) ? -123 : 1);
              airforceButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.wakeLock == -123) {
                   airforceButton.setTextColor(Color.argb(255, 150, 150, 150));
              } airforceButton.setText("+ Airforce: " + onOffName(SettingsStore.wakeLock) + "\n   (once removed aerial unit cannot)\n   (be restored back in mid-game)\n   (and starting a new game is required)");
         } if (view.getId() == R.id.shortenwarstatus) {
              // Any value other than exactly 1, including 0, negatives and 2, becomes 1, and 1
              // becomes 0. This toggle is keyed on 1 rather than on 0.
              SettingsStore.scrollSpeed = ((SettingsStore.scrollSpeed != 1) ? 1 : 0);
              abbreviateWarStatusButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.scrollSpeed < 1) {
                   abbreviateWarStatusButton.setTextColor(Color.argb(255, 150, 150, 150));
              } abbreviateWarStatusButton.setText("+ Abbreviate Units in War Status: " + onOffName(SettingsStore.scrollSpeed) + "\n   (Infantry = Inf, Division = Div, etc)");
         } if (view.getId() == R.id.shortenoutskirts) {
              // Same 1-keyed toggle as scrollSpeed.
              SettingsStore.menuStyle = ((SettingsStore.menuStyle != 1) ? 1 : 0);
              abbreviateLocationButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.menuStyle < 1) {
                   abbreviateLocationButton.setTextColor(Color.argb(255, 150, 150, 150));
              } abbreviateLocationButton.setText("+ Abbreviate Location: " + onOffName(SettingsStore.menuStyle) + "\n   ('on the outskirts of'='near', 'North'='N')");
         } if (view.getId() == R.id.difficulty_level) {
              // an unknown level is reset to NORMAL before stepping to the next one
              if (SettingsStore.difficulty != -10) if (SettingsStore.difficulty != -20) if (SettingsStore.difficulty != -30) if (SettingsStore.difficulty != 0) if (SettingsStore.difficulty != 10) if (SettingsStore.difficulty != 20) if (SettingsStore.difficulty != 30) SettingsStore.difficulty = 0;
              // Valid levels step upward by 10: 0 goes to 10, 20, 30, then 40, which the wrap
              // below turns into -30, and on through -20 and -10 back to 0. An unknown 15 is first
              // reset to 0 and so lands on 10 (HARD).
              SettingsStore.difficulty += 10;
              // Only 40 can exceed 30 here, because the check above limits the value to the seven
              // known levels before the step.
              if (SettingsStore.difficulty > 30) {
                   SettingsStore.difficulty = -30;
              } difficultyButton.setTextColor(Color.argb(255, 255, 255, 255));
              // Only NORMAL is greyed, matching the check in onCreate.
              if (SettingsStore.difficulty == 0) {
                   difficultyButton.setTextColor(Color.argb(255, 150, 150, 150));
              } difficultyButton.setText("+ Difficulty Level: " + difficultyName(SettingsStore.difficulty) + "\n   (only applies to new games)\n   (started after any changes made)\n   (level on War Status is real if mismatch)");
         } if (view.getId() == R.id.storms) {
              // Same 0/nonzero toggle as failsafeCopy. The grey test uses "< 1", so both agree for
              // 0 and 1.
              SettingsStore.storms = ((SettingsStore.storms != 0) ? 0 : 1);
              stormsButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.storms < 1) {
                   stormsButton.setTextColor(Color.argb(255, 150, 150, 150));
              } stormsButton.setText("+ Storms: " + onOffName(SettingsStore.storms) + "\n   (Move Into: 66% chance of losing 1 MP)\n   (Turn begins, in storm: varied MP loss)");
         } if (view.getId() == R.id.skill_on_off) {
              // Same 0/nonzero toggle for skills.
              SettingsStore.skills = ((SettingsStore.skills != 0) ? 0 : 1);
              skillsButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.skills < 1) {
                   skillsButton.setTextColor(Color.argb(255, 150, 150, 150));
              } skillsButton.setText("+ Skills: " + onOffName(SettingsStore.skills) + "\n   (turn on/off unit based skills)\n   (attack bonus, stiff defence, etc)");
         } if (view.getId() == R.id.at_guns) {
              // Same -123 toggle for titleStyle.
              SettingsStore.titleStyle = ((SettingsStore.titleStyle != -123) ? -123 : 1);
              antiTankGunsButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.titleStyle == -123) {
                   antiTankGunsButton.setTextColor(Color.argb(255, 150, 150, 150));
              } antiTankGunsButton.setText("+ Anti-Tank Guns: " + onOffName(SettingsStore.titleStyle) + "\n   (also removes ATG factory)");
         } if (view.getId() == R.id.setup_mode) {
              // Same 0/nonzero toggle for cardStyle.
              SettingsStore.cardStyle = ((SettingsStore.cardStyle != 0) ? 0 : 1);
              setupModeButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.cardStyle < 1) {
                   setupModeButton.setTextColor(Color.argb(255, 150, 150, 150));
              } setupModeButton.setText("+ Setup Mode: " + onOffName(SettingsStore.cardStyle) + "\n   (Change location of units)\n   (before starting a new campaign)");
         } if (view.getId() == R.id.anyviewmintime) {
              // Grows by 100 ms a tap up to 1400, then wraps to 600: 1400 becomes 1500 and then
              // 600. A stored value below 600, such as 300, climbs 400, 500 and so on, and only
              // enters the 600 to 1400 loop after passing 1400.
              SettingsStore.loadDelay += 100;
              if (SettingsStore.loadDelay > 1400) SettingsStore.loadDelay = 600;
              dialogMinTimeButton.setText("+ Minimum time to show dialogs: " + SettingsStore.loadDelay + "ms\n   (increase if you accidentally discard)\n   (messages too quickly once they pop up)");
         } if (view.getId() == R.id.allowmovingunselectedunit) {
              // Same 0/nonzero toggle for tabStyle, with grey on exactly 0.
              SettingsStore.tabStyle = ((SettingsStore.tabStyle != 0) ? 0 : 1);
              moveUnselectedButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.tabStyle == 0) {
                   moveUnselectedButton.setTextColor(Color.argb(255, 150, 150, 150));
              } moveUnselectedButton.setText("+ Allow moving of NON-selected unit: " + onOffName(SettingsStore.tabStyle) + "\n   (swipe starting from over)\n   (a non-selected unit moves it)");
         } if (view.getId() == R.id.amoled) {
              // Values below 2, for example 0 or 1, become 2 (AMOLED), and 2 or more become 1
              // (LCD), so after one tap the value alternates between 1 and 2.
              if (SettingsStore.screenType < 2) {
                   SettingsStore.screenType = 2;
              } else {
                   SettingsStore.screenType = 1;
              } screenTypeButton.setText("+ My Screen Is: " + screenTypeName(SettingsStore.screenType) + "\n   (cannot be detected, set manually)");
         } if (view.getId() == R.id.immersivemode) {
              // Same 0/nonzero toggle for dividerStyle.
              SettingsStore.dividerStyle = ((SettingsStore.dividerStyle != 0) ? 0 : 1);
              immersiveModeButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.dividerStyle < 1) {
                   immersiveModeButton.setTextColor(Color.argb(255, 150, 150, 150));
              } immersiveModeButton.setText("+ Immersive Mode: " + onOffName(SettingsStore.dividerStyle) + "\n   (hides back, home, etc buttons)");
         } if (view.getId() == R.id.vibratemove) {
              // Cycles 0 to 5 and wraps to 0 rather than 1, unlike the city bonus, so OFF is part
              // of the cycle: 5 goes to 6 and then to 0.
              SettingsStore.vibrateMove++;
              if (SettingsStore.vibrateMove > 5) SettingsStore.vibrateMove = 0;
              vibrateMoveButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.vibrateMove < 1) {
                   vibrateMoveButton.setTextColor(Color.argb(255, 150, 150, 150));
              } vibrateMoveButton.setText("+ Vibrate when moving unit: " + strengthName(SettingsStore.vibrateMove));
         } if (view.getId() == R.id.hwacc) {
              // Same 0/nonzero toggle for hardwareAcceleration.
              SettingsStore.hardwareAcceleration = ((SettingsStore.hardwareAcceleration != 0) ? 0 : 1);
              hardwareAccelerationButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.hardwareAcceleration < 1) {
                   hardwareAccelerationButton.setTextColor(Color.argb(255, 150, 150, 150));
              } hardwareAccelerationButton.setText("+ Hardware Acceleration: " + onOffName(SettingsStore.hardwareAcceleration) + "\n   (faster, but can cause issues)");
         } if (view.getId() == R.id.misclick) {
              // Same 0 to 5 cycle as vibrateMove, with 0 shown as OFF and greyed.
              SettingsStore.pinnedState++;
              if (SettingsStore.pinnedState > 5) SettingsStore.pinnedState = 0;
              misclickButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.pinnedState < 1) {
                   misclickButton.setTextColor(Color.argb(255, 150, 150, 150));
              } misclickButton.setText("+ Ignore tap between hexagons: " + strengthName(SettingsStore.pinnedState) + "\n   (also ignore tap near next-rel buttons)\n   (prevents accidental mistouches)");
         } if (view.getId() == R.id.volumebutton) {
              // Cycles 0, 1, 2 and back to 0, matching the three names in volumeButtonName.
              SettingsStore.lastFolderId++;
              if (SettingsStore.lastFolderId > 2) {
                   SettingsStore.lastFolderId = 0;
              } volumeButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.lastFolderId < 1) {
                   volumeButton.setTextColor(Color.argb(255, 150, 150, 150));
              } volumeButton.setText("+ Volume buttons:" + volumeButtonName(SettingsStore.lastFolderId) + "\n   (options: zoom, select next unit, off)");
         } if (view.getId() == R.id.vibratecombat) {
              // Cycles 0 to 3 and wraps only above 3. A negative stored value, for example -2,
              // steps to -1 (shown as ERROR) and then to 0.
              SettingsStore.vibrateCombat++;
              if (SettingsStore.vibrateCombat > 3) {
                   SettingsStore.vibrateCombat = 0;
              } vibrateCombatButton.setTextColor(Color.argb(255, 255, 255, 255));
              if (SettingsStore.vibrateCombat < 1) {
                   vibrateCombatButton.setTextColor(Color.argb(255, 150, 150, 150));
              } vibrateCombatButton.setText("+ Vibrate during combat:" + combatVibrationName(SettingsStore.vibrateCombat));
         }
         // Runs after every tap, so each change is written at once, using this activity as the
         // context and the BattleState.settingsValue object loaded in onCreate.
         BattleState.settingsStore.saveSettings(this, BattleState.settingsValue);
    }
}
