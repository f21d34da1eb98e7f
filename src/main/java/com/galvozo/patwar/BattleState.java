/*
 * Static fields shared by the whole process, so Main, the background tasks and the screens all
 * read and write one copy of the restored battle and of the settings bookkeeping. Their values
 * last until the process ends, which is why AppHarness resets them before every test.
 */
package com.galvozo.patwar;

/**
 * Process-wide state shared by Main, SettingsStore and SettingsView2: the saved battle that Main
 * restores, and the settings store with its load and save bookkeeping.
 */
public class BattleState {

	/**
	 * With nothing restored these stay 0, 0 and empty, so the game screen reads Turn 0 and Side 0
	 * above an empty data line.
	 */
	public static int battleTurn = 0;
	public static int battleSide = 0;
	public static String battleData = "";

	/** Set by the first loadSettings call; later calls return settingsValue. */
	public static boolean loaded = false;
	public static SettingsStore settingsStore = new SettingsStore();
	/** The value loadSettings returns, kept for saveSettings and for later loads. */
	public static int settingsValue = 0;
	/** Resets and taps since the last save; saveSettings writes only while it is at least 1. */
	public static int invalidCount = 0;
}
