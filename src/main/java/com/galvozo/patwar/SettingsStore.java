/*
 * Keeps the program's integer settings in public static fields and stores them in the private app
 * file settings.txt as one line of '|'-separated integers. The line starts with a format number
 * and a value the caller passes in. loadSettings reads the line only while BattleState.loaded is
 * false and assigns the fields in a fixed slot order. It then resets each out-of-range field to
 * its default and counts every reset in BattleState.invalidCount. saveSettings writes only while
 * that counter is above zero, deletes the file instead when the compared fields all hold their
 * defaults, and clears the counter after a successful write. Reading and writing must use the same
 * slot order, placeholder slots included.
 */
package com.galvozo.patwar;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Every setting is static, so all instances share one set of values; an instance holds only the
 * file-deletion helper and the format constant.
 */
public class SettingsStore {

	/**
	 * Read from the optional tail of the line, after brightness; the load checks keep it in 0 to 2
	 * and reset anything else to 1.
	 */
	public static int layoutStyle = 1;
	/**
	 * The first optional slot in the line; the load checks keep it in 0 to 5 and reset anything
	 * else to 4.
	 */
	public static int themeId = 4;

	/**
	 * Used only to remove settings.txt when saveSettings finds the compared fields all at their
	 * defaults.
	 */
	private final FileExistenceChecker fileExistenceChecker = new FileExistenceChecker();
	/**
	 * A file with any other leading number is ignored and every field keeps its default.
	 */
	private final int FORMAT_VERSION = 1017;

