/*
 * Calls SettingsStore.loadSettings off the main thread, using the Context given as the first
 * execute argument, and keeps the result in BattleState.settingsValue for the screens that read it
 * later.
 */
package com.galvozo.patwar;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Loads the stored settings in the background, so they are in memory before the game and settings
 * screens need them.
 */
public class PreloadTask extends AsyncTask<Context, Void, Void> {

	@Override
	protected Void doInBackground(Context... params) {
		BattleState.settingsValue = BattleState.settingsStore.loadSettings(params[0]);
		return null;
	}
}
