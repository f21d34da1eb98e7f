/*
 * Boots the app under Robolectric the way a launcher would and prints what the start screen and
 * its notices show, without asserting anything. Files from the folder named by -Dfiles are copied
 * into private storage first, so a run can start from chosen saved data. AsyncTasks run on the
 * calling thread, so the last line shows whether the score upload removed hofscores.txt.
 */
package com.galvozo.patwar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.galvozo.lite.patwar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as Android does: the manifest's Application, then its launcher
 * activity, and prints what the start screen shows and the notices that open. Files in the folder
 * named by -Dfiles are copied into the app's private files first. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void start() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context app = RuntimeEnvironment.getApplication();
        String files = System.getProperty("files");
        if (files != null) {
            // -Dfiles must name an existing directory, and Files.copy refuses to overwrite, so no
            // file there may share a name with one already in private storage.
            for (File file : new File(files).listFiles()) {
                Files.copy(file.toPath(), app.getFileStreamPath(file.getName()).toPath());
            }
        }
        // The launch intent comes from the manifest, so the probe follows whichever activity is
        // declared as launcher instead of naming Main.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Launcher:    " + launcher.getName());
        System.out.println("\n" + text(main, R.id.main_headline));
        System.out.println("\n" + text(main, R.id.main_version));
        System.out.println("\n" + text(main, R.id.main_conflict_series));
        // Started intents come back newest first, so the notices print from the one on top
        // downward; each is opened as Anyview whatever class the intent names.
        for (Intent notice; (notice = shadowOf(main).getNextStartedActivity()) != null; ) {
            Activity screen = Robolectric.buildActivity(Anyview.class, notice).setup().get();
            System.out.println("\n--- notice ---\n" + text(screen, R.id.anyview_text));
        }
        // BackgroundLoadTask deletes the file only on a 200 answer, so true here means the upload
        // was skipped, refused or unreachable.
        System.out.println("hofscores.txt left unsent: " + app.getFileStreamPath("hofscores.txt").exists());
    }
}
