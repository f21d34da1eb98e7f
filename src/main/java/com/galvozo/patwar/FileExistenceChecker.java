/*
 * Looks up and removes files by name in the app's private files directory through Context;
 * getFileStreamPath resolves the name there and rejects names that contain a path separator.
 */
package com.galvozo.patwar;

import android.content.Context;

/**
 * Checks and removes files in the app's private files directory.
 */
public class FileExistenceChecker {

	public boolean exists(Context ctx, String name) {
		return ctx.getFileStreamPath(name).exists();
	}

	public void deleteExisting(Context ctx, String name) {
		if (exists(ctx, name)) {
			ctx.deleteFile(name);
		}
	}
}
