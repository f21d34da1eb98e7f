/*
 * Builds the start screen: it wires its buttons and labels to one click handler, loads the player
 * name from "username.txt" and a saved battle summary from "battlexy.txt" into the static fields
 * of BattleState, and starts background tasks. Clicks open other screens, such as the game,
 * settings, guide, username and message viewer, or hand an email or web page to outside apps. The
 * name in iUN is shared state: readUN fills it and refreshUN shows it on the version label. Both
 * run again on each window focus gain, so a name saved while another screen was open appears on
 * return. gameScreenOpened links the PLAY click to the next focus gain, which restarts the score
 * task.
 */
package com.galvozo.patwar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvozo.lite.patwar.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class Main extends Activity implements View.OnClickListener
{
    private Button mhof;
    private TextView mversion;
    private Button mplay;
    private TextView mmsg;
    private TextView mseries;
    private ImageView mdeveloper;
    private ImageView mlogo;
    private Button mrec;
    private Button mguide;

    private Button mheadline;
    
    /**
     * Kept in a field so onDestroy can cancel it if it is still running; it is replaced by a new
     * task each time the score task restarts after a return from the game screen.
     */
    private BackgroundLoadTask loadTask = null;
    private PreloadTask preloadTask = null;
    
    /**
     * Works as a one-shot flag: the PLAY click sets it to 1, and the next window focus gain clears
     * it.
     */
    private int gameScreenOpened = 0;
    /**
     * This is the default name until username.txt is read. getTime stays below 1,000,000,000, so
     * dividing by 100 leaves at most seven digits; for example, 123456789 gives "NoName1234567".
     * The initializer can call getTime because getTime reads no fields.
     */
    private String iUN = "NoName" + getTime() / 100;
    
	private FileExistenceChecker fileExistenceChecker = new FileExistenceChecker();

	/**
	 * Reads only the first line of the save, a "|"-separated record whose first field is a
	 * scenario id, and copies a turn, a side and a data field into BattleState. Only ids 1008 and
	 * 3350 are parsed. Any other id, a missing file or an empty file leaves BattleState as it was.
	 */
	private void readSavedData()
	{
        FileInputStream inputStream = null;
        try
		{
			boolean read = true;
			// A missing file raises FileNotFoundException, which is an IOException, so the catch
			// below ends the method with nothing read.
			inputStream = openFileInput("battlexy.txt");
			if (inputStream != null)
			{
				InputStreamReader fileReader = new InputStreamReader(inputStream);
				BufferedReader bufReader = new BufferedReader(fileReader, 40000);
				String temp = bufReader.readLine();
				
				if (temp!=null)
				{
					String astu = temp;
					int turve = 0;
					
					// Each empty field between two separators becomes "0", so parseInt gets a
					// number. Example: "3350|5||x|" becomes "3350|5|0|x|", giving side 0; one pass
					// leaves every second of several empty fields in a row, so it repeats.
					while (astu.contains("||"))	astu = astu.replace("||", "|0|");
					// pos is the index of the separator after the scenario id. A line that starts
					// with "|" or has no "|" gives pos <= 0, and nothing is parsed.
					int pos = astu.indexOf("|", 0);
					
					// A line containing any of these four markers is skipped entirely, and
					// BattleState keeps its previous values.
					if (astu.contains("<"))	read = false;
					if (astu.contains("Guadalcanal"))	read = false;
					if (astu.contains("boingohotspot"))	read = false;
					if (astu.contains("½"))	read = false;
					
					if (read)
					{
						if (pos > 0)
						{
							String first = astu.substring(0,pos); // scenid
							int scen = Integer.parseInt(first);
							
							// pos now points to the first character after the id's separator,
							// which is where every layout below starts counting.
							pos++;
							int pos2 = 0;

							switch(scen)
							{
								// Layout for 1008, counting fields from 1: field 1 is the id,
								// fields 2 to 6 are skipped, field 7 is the turn, field 8 is the
								// side, fields 9 to 21 are skipped, and field 22 is the battle
								// data.
								case 1008:
									// skip the fields before the turn
									int pos8 = astu.indexOf("|", pos);
									int pos7 = astu.indexOf("|", pos8+1);
									int pos6 = astu.indexOf("|", pos7+1);
									int pos5 = astu.indexOf("|", pos6+1);
									// Each indexOf jumps one separator, so after five of them pos
									// is the start of field 7. In "1008|a|b|c|d|e|7|1|..." it
									// lands on "7".
									pos = astu.indexOf("|", pos5+1) + 1;
									pos2 = astu.indexOf("|", pos);
									
									// If the field has no closing "|", pos2 is -1 and the turn is
									// left unchanged.
									if (pos2 > 0)
									{
										String aString = astu.substring(pos, pos2);
										turve = Integer.parseInt(aString);
										BattleState.battleTurn = turve;
									}
									pos = pos2 + 1;
									pos2 = astu.indexOf("|", pos);
									if (pos2 > 0)
									{
										String aString = astu.substring(pos, pos2);
										turve = Integer.parseInt(aString);
										BattleState.battleSide = turve;
									}
									// skip the fields before the battle data
									pos = pos2 + 1;
									// Each of these thirteen alternating steps finds the next
									// separator, moving from the end of field 9 to the end of
									// field 21.
									pos2 = astu.indexOf("|", pos);
									pos=astu.indexOf("|",pos2+1);
									pos2=astu.indexOf("|",pos+1);
									pos=astu.indexOf("|",pos2+1);
									pos2=astu.indexOf("|",pos+1);
									pos=astu.indexOf("|",pos2+1);
									pos2=astu.indexOf("|",pos+1);
									pos=astu.indexOf("|",pos2+1);
									pos2=astu.indexOf("|",pos+1);
									pos=astu.indexOf("|",pos2+1);
									pos2=astu.indexOf("|",pos+1);
									pos=astu.indexOf("|",pos2+1);
									pos2=astu.indexOf("|",pos+1);
									// pos is now the start of field 22. Its text up to the next
									// "|" becomes battleData, so that field must be closed by a
									// separator to be stored.
									pos = pos2 + 1;
									pos2 = astu.indexOf("|", pos);
									
									if (pos2 > 0)	BattleState.battleData = astu.substring(pos, pos2);
									break;

								// Layout for 3350: field 2 is the turn, field 3 the side and field
								// 4 the battle data. For example, "3350|5|1|abc|" gives turn 5,
								// side 1 and data "abc".
								case 3350:
									pos2=astu.indexOf("|",pos);
									if (pos2 > 0)
									{
										String aString = astu.substring(pos, pos2);
										turve = Integer.parseInt(aString);
										BattleState.battleTurn = turve;
									}
									pos = pos2 + 1;
									pos2 = astu.indexOf("|", pos);
									if (pos2 > 0)
									{
										String aString = astu.substring(pos, pos2);
										turve = Integer.parseInt(aString);
										BattleState.battleSide = turve;
									}
									pos = pos2 + 1;
									pos2 = astu.indexOf("|", pos);
									
									if (pos2 > 0)	BattleState.battleData = astu.substring(pos, pos2);
									break;
							}
						}
					}
				}
			}
		}
		catch (IOException ioException){}
		finally
		{
			try
			{
				// The finally block closes the stream on both the normal path and the IOException
				// path; errors from close are ignored.
				if (inputStream != null)	inputStream.close();
			}
			catch (IOException e){}
		}
	}
	
	/**
	 * Opens the Anyview screen with the text under "iiString" and "extraTime" set to "0". Null or
	 * empty text opens nothing.
	 */
	private void showMessage(String str)
	{
		if (str!=null)
		{
			if (str.length()>0)
			{
				Intent intent = new Intent(Main.this,Anyview.class);
				intent.putExtra("iiString", str);
				intent.putExtra("extraTime", "0");
				startActivity(intent);
			}
		}
	}

	/**
	 * A name that still contains "NoName" gets a hint that tapping the label opens the username
	 * screen. The two branches differ only in that hint and the padding.
	 */
	private void refreshUN()
	{
		if (iUN.contains("NoName"))	mversion.setText("v1.4.5.0    @" + iUN + "   (tap to change)");
		else	mversion.setText("v1.4.5.0           @" + iUN);
	}
	
    /**
     * Reduces the clock to its remainder after dividing by 1,000,000,000 by subtracting
     * repeatedly, so the result fits an int. For example, 1700000123456 ms loops 1700 times and
     * returns 123456.
     */
    private int getTime()
   	{
    	long milli = System.currentTimeMillis();
    	while (milli > 999999999) milli = milli - 1000000000;
    	return (int) milli;
   	}

    /**
     * Replaces iUN with the first line of username.txt. A missing file raises
     * FileNotFoundException, which the catch absorbs, so the current name stays.
     */
    private void readUN()
    {
        FileInputStream inputStream = null;
        try
		{
			inputStream = openFileInput("username.txt");
			if (inputStream != null)
			{
				InputStreamReader fileReader = new InputStreamReader(inputStream);
				BufferedReader bufReader = new BufferedReader(fileReader, 4000);
				String line = bufReader.readLine();
				// An empty file has no first line, and the current name is kept.
				if (line != null)	iUN = line;
			}
		}
		catch (IOException ioException)
		{}
		finally
		{
			try
			{
				if (inputStream != null)	inputStream.close();
			}
			catch (IOException e){}
		}
	}
	
	/**
	 * Shared by onCreate, onResume and onWindowFocusChanged, so each of them updates the version
	 * label from the current iUN.
	 */
	private void resumeStuff()
	{
		refreshUN();
	}
	
	/**
	 * Hands a prefilled plain-text message to any app that handles ACTION_SEND, and
	 * FLAG_ACTIVITY_NEW_TASK starts it in its own task. When no such app exists, the
	 * ActivityNotFoundException is turned into a message screen.
	 */
	private void sendEmail()
	{
		try
		{
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "feedback@wargames.example" });
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback: Great Patriotic War 1941");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				"Hi,\n\nWrite your comments here.\n\n\n\n" +
				"Thank you for taking the time to help to improve " +
				"this strategy game series! If you're new to " +
				"the series please consider taking a look at " +
				"the FAQ and GUIDE, I receive hundreds of messages " +
				"each day so there is a decent chance that most common " +
				"topics have already been covered over the years.\n\n" +
				"v1450");
			emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(emailIntent);
		}
		catch (android.content.ActivityNotFoundException ex)
		{
			showMessage("EMAIL\n\nIt seems like there are no email clients installed or active on this particular device to send emails with...\n\n");
		}
	}
	
	private void openSettings()
	{
		startActivity(new Intent(this, SettingsView2.class));
	}
	
	/**
	 * Returns the number before the first "|" on the first line of TUC.txt. It returns 0 when the
	 * file is missing or empty, or when the line has no separator or begins with one. onCreate
	 * compares the result with 18 to choose the series text.
	 */
	int loadTurn2()
	{
		FileInputStream inputStream = null;
		int turn = 0;
		try
		{
			inputStream = openFileInput("TUC.txt");
			if (inputStream != null)
			{
				InputStreamReader fileReader = new InputStreamReader(inputStream);
				BufferedReader bufReader = new BufferedReader(fileReader, 99);
				
				String astu = bufReader.readLine();
				
				if (astu!=null)
				{
					int pos = astu.indexOf("|");
					if (pos > 0)	turn = Integer.parseInt(astu.substring(0,pos));
				}
			}
		}
		catch (IOException ioException){}
		finally
		{
			try
			{
				if (inputStream != null)	inputStream.close();
			}
			catch (IOException e){}
		}
		
		return turn;
	}
	
	/**
	 * Sends the current name under "iUN" but expects no result back. The label changes only when
	 * readUN later rereads username.txt on a focus gain.
	 */
	void openUsernameScreen(String oldUsername)
	{
		Intent iii = new Intent(this,Username.class);
		iii.putExtra("iUN", oldUsername);
		startActivity(iii);
	}
	
    @Override
    public void onClick(View v)
    {
		if (v.getId() == R.id.main_recentchanges)
		{
			showMessage("CHANGE LOG\n\n" +
				"v1.4.5\n" +
				"+ War Status: Shows number of hexagons the player lost/gained\n" +
				"+ City bonus less active during the first turns\n" +
				"+ Tweaking combat in city: Factors for bonuses: distance to own city (both sides), " +
				"city-size (defense), setting (up the bonus), penalty for motorized/armored/small-unit attack, extra bonus " +
				"if defending own supply city, being encircled nulls some defense bonuses in addition of delivering " +
				"its own combat penalty, possible special early/late campaign effects. No text in combat dialog " +
				"as this would be too much to parse into words.\n" +
				"+ Extra MPs in quiet rear area now follow more the rules present in all games\n" +
				"+ Added Accuracy feature to the airforce units\n" +
				"+ HOF refresh\n" +
				"\n" +
				"v1.4.1\n" +
				"+ Setting: Rounded Display: If turned ON, the game tries to pad the status line " +
				"text to prevent info being covered by the rounded corner\n" +
				"+ Setting: Turn making a failsafe copy of the current ongoing game ON/OFF (turn OFF for decade old " +
				"devices totally out of storage space)\n" +
				"+ Fix: Movement arrows didn't scale correctly on some devices\n" +
				"\n" +
				"v1.4\n" +
				"+ Added MP Factory near Grozny\n" +
				"+ Revamped movement arrow drawing mechanism\n" +
				"+ Setting: Alter how strongly hexagon grid is drawn on the map\n" +
				"+ Settings: Scattered Units marked with symbols instead of icons\n" +
				"+ Setting: MAP button can either show full screen map with default city icons or " +
				"VP is drawn over the city in a circle (covers units in city)\n" +
				"+ Setting: Turn AutoMove ON/OFF or alter its effective range (moving the selected unit multiple " +
				"hexagons after one faraway tap) (UNIT SELECTION segment of Settings)\n" +
				"+ Setting: Automove can focus the map into direction of travel (less need to move map around)\n" +
				"+ Setting: Make support units to be at higher or lower initial selection priority when using NEXT button\n" +
				"+ Rear area units with multiple MPs might not leave movement arrows to avoid filling the entire map with them\n" +
				"+ Slightly bigger Status Line at the bottom of the screen (useful on tablets/horizontal-use)\n" +
				"+ Only one Disband action (via long press of REL button) allowed per turn\n" +
				"+ Number of UNDO-actions increased to 40\n" +
				"\n" +
				"v1.2.2\n" +
				"+ Simplified Shield-styled city icons\n" +
				"+ Number of UNDO-actions increased to 20\n" +
				"+ Removed the Bonus-vs-Forts skill (as there are so few enemy dugouts)\n" +
				"\n" +
				"v1.2\n" +
				"+ Resource to request partizan sabotage near front-line: few nearby enemy controlled " +
				"hexagon change sides\n" +
				"+ Setting: Draw Soviet flag over empty spots on map over player controlled area (if any)\n" +
				"+ AI: More comprehensive situation assessment before attacking over rivers\n" +
				"+ Any unit can be disbanded by selecting it and pressing the REL-button (relieve) for more than 5 seconds\n" +
				"+ More rear area movement, easier to automatically move multiple hexagons at once (select rear area unit, tap 2-6 hexagons away)\n" +
				"+ Setting: Randomly and secretly make X units from each side both a hero unit and a coward unit. " +
				"Those units get either a 0-50% combat bonus or penalty, respectively. Default ZERO.\n" +
				"+ When MP/HP resource selected, eligible units will have yellow edges\n" +
				"+ Fix: Some German/Russian adjectives were flipped\n" +
				"+ Stats show total travel by ground combat units per turn\n" +
				"+ Stats include length of the front-line\n" +
				"+ HOF cleared from the oldest scores\n" +
				"\n" +
				"\n" +
				"CAMPAIGN NOTES\n" +
				"\n" +
				"+ Victory Conditions: Control over 110 Victory Points (VPs), which are " +
				"gained from the cities. A total of 120 Victory Points available in this " +
				"particular campaign.\n" +
				"\n" +
				"+ Factories produce both resources (minefields, pontoons, etc) and mechanized " +
				"units (T34, KV, motorized). Factory can be relocated to move it into safety away " +
				"from the front line, but every movement of a factory will consume 1 move point from " +
				"two (2) different units (in random). Factories can be moved towards rear area even " +
				"during the first turns. Factory countdown to ready product does not advance if the " +
				"factory was moved and has no move points going into between-turns processing. Factory " +
				"can produce as long it is not located in the enemy controlled area and it has move points.\n" +
				"\n" +
				"+ Soviet doctrine for the defense of the motherland calls for offensive combat and taking " +
				"the action to the enemy, and therefore withdrawing units away from the front line towards " +
				"the rear area is not allowed during the first four turns (turn limit might depend on " +
				"the difficulty level). However, player gets a small number of Allow Withdrawal " +
				"Resources during the first turns which can be assigned to a unit and that unit can " +
				"then be moved towards the rear area if it has move points. This resource does not expire " +
				"between turns.\n" +
				"\n" +
				"+ Both sides are roughly operating at the Army size, couple of initial massive German " +
				"Armies have been split into two separate units. Early Soviet T-26 units and Motorized " +
				"Corps are all merged together under the unit type with T-26 icon (player won't receive " +
				"more units of this special unit type as the campaign advances, T-34 and KV tank Corps " +
				"will be their own unit type like later proper Motorized Armies will be their own unit type). " +
				"Soviet air force is assumed destroyed on the air fields to speed up the game play (factories " +
				"produce more air force units).\n" +
				"\n" +
				"+ There are no roads available at this campaign since the size of the map is relatively " +
				"small, plus extra move points make it very quick to travel through the map, as " +
				"evident by the quick victories on Hall of Fame.\n" +
				"\n" +
				"+ German units have some extra MPS and Pontoons on them during the first handful of turns.\n" +
				"\n" +
				"+ Some slightly incorrect military-history terms (like Fort for minor dugouts) are " +
				"used simply because they are short (map won't be flooded with long text tags) and " +
				"these terms are known to even non-native English speakers.\n" +
				"\n" +
				"+ For more generic answers about this strategy game series please check out FAQ (Frequently " +
				"Asked Questions) from the Guide menu (FAQ opens up a website link, which includes a ton of " +
				"answers and questions I have received over the years - like 100,000 characters worth).\n" +
				"\n" +
				"Please keep the games updated! New versions add features, fix issues, optimize the game " +
				"engine, balance out campaigns, and clear the Hall of Fame from the ancient scores reached " +
				"under totally different settings and environments. We developers do not work hard to push " +
				"out updates to annoy people. And since I actually know what I'm doing, my games are tiny, " +
				"only 1 MB in size (that includes all graphics, etc.). In addition, it helps me a lot if we're " +
				"all talking about the same version; it's not the best use of my time to react to remarks " +
				"about a version that was out two years ago. Do yourself a favor and switch on Auto-update " +
				"apps' from the settings of the Play Store app.\n" +
				"\n" +
				"\n" +
				"BUG REPORTS\n" +
				"\n" +
				"Since this strategy game series is supporting closer to 20,000 different Android devices " +
				"and there are plenty of settings and countless different strategies to play this campaign, " +
				"it is impossible for me to spend 99 years before every update playing through every single " +
				"possible combination of style, event, tactic, setting, variation, and device to " +
				"test them, so don't hesitate to send me a to-the-point email if you spot something " +
				"that is off\u2014just punch my face to send a message. ;-)\n" +
				"\n" +
				"Thank you for your support. :-)");
		}
		if (v.getId() == R.id.main_developer)	sendEmail();
		
		if (v.getId() == R.id.main_play)
		{
			Intent intent = new Intent(Main.this,Game.class);
			// The flag is set before the game starts, so the first focus gain after returning
			// restarts the score task.
			gameScreenOpened = 1;
			startActivity(intent);
		}
		if (v.getId() == R.id.main_logo)
		{
			openSettings();
		}

		// UN
		if (v.getId() == R.id.main_version)
		{
			openUsernameScreen(iUN);
		}
		
		if (v.getId() == R.id.main_hof_button)
		{
			try
			{
				// Opens the Hall of Fame page in a browser. With no app able to view it, the
				// exception is swallowed and the click does nothing.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.wargames.example/HOF/hof.php?GI=YOUR_GAME_ID")));
			}
			catch (android.content.ActivityNotFoundException e) {}
		}
		
		if (v.getId() == R.id.main_guide)
		{
			Intent iii = new Intent(this, Guidemenu.class);
			startActivity(iii);
		}
    }
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android rejects window
        // features once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        
        mrec = (Button) findViewById(R.id.main_recentchanges);
		mrec.setOnClickListener(this);
		
		mplay = (Button) findViewById(R.id.main_play);
		mplay.setOnClickListener(this);
		
		mheadline = (Button) findViewById(R.id.main_headline);
		mheadline.setOnClickListener(this);
		mheadline.setText("THE GREAT\nPATRIOTIC\nWAR 1941");
		
		mhof = (Button) findViewById(R.id.main_hof_button);
		mhof.setOnClickListener(this);
		
		mguide = (Button) findViewById(R.id.main_guide);
		mguide.setOnClickListener(this);
		
		mmsg = (TextView) findViewById(R.id.main_msg);
		mmsg.setOnClickListener(this);
		mseries = (TextView) findViewById(R.id.main_conflict_series);
		mseries.setOnClickListener(this);
		mdeveloper = (ImageView) findViewById(R.id.main_developer);
		mdeveloper.setOnClickListener(this);
		mlogo = (ImageView) findViewById(R.id.main_logo);
		mlogo.setOnClickListener(this);
		
		mmsg.setVerticalScrollBarEnabled(false);
		mmsg.setHorizontalScrollBarEnabled(false);
		
		mversion = (TextView) findViewById(R.id.main_version);
        mversion.setOnClickListener(this);
        // readUN runs before resumeStuff so the label shows the saved name rather than the
        // default. readSavedData fills BattleState before any other screen can be opened from
        // here.
        readUN();
        readSavedData();

        resumeStuff();
		
        preloadTask = new PreloadTask();
		preloadTask.execute(this);
		
		// PreloadTask always runs; BackgroundLoadTask only runs when SettingsStore.sendScores is
		// above 0.
		if (SettingsStore.sendScores > 0)
		{
			loadTask = new BackgroundLoadTask();
			loadTask.execute(this);
		}
		
		// If loadgameinprogress.txt exists, a warning screen opens. The file is taken as a sign
		// that an earlier load did not finish.
		if (fileExistenceChecker.exists(this, "loadgameinprogress.txt"))
		{
			showMessage(
				"WARNING\n\n" +
				"There seems to have been an issue loading the saved game data.\n\n" +
				"You can try again by hitting the PLAY button, or you can " +
				"change the username to 'forcenewgame' to bypass loading " +
				"the current ongoing saved game and force the app to start a " +
				"new game (the current ongoing saved game will be permanently lost). " +
				"If you force a new game, remember to change the username back to " +
				"normal or you'll just keep bypassing the saved game.\n\n" +
				"If there is a clear obvious issue with the app I will see " +
				"the flood of crash report and roll out an fix within 24 hours. " +
				"But if the issue only affects one device and the data is " +
				"messed up for one reason of another (bad storage, apps running " +
				"on the background stealing too much of the processing power at " +
				"the crucial moment, etc), there really isn't much I can do."
			);
		}
		
		// A saved turn above 18 shows the list of other games. A missing TUC.txt yields 0 and
		// shows the general series line.
		if (loadTurn2() > 18)	mseries.setText(
			"Four latest games by Sam Delaney\n" +
			":: Defending Spanish Republic 1936 ::\n" +
			":: Battle of Tinian 1944 ::\n" +
			":: Panzers to Baku 1942 ::\n" +
			":: The Union 1861 (American Civil War) ::"
		);
		else	mseries.setText("This campaign is part of the strategy game series developed by Sam Delaney since 2011 :: For the wargamers by a wargamer :: wargames.example");
		
		
		// This notice is started after the possible warning, so it is the later of the two
		// activities and lands above the warning when both open.
		showMessage(
			"FREE TURN-LIMITED DEMO VERSION\n\n" +
			"This is a free turn-limited no-ads no-tracking no-in-app-purchases demo " +
			"version of the game GREAT PATRIOTIC WAR 1941 by Sam Delaney.\n\n" +
			"The full game, that is a separate app, can be purchased in most countries " +
			"via either the Google Play Store or the Amazon App Store. The easiest way to " +
			"relocate the app in your preferred store is to go the website wargames.example\n\n" +
			"Your skill and wits, not the amount of money you pump into the in-app purchases, " +
			"decides your rank and score in the Hall of Fame." + "\n\n");

    }
    
    @Override
    protected void onDestroy()
    {
    	// Only tasks that are pending or running are cancelled, and cancel(true) may interrupt a
    	// background thread that is already running.
    	if (loadTask != null)	if (loadTask.getStatus() != AsyncTask.Status.FINISHED) loadTask.cancel(true);
    	if (preloadTask != null)	if (preloadTask.getStatus() != AsyncTask.Status.FINISHED) preloadTask.cancel(true);
    	super.onDestroy();
    }
    
    @Override
    protected void onResume()
    {
    	resumeStuff();
    	super.onResume();
    }
    
    @Override
    public void onWindowFocusChanged(boolean shown)
    {
    	if (shown)
    	{
    		// gameScreenOpened is 1 only after PLAY, so the task restarts once per return from the
    		// game screen, not on every focus gain.
    		if (gameScreenOpened==1)
    		{
    			gameScreenOpened = 0;
				if (SettingsStore.sendScores > 0)
    			{
    				loadTask = new BackgroundLoadTask();
    				loadTask.execute(this);
    			}
    		}
			
			// Rereads username.txt on every focus gain, so a name written to it while another
			// screen was open shows up here.
			readUN();
    		resumeStuff();
        }
    	
        super.onWindowFocusChanged(shown);
	}
}
