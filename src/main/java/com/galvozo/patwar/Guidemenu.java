/*
 * Shows the guide menu full screen. When its FAQ button is tapped, it asks the system for an app
 * that can view the FAQ web page and stays on this screen whatever the outcome.
 */
package com.galvozo.patwar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.galvozo.lite.patwar.R;

/**
 * Guide menu: the FAQ button opens the FAQ page of the developer's site.
 */
public class Guidemenu extends Activity implements View.OnClickListener
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.guidemenu);

		Button mfaq = (Button) findViewById(R.id.guidemenu_faq);
		// Only the FAQ button is registered with this listener, so onClick does not check which
		// view was tapped; a second button would need that check.
		mfaq.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			// With no app able to view the link, the tap does nothing.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.wargames.example/faq.html")));
		}
		catch (android.content.ActivityNotFoundException e) {}
	}
}
