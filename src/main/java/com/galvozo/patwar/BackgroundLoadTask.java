/*
 * Uploads the queued Hall of Fame score lines on a background thread and clears the queue only
 * when the server accepts them. doInBackground takes the Context as its first argument and returns
 * at once when hofscores.txt is absent. Otherwise it reads the file whole, posts it as the request
 * body and deletes the file only on a 200 answer. An IOException at any step leaves the file as it
 * was for a later run.
 */
package com.galvozo.patwar;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the unsent Hall of Fame scores, one a line in hofscores.txt, to the Hall of Fame server.
 * The file is removed once the server answers 200 and kept for the next run otherwise. The system
 * property hof.url, when set, replaces the server's address.
 */
public class BackgroundLoadTask extends AsyncTask<Context, Void, Void> {

	/**
	 * Default upload address, used whenever the hof.url system property is unset.
	 */
	private static final String HOF_URL = "https://www.wargames.example/HOF/hof.php?GI=YOUR_GAME_ID";

	private final FileExistenceChecker fileExistenceChecker = new FileExistenceChecker();

	@Override
	protected Void doInBackground(Context... params) {
		Context ctx = params[0];
		if (!fileExistenceChecker.exists(ctx, "hofscores.txt")) {
			return null;
		}
		try {
			StringBuilder body = new StringBuilder();
			FileInputStream inputStream = ctx.openFileInput("hofscores.txt");
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
				String line;
				// readLine drops the line ends, so each line gets a newline back and the body
				// always ends with one; lines a and b go out as "a\nb\n".
				while ((line = reader.readLine()) != null) {
					body.append(line).append('\n');
				}
			} finally {
				inputStream.close();
			}

			// The property is read on every run, so tests can point the upload at a local server
			// while the app keeps the default.
			HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("hof.url", HOF_URL)).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			try {
				out.write(body.toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
			// getResponseCode sends the request and waits for the reply; any other code, such as
			// 201 or 500, keeps the file, so refused scores are not lost.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				ctx.deleteFile("hofscores.txt");
			}
		} catch (IOException e) {
			// Unreachable or refusing server: the scores stay for the next run.
		}
		return null;
	}
}
