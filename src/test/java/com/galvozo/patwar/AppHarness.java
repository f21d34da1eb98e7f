/*
 * Base for the Robolectric tests: before each test it puts the app back into the state of a newly
 * started process. It also offers helpers to read and write private files, start Main, drain and
 * open the screens an activity starts, and tap views. freshProcess makes AsyncTasks run on the
 * calling thread, so background work started during setup has finished by the time startMain
 * returns.
 */
package com.galvozo.patwar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/** Shared set-up: a fresh process state, files made for the run, and the app's own navigation. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    @Before
    public void freshProcess() throws Exception {
        // Set before restartProcess and any start, so every task executed later in the test runs
        // at once; a test can still swap in its own executor afterwards, as
        // destroyCancelsUnfinishedTasks does.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        restartProcess();
        BattleState.battleTurn = 0;
        BattleState.battleSide = 0;
        BattleState.battleData = "";
    }

    /** What a new process holds: every SettingsStore field at its initial value, nothing loaded. */
    static void restartProcess() throws Exception {
        ClassLoader appLoader = SettingsStore.class.getClassLoader();
        byte[] bytes;
        // The class file is read as a resource through the app's loader and defined again in a
        // throwaway child loader. That copy runs SettingsStore's static initialisers anew, so it
        // holds the declared starting values that the live class may since have overwritten.
        try (InputStream in = appLoader.getResourceAsStream("com/galvozo/patwar/SettingsStore.class")) {
            bytes = in.readAllBytes();
        }
        // defineClass with a null name takes the name from the bytes; the child loader has the app
        // loader as parent, so the classes SettingsStore refers to still resolve.
        Class<?> fresh = new ClassLoader(appLoader) {
            Class<?> define() { return defineClass(null, bytes, 0, bytes.length); }
        }.define();
        for (Field field : fresh.getDeclaredFields()) {
            // Only static int fields are copied, and getField finds public fields only, so each
            // static int field of SettingsStore must be public or this throws
            // NoSuchFieldException.
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
                field.setAccessible(true);
                SettingsStore.class.getField(field.getName()).setInt(null, field.getInt(null));
            }
        }
        // Clearing loaded makes the next loadSettings read settings.txt again rather than return
        // the cached settingsValue.
        BattleState.loaded = false;
        BattleState.settingsValue = 0;
        BattleState.invalidCount = 0;
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void writeFile(String name, String text) throws Exception {
        Files.write(context().getFileStreamPath(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static String readFile(String name) throws Exception {
        File file = context().getFileStreamPath(name);
        // A missing file gives null rather than an empty string, so tests can tell a missing file
        // from an empty one.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }

    static ActivityController<Main> startMain() {
        return Robolectric.buildActivity(Main.class).setup();
    }

    /** Main once the notices it opens at start have been taken off its list of started screens. */
    static Main pastNotices(Main main) {
        // getNextStartedActivity removes each intent it returns, so the loop ends once the list is
        // empty.
        while (nextStarted(main) != null) { }
        return main;
    }

    /** The next screen the activity started, or null. */
    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the screen an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        // The intent must name an explicit component, since its class name is what gets built.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps a view of the activity by id. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