	/**
	 * Loads the settings once; the returned value is at least 56.
	 */
	public int loadSettings(Context ctx) {
		// Only the first call reads the file. Later calls return BattleState.settingsValue, the
		// value that the first call's caller keeps there.
		if (BattleState.loaded) {
			// Nothing is reparsed and no range check runs again on this path.
			return BattleState.settingsValue;
		}
		// Set before the file is opened, so a missing or broken file is not retried on a later
		// call either.
		BattleState.loaded = true;

		// Returned, after the floor below, when the file is missing, unreadable, has the wrong
		// format number, or breaks before this slot is parsed.
		int settingsVal = 143;
		FileInputStream fis = null;
		try {
			// On Android a missing file makes openFileInput throw FileNotFoundException, a
			// subclass of IOException, so the first catch below handles it.
			fis = ctx.openFileInput("settings.txt");
			if (fis != null) {
				InputStreamReader isr = new InputStreamReader(fis);
				// Only the first line is used, so the whole record has to sit on one line; the
				// 4000 sets the read buffer size, not a limit on the line length.
				BufferedReader reader = new BufferedReader(isr, 4000);
				// readLine drops the line terminator, and null means the file is empty, which
				// leaves every field as it was.
				String line = reader.readLine();
				if (line != null) {
					int idx = line.indexOf("|", 0);
					// Requires at least one character before the first '|'. A line that starts
					// with '|' or holds none is skipped, and a non-numeric prefix throws
					// NumberFormatException at the parse below.
					if (idx > 0) {

						int formatVer = Integer.parseInt(line.substring(0, idx));
						// Any other number skips all parsing, but the range checks after the file
						// is closed still run.
						if (formatVer == FORMAT_VERSION) {
							idx++;
							int sidx = line.indexOf("|", idx);
							// Continuing the example, idx becomes 5 and sidx 8, so substring(5, 8)
							// gives 200. This slot holds whatever value saveSettings was given.
							settingsVal = Integer.parseInt(line.substring(idx, sidx));

							// Each later slot follows the same step: idx moves one past the
							// previous '|', sidx finds the next '|', and the text between them is
							// parsed. The first slot without a closing '|' ends the parse with an
							// exception.
							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							pageStyle = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							vibrateCombat = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							printMode = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							gapWidth = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							textSize = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							// This slot may be absent. When no '|' is found, cityDefenseBonus keeps
							// its value and is range-checked after the file is closed.
							if (sidx > 0) {
								cityDefenseBonus = Integer.parseInt(line.substring(idx, sidx));
							}

							// idx moves only when a separator was found, so a missing slot does
							// not shift the search for the next one.
							idx = (sidx > 0) ? sidx + 1 : idx;
							sidx = line.indexOf("|", idx);
							offsetX = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							selectionMode = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							fontWeight = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							snapMode = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							vibrateMove = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							wrapText = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							timeoutMs = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							keepScreenOn = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							hardwareAcceleration = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							lineSpacing = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							highlightColor = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							lineWidth = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							maxItems = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							lastLayout = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							autoScroll = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							recentCount = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							syncState = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							nightMode = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							lastSelectedTab = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							cacheAge = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							pageIndex = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							lastFolderId = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							pinnedState = Integer.parseInt(line.substring(idx, sidx));

							// Skip two unused fields
							idx = sidx + 1;
							// idx is now the start of the first placeholder, and this finds the
							// '|' that closes it.
							idx = line.indexOf("|", idx);
							// Searching from one past that '|' finds the '|' that closes the
							// second placeholder, and adding 1 lands on the first character of
							// touchSensitivity.
							idx = line.indexOf("|", idx + 1) + 1;
							sidx = line.indexOf("|", idx);
							touchSensitivity = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							showHints = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							readerMode = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							dateFormat = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							paddingSize = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							marginSize = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							dimLevel = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							gridColumns = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							menuStyle = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							scrollSpeed = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							dividerStyle = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							screenType = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							cursorPosition = Integer.parseInt(line.substring(idx, sidx));

							// Skip one unused field
							idx = line.indexOf("|", sidx + 1) + 1;
							sidx = line.indexOf("|", idx);
							cardStyle = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							lastOpenedId = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							windowState = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							historyLimit = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							alphaLevel = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							difficulty = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							iconSize = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							wakeLock = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							viewMode = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							colorMode = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							sortKey = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							statusBar = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							// historyLimit also fills this later slot, so the value read here
							// replaces the one read from the earlier slot.
							historyLimit = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							tooltipMode = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							soundEnabled = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							vibrationEnabled = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							editMode = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							pageLoop = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							pinchMode = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							initialOffset = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							swipeMode = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							loadDelay = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							tabStyle = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							offsetY = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							titleStyle = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							notifyMode = Integer.parseInt(line.substring(idx, sidx));

							idx = sidx + 1;
							sidx = line.indexOf("|", idx);
							rotationLock = Integer.parseInt(line.substring(idx, sidx));

							// The remaining fields may be missing from the file
							idx = sidx + 1;
							// From here on, a field whose closing '|' is missing is left at its
							// current value, and so is every field after it (idx stays past the
							// last '|'), so files written with fewer trailing fields still load.
							sidx = line.indexOf("|", idx);
							if (sidx > 0) {
								themeId = Integer.parseInt(line.substring(idx, sidx));
							}

							// Once sidx is -1, idx stops moving and every later search from the
							// same idx also returns -1. That leaves all the remaining optional
							// fields unchanged.
							idx = (sidx > 0) ? sidx + 1 : idx;
							sidx = line.indexOf("|", idx);
							if (sidx > 0) {
								exitConfirm = Integer.parseInt(line.substring(idx, sidx));
							}

							idx = (sidx > 0) ? sidx + 1 : idx;
							sidx = line.indexOf("|", idx);
							if (sidx > 0) {
								tapAction = Integer.parseInt(line.substring(idx, sidx));
							}

							idx = (sidx > 0) ? sidx + 1 : idx;
							sidx = line.indexOf("|", idx);
							if (sidx > 0) {
								proxyEnabled = Integer.parseInt(line.substring(idx, sidx));
							}

							idx = (sidx > 0) ? sidx + 1 : idx;
							sidx = line.indexOf("|", idx);
							if (sidx > 0) {
								cacheEnabled = Integer.parseInt(line.substring(idx, sidx));
							}

							idx = (sidx > 0) ? sidx + 1 : idx;
							sidx = line.indexOf("|", idx);
							if (sidx > 0) {
								sendScores = Integer.parseInt(line.substring(idx, sidx));
							}

							idx = (sidx > 0) ? sidx + 1 : idx;
							sidx = line.indexOf("|", idx);
							if (sidx > 0) {
								indentMode = Integer.parseInt(line.substring(idx, sidx));
							}

							idx = (sidx > 0) ? sidx + 1 : idx;
							sidx = line.indexOf("|", idx);
							if (sidx > 0) {
								linkMode = Integer.parseInt(line.substring(idx, sidx));
							}

							idx = (sidx > 0) ? sidx + 1 : idx;
							sidx = line.indexOf("|", idx);
							if (sidx > 0) {
								bookmarkMode = Integer.parseInt(line.substring(idx, sidx));
							}

							idx = (sidx > 0) ? sidx + 1 : idx;
							sidx = line.indexOf("|", idx);
							if (sidx > 0) {
								maxRetries = Integer.parseInt(line.substring(idx, sidx));
							}

							idx = (sidx > 0) ? sidx + 1 : idx;
							sidx = line.indexOf("|", idx);
							if (sidx > 0) {
								fontSize = Integer.parseInt(line.substring(idx, sidx));
							}

							idx = (sidx > 0) ? sidx + 1 : idx;
							sidx = line.indexOf("|", idx);
							if (sidx > 0) {
								brightness = Integer.parseInt(line.substring(idx, sidx));
							}

							idx = (sidx > 0) ? sidx + 1 : idx;
							sidx = line.indexOf("|", idx);
							if (sidx > 0) {
								layoutStyle = Integer.parseInt(line.substring(idx, sidx));
							}

							idx = (sidx > 0) ? sidx + 1 : idx;
							sidx = line.indexOf("|", idx);
							if (sidx > 0) {
								sortOrder = Integer.parseInt(line.substring(idx, sidx));
							}

							idx = (sidx > 0) ? sidx + 1 : idx;
							sidx = line.indexOf("|", idx);
							if (sidx > 0) {
								filterMode = Integer.parseInt(line.substring(idx, sidx));
							}

							idx = (sidx > 0) ? sidx + 1 : idx;
							sidx = line.indexOf("|", idx);
							if (sidx > 0) {
								animationSpeed = Integer.parseInt(line.substring(idx, sidx));
							}

							idx = (sidx > 0) ? sidx + 1 : idx;
							sidx = line.indexOf("|", idx);
							if (sidx > 0) {
								roundedDisplay = Integer.parseInt(line.substring(idx, sidx));
							}

							idx = (sidx > 0) ? sidx + 1 : idx;
							sidx = line.indexOf("|", idx);
							if (sidx > 0) {
								failsafeCopy = Integer.parseInt(line.substring(idx, sidx));
							}

							idx = (sidx > 0) ? sidx + 1 : idx;
							sidx = line.indexOf("|", idx);
							if (sidx > 0) {
								minefields = Integer.parseInt(line.substring(idx, sidx));
							}

							idx = (sidx > 0) ? sidx + 1 : idx;
							sidx = line.indexOf("|", idx);
							if (sidx > 0) {
								historyNotes = Integer.parseInt(line.substring(idx, sidx));
							}

							idx = (sidx > 0) ? sidx + 1 : idx;
							sidx = line.indexOf("|", idx);
							if (sidx > 0) {
								storms = Integer.parseInt(line.substring(idx, sidx));
							}

							idx = (sidx > 0) ? sidx + 1 : idx;
							sidx = line.indexOf("|", idx);
							if (sidx > 0) {
								skills = Integer.parseInt(line.substring(idx, sidx));
							}
						}
					}
				}
			}
		} catch (IOException e) {
			// A missing or unreadable file keeps the defaults
		} catch (NumberFormatException | StringIndexOutOfBoundsException e) {
			// A truncated or damaged file keeps the values read before the damage
		} finally {
			// Runs on success, on a damaged line, and on a read error alike. Only the stream is
			// closed, since the reader wrapping it holds no file of its own, and any error while
			// closing is ignored.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}

		// Reset out-of-range values and count them
		if (cityDefenseBonus < 1 || cityDefenseBonus > 5) {
			// These checks run after every first load, including when no file was read. With the
			// declared defaults none of them fires. Each reset adds 1 to invalidCount, and
			// saveSettings writes nothing until that count is at least 1, so a damaged or stale
			// file is rewritten at the next save.
			cityDefenseBonus = 1;
			BattleState.invalidCount++;
		}
		if (failsafeCopy < 0 || failsafeCopy > 1) {
			// Example: a stored 2 fails the 0 to 1 check, becomes 1, and raises invalidCount by
			// one.
			failsafeCopy = 1;
			BattleState.invalidCount++;
		}
		if (roundedDisplay < 0 || roundedDisplay > 1) {
			roundedDisplay = 0;
			BattleState.invalidCount++;
		}
		if (animationSpeed < 0 || animationSpeed > 7) {
			// Example: a stored 9 is above 7, so animationSpeed falls back to 5.
			animationSpeed = 5;
			BattleState.invalidCount++;
		}
		if (filterMode < 0 || filterMode > 2) {
			filterMode = 0;
			BattleState.invalidCount++;
		}
		if (sortOrder < 0 || sortOrder > 3) {
			sortOrder = 1;
			BattleState.invalidCount++;
		}
		if (layoutStyle < 0 || layoutStyle > 2) {
			layoutStyle = 1;
			BattleState.invalidCount++;
		}
		if (brightness < 0 || brightness > 5) {
			brightness = 2;
			BattleState.invalidCount++;
		}
		if (fontSize < 0 || fontSize > 5) {
			fontSize = 3;
			BattleState.invalidCount++;
		}
		if (maxRetries < 0 || maxRetries > 9) {
			maxRetries = 5;
			BattleState.invalidCount++;
		}
		if (bookmarkMode < 0 || bookmarkMode > 1) {
			bookmarkMode = 1;
			BattleState.invalidCount++;
		}
		if (linkMode < 0 || linkMode > 3) {
			linkMode = 0;
			BattleState.invalidCount++;
		}
		if (indentMode < 0 || indentMode > 1) {
			indentMode = 1;
			BattleState.invalidCount++;
		}
		if (sendScores < 0 || sendScores > 1) {
			sendScores = 1;
			BattleState.invalidCount++;
		}
		if (cacheEnabled != 1 && cacheEnabled != -123) {
			// This field accepts exactly two values, 1 and -123; any other number, 0 included,
			// becomes 1.
			cacheEnabled = 1;
			BattleState.invalidCount++;
		}
		if (proxyEnabled != 1 && proxyEnabled != 0) {
			proxyEnabled = 0;
			BattleState.invalidCount++;
		}
		if (tapAction != 1 && tapAction != -123) {
			// Like cacheEnabled it accepts only 1 and -123, but falls back to -123. Example: a
			// stored 0 becomes -123.
			tapAction = -123;
			BattleState.invalidCount++;
		}
		if (viewMode < 0 || viewMode > 5) {
			viewMode = 1;
			BattleState.invalidCount++;
		}
		if (offsetY != 1 && offsetY != -123) {
			// Accepts only 1 and -123 and falls back to -123, its declared default.
			offsetY = -123;
			BattleState.invalidCount++;
		}
		if (themeId < 0 || themeId > 5) {
			// themeId is the first optional slot, so on a line that ends before it, it keeps 4 and
			// passes this check.
			themeId = 4;
			BattleState.invalidCount++;
		}
		// Older files hold a placeholder 87 in the slots of these four, which resets them.
		if (minefields != 1 && minefields != -123) {
			// Accepts only 1 and -123; any other stored number becomes 1.
			minefields = 1;
			BattleState.invalidCount++;
		}
		if (historyNotes < 0 || historyNotes > 1) {
			historyNotes = 1;
			BattleState.invalidCount++;
		}
		if (storms < 0 || storms > 1) {
			storms = 1;
			BattleState.invalidCount++;
		}
		if (skills < 0 || skills > 1) {
			skills = 1;
			BattleState.invalidCount++;
		}

		// Example: a stored 40 is returned as 56, while 143 or 200 are returned unchanged.
		settingsVal = settingsVal < 56 ? 56 : settingsVal;
		// Forced to 0 after the parse, so the value stored in its slot never survives a load.
		readerMode = 0; // Reset the mode
		return settingsVal;
	}

	/**
	 * Save settings
	 */
	public void saveSettings(Context ctx, int settingsValue) {
		// Writes only after loadSettings has reset at least one out-of-range value, or a settings
		// tap has been counted, since the last save.
		if (BattleState.invalidCount < 1) {
			// Also skips the default check below, so a file is neither written nor deleted while
			// the count is below 1.
			return;
		}

		// Nothing is written while all fields hold their defaults: no file is needed then, so the
		// old one is removed and the defaults load at the next start.
		if ((cityDefenseBonus == 1 && failsafeCopy == 1 && roundedDisplay == 0
				&& animationSpeed == 5 && filterMode == 0 && sortOrder == 1
				&& layoutStyle == 1 && brightness == 2 && fontSize == 3
				&& maxRetries == 5 && bookmarkMode == 1 && highlightColor == 1
				&& linkMode == 0 && marginSize == 5 && sendScores == 1
				&& indentMode == 1 && timeoutMs == 900 && pageStyle == 1
				&& vibrateCombat == 3 && textSize == 28 && fontWeight == 1
				&& snapMode == 1 && readerMode == 0 && touchSensitivity == 1
				&& windowState == 0 && autoScroll == 1 && lastSelectedTab == 0
				&& difficulty == 0 && sortKey == -1 && statusBar == 1
				&& printMode == 1 && dimLevel == 1 && lineWidth == 80
				&& keepScreenOn == 1 && cardStyle == 0 && paddingSize == 4
				&& menuStyle == 0 && vibrateMove == 1 && dividerStyle == 0
				&& screenType == 2 && colorMode == 3 && soundEnabled == 1
				&& vibrationEnabled == 1 && scrollSpeed == 0 && offsetX == -2
				&& showHints == 1 && hardwareAcceleration == 1 && lastOpenedId == 0
				&& cursorPosition == 0 && gridColumns == 1 && wrapText == 1
				&& pageIndex == 0 && historyLimit == 0 && themeId == 4
				&& gapWidth == 5 && selectionMode == 0 && nightMode == 1
				&& lineSpacing == 4 && lastFolderId == 0 && pinnedState == 1
				&& maxItems == 3 && lastLayout == 0 && recentCount == 2
				&& cacheAge == 0 && dateFormat == 1 && iconSize == 2
				&& alphaLevel == 255 && wakeLock == 1 && tooltipMode == 3
				&& rotationLock == 1 && editMode == 1 && pageLoop == 1
				&& pinchMode == 1 && initialOffset == -123 && swipeMode == 0
				&& loadDelay == 800 && tabStyle == 0 && titleStyle == 1
				&& notifyMode == 1 && syncState == 0 && exitConfirm == 1
				&& viewMode == 2 && tapAction == -123 && proxyEnabled == 0
				&& cacheEnabled == 1 && offsetY == -123 && minefields == 1
				&& historyNotes == 1 && storms == 1 && skills == 1)) {
			// settingsValue is not part of this comparison. In this case nothing records it, and
			// the next first load returns 143.
			fileExistenceChecker.deleteExisting(ctx, "settings.txt");
			// Cleared here as well, so later saves do nothing until the count rises again.
			BattleState.invalidCount = 0;
			return;
		}

		// If openFileOutput throws, writer stays null and the finally block has nothing to close.
		FileOutputStream fos;
		OutputStreamWriter writer = null;
		try {
			// MODE_PRIVATE replaces any earlier contents of the file.
			fos = ctx.openFileOutput("settings.txt", Context.MODE_PRIVATE);
			// Wraps the stream with the platform default charset; the line holds only digits,
			// minus signs and '|'.
			writer = new OutputStreamWriter(fos);

			// Slot order here must match the parse order in loadSettings exactly. Inserting or
			// moving a slot would shift every later field by one on the next load. A new field
			// belongs after skills in both methods, with the same sidx > 0 guard, so older files
			// still load.
			String s = "";
			// Written first so that loadSettings accepts the line; a different constant would make
			// every existing file load as defaults.
			s += FORMAT_VERSION + "|";
			// Becomes the value loadSettings returns after its floor of 56.
			s += settingsValue + "|";
			s += pageStyle + "|";
			s += vibrateCombat + "|";
			s += printMode + "|";
			s += gapWidth + "|";
			s += textSize + "|";
			// The slot that loadSettings reads with a sidx > 0 guard; here it is always written.
			s += cityDefenseBonus + "|";
			s += offsetX + "|";
			s += selectionMode + "|";
			s += fontWeight + "|";
			s += snapMode + "|";
			s += vibrateMove + "|";
			s += wrapText + "|";
			s += timeoutMs + "|";
			s += keepScreenOn + "|";
			s += hardwareAcceleration + "|";
			s += lineSpacing + "|";
			s += highlightColor + "|";
			s += lineWidth + "|";
			s += maxItems + "|";
			s += lastLayout + "|";
			s += autoScroll + "|";
			s += recentCount + "|";
			s += syncState + "|";
			s += nightMode + "|";
			s += lastSelectedTab + "|";
			s += cacheAge + "|";
			s += pageIndex + "|";
			s += lastFolderId + "|";
			s += pinnedState + "|";
			// These two placeholders are what the double search in loadSettings steps over to
			// reach touchSensitivity.
			s += "87|"; // unused field
			s += "87|"; // unused field
			s += touchSensitivity + "|";
			s += showHints + "|";
			s += readerMode + "|";
			s += dateFormat + "|";
			s += paddingSize + "|";
			s += marginSize + "|";
			s += dimLevel + "|";
			s += gridColumns + "|";
			s += menuStyle + "|";
			s += scrollSpeed + "|";
			s += dividerStyle + "|";
			s += screenType + "|";
			s += cursorPosition + "|";
			// The single placeholder that loadSettings skips between cursorPosition and cardStyle.
			s += "87|"; // unused field
			s += cardStyle + "|";
			s += lastOpenedId + "|";
			s += windowState + "|";
			// historyLimit is written again eight slots later, so both slots carry the same value.
			s += historyLimit + "|";
			s += alphaLevel + "|";
			s += difficulty + "|";
			s += iconSize + "|";
			s += wakeLock + "|";
			s += viewMode + "|";
			s += colorMode + "|";
			s += sortKey + "|";
			s += statusBar + "|";
			s += historyLimit + "|";
			s += tooltipMode + "|";
			s += soundEnabled + "|";
			s += vibrationEnabled + "|";
			s += editMode + "|";
			s += pageLoop + "|";
			s += pinchMode + "|";
			s += initialOffset + "|";
			s += swipeMode + "|";
			s += loadDelay + "|";
			s += tabStyle + "|";
			s += offsetY + "|";
			s += titleStyle + "|";
			s += notifyMode + "|";
			s += rotationLock + "|";
			// From here on loadSettings reads each slot only when its closing '|' is present.
			s += themeId + "|";
			s += exitConfirm + "|";
			s += tapAction + "|";
			s += proxyEnabled + "|";
			s += cacheEnabled + "|";
			s += sendScores + "|";
			s += indentMode + "|";
			s += linkMode + "|";
			s += bookmarkMode + "|";
			s += maxRetries + "|";
			s += fontSize + "|";
			s += brightness + "|";
			s += layoutStyle + "|";
			s += sortOrder + "|";
			s += filterMode + "|";
			s += animationSpeed + "|";
			s += roundedDisplay + "|";
			s += failsafeCopy + "|";
			s += minefields + "|";
			s += historyNotes + "|";
			s += storms + "|";
			// The last slot loadSettings parses; it, too, needs its closing '|' to be read.
			s += skills + "|";
			// Twenty-six trailing placeholders follow skills. loadSettings stops reading after
			// skills, so they are never parsed.
			s += "87|87|87|87|87|87|";
			s += "87|87|87|87|87|87|87|87|87|87|";
			s += "87|87|87|87|87|87|87|87|87|87|";
			// The whole line goes out in one write, with no line terminator.
			writer.write(s);
			writer.flush();

		} catch (IOException e) {
			// invalidCount stays, so the next save writes the file again
			return;
		} finally {
			// Closing the writer also closes the stream under it; errors while flushing or closing
			// are ignored.
			if (writer != null) {
				try {
					writer.flush();
					writer.close();
				} catch (IOException e) {
				}
			}
		}
		// Cleared once the file is written. Another save then writes only after a later load
		// resets a value again, or a settings tap is counted.
		BattleState.invalidCount = 0;
	}

	/**
	 * Each initial value here is the same number that saveSettings compares against when it
	 * decides to delete the file instead of writing it.
	 */
	public static int pageStyle = 1;
	public static int vibrateCombat = 3;
	public static int printMode = 1;
	public static int gapWidth = 5;
	public static int textSize = 28;
	/**
	 * The only range check that starts at 1: values outside 1 to 5 are reset to 1.
	 */
	public static int cityDefenseBonus = 1;
	public static int offsetX = -2;
	public static int selectionMode = 0;
	public static int fontWeight = 1;
	public static int snapMode = 1;
	public static int vibrateMove = 1;
	public static int wrapText = 1;
	public static int timeoutMs = 900;
	public static int keepScreenOn = 1;
	public static int hardwareAcceleration = 1;
	public static int lineSpacing = 4;
	public static int highlightColor = 1;
	public static int lineWidth = 80;
	public static int maxItems = 3;
	public static int lastLayout = 0;
	public static int autoScroll = 1;
	public static int recentCount = 2;
	public static int syncState = 0;
	public static int nightMode = 1;
	public static int lastSelectedTab = 0;
	public static int cacheAge = 0;
	public static int pageIndex = 0;
	public static int lastFolderId = 0;
	public static int pinnedState = 1;
	public static int touchSensitivity = 1;
	public static int showHints = 1;
	/**
	 * Whatever is stored, loadSettings leaves this at 0 after a first load.
	 */
	public static int readerMode = 0;
	public static int dateFormat = 1;
	public static int paddingSize = 4;
	public static int marginSize = 5;
	public static int dimLevel = 1;
	public static int gridColumns = 1;
	public static int menuStyle = 0;
	public static int scrollSpeed = 0;
	public static int dividerStyle = 0;
	public static int screenType = 2;
	public static int cursorPosition = 0;
	public static int cardStyle = 0;
	public static int lastOpenedId = 0;
	public static int windowState = 0;
	/**
	 * Stored in two slots, and both are read into this field.
	 */
	public static int historyLimit = 0;
	public static int alphaLevel = 255;
	public static int difficulty = 0;
	public static int iconSize = 2;
	public static int wakeLock = 1;
	public static int viewMode = 2;
	public static int colorMode = 3;
	public static int sortKey = -1;
	public static int statusBar = 1;
	public static int tooltipMode = 3;
	public static int soundEnabled = 1;
	public static int vibrationEnabled = 1;
	public static int editMode = 1;
	public static int pageLoop = 1;
	public static int pinchMode = 1;
	/**
	 * No range check covers it, so any integer from its slot is kept.
	 */
	public static int initialOffset = -123;
	public static int swipeMode = 0;
	public static int loadDelay = 800;
	public static int tabStyle = 0;
	/**
	 * Valid values are only 1 and -123, and its default is -123.
	 */
	public static int offsetY = -123;
	public static int titleStyle = 1;
	public static int notifyMode = 1;
	public static int rotationLock = 1;
	public static int exitConfirm = 1;
	public static int tapAction = -123;
	public static int proxyEnabled = 0;
	/**
	 * Valid values are only 1 and -123, with 1 as the default.
	 */
	public static int cacheEnabled = 1;
	public static int sendScores = 1;
	public static int indentMode = 1;
	public static int linkMode = 0;
	public static int bookmarkMode = 1;
	public static int maxRetries = 5;
	public static int fontSize = 3;
	public static int brightness = 2;
	public static int sortOrder = 1;
	public static int filterMode = 0;
	public static int animationSpeed = 5;
	public static int roundedDisplay = 0;
	/**
	 * Outside 0 to 1 it is reset to 1.
	 */
	public static int failsafeCopy = 1;
	/** ON/OFF option with -123 as OFF. */
	public static int minefields = 1;
	public static int historyNotes = 1;
	public static int storms = 1;
	/**
	 * The last field in the read order; outside 0 to 1 it is reset to 1.
	 */
	public static int skills = 1;
}
