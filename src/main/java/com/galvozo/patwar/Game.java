/*
 * Shows the battle restored into BattleState as three lines: turn, side and the battle data. The
 * fields are read once in onCreate, so they must be filled before the screen starts, and later
 * changes show only when it is created again.
 */
package com.galvozo.patwar;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvozo.lite.patwar.R;

/**
 * Game screen: shows the saved battle that Main restored into BattleState.
 */
public class Game extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.game);

		TextView state = (TextView) findViewById(R.id.game_state);
		// For turn 6, side 1 and data kiev the text is "Turn 6\nSide 1\nkiev", as ScreensTest
		// checks.
		state.setText("Turn " + BattleState.battleTurn + "\nSide " + BattleState.battleSide + "\n" + BattleState.battleData);
	}
}
