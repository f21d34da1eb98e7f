/*
 * Shows the notice text from the iiString extra full screen, and a tap on that text closes it once
 * a minimum time has passed. onCreate sets both the minimum and the start time. onClick compares
 * the elapsed uptime with them before calling finish, so both fields are set before any tap can
 * arrive.
 */
package com.galvozo.patwar;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvozo.lite.patwar.R;

/**
 * Notice screen: shows the text it is given in "iiString". A tap closes it, but only once the
 * minimum time to show dialogs (SettingsStore.loadDelay plus the "extraTime" extra, in ms) has
 * passed, so a notice is not discarded by accident as it pops up.
 */
public class Anyview extends Activity implements View.OnClickListener
{
	private long shownAt;
	private int minTime;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.anyview);

		TextView text = (TextView) findViewById(R.id.anyview_text);
		text.setText(getIntent().getStringExtra("iiString"));
		text.setOnClickListener(this);

		// extraTime must be present and hold a decimal integer, since Integer.parseInt reads it;
		// with loadDelay at 1000 and extraTime "500" the minimum is 1500 ms.
		minTime = SettingsStore.loadDelay + Integer.parseInt(getIntent().getStringExtra("extraTime"));
		// uptimeMillis counts from boot and ignores changes to the wall clock, so setting the
		// clock back or forward cannot shorten or lengthen the wait.
		shownAt = SystemClock.uptimeMillis();
	}

	@Override
	public void onClick(View v)
	{
		if (SystemClock.uptimeMillis() - shownAt >= minTime)	finish();
	}
}
