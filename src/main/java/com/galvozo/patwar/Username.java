/*
 * Edits a player name prefilled from the iUN extra. Save writes the name and a newline to
 * username.txt in private storage, replacing what was there, and then finishes the screen. Errors
 * while writing are swallowed, so the screen closes even when the file could not be written.
 */
package com.galvozo.patwar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.galvozo.lite.patwar.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Username screen: edits the name it is given in "iUN". Save writes the name as the first line of
 * username.txt, which Main reads, and closes; an empty field saves nothing.
 */
public class Username extends Activity implements View.OnClickListener
{
	private EditText mname;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.username);

		mname = (EditText) findViewById(R.id.username_edit);
		mname.setText(getIntent().getStringExtra("iUN"));
		Button msave = (Button) findViewById(R.id.username_save);
		msave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		String name = mname.getText().toString();
		// An empty field returns before any file is opened or finish is called, so the screen
		// stays open and an existing username.txt is left untouched.
		if (name.length() == 0)	return;

		OutputStreamWriter writer = null;
		try
		{
			FileOutputStream outputStream = openFileOutput("username.txt", MODE_PRIVATE);
			// With no charset given, the writer uses the platform default, which is UTF-8 on
			// Android.
			writer = new OutputStreamWriter(outputStream);
			writer.write(name + "\n");
		}
		catch (IOException ioException){}
		finally
		{
			// close flushes the writer and closes the file stream beneath it; the null check
			// covers openFileOutput having thrown before the writer existed.
			try
			{
				if (writer != null)	writer.close();
			}
			catch (IOException e){}
		}
		finish();
	}
}
