/*
 * Runs the app as a manual harness rather than a set of assertions. ShadowLog goes to standard
 * output, the activity is brought up, and the host's memory figures replace the device's. Each
 * step from the steps property then runs in turn, and the main looper is idled after every step. A
 * step is back, tap with a button label, or the name of a public static method of GameActivity or
 * GameNative with at most one string argument; results that are not void are printed after "=".
 * The final pause and destroy let session-end logging appear too.
 */
package com.lanrodex.costank.uc;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;

import com.lanrodex.comm.GameActivity;
import com.lanrodex.comm.GameNative;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Android (Robolectric) launches AppActivity, then the steps in -Dsteps run as the
 * game's script would call them, e.g. -Dsteps='jsSdkLogin; jsSubmitRoleData {"roleId":"7"}; back; tap Continue'.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // Unlike setup(), this chain skips postCreate and never makes the activity visible.
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).create().start().resume();
        // Robolectric's device reports no memory: give it this machine's.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // /proc/meminfo gives kB, hence the * 1024; for example "MemTotal: 16384000 kB" splits
        // into three fields and gives 16777216000 bytes. On hosts without this file, readAllLines
        // throws and the run fails.
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            String[] field = line.split("\\s+");
            if (field[0].equals("MemTotal:")) memory.totalMem = Long.parseLong(field[1]) * 1024;
            if (field[0].equals("MemAvailable:")) memory.availMem = Long.parseLong(field[1]) * 1024;
        }
        shadowOf((ActivityManager) app.get().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Steps are split on every ';', so an argument that holds a semicolon is cut in two; empty
        // steps, such as the one after a trailing ';', are skipped.
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("> " + step);
            // With a limit of 2, everything after the first space stays one argument, so JSON
            // containing spaces reaches the method whole.
            String[] words = step.split(" ", 2);
            if (step.equals("back")) {
                // A key-down then a key-up makes one full, non-repeated press.
                app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (words[0].equals("tap")) {
                tap(ShadowAlertDialog.getLatestAlertDialog(), words[1]);
            } else {
                Method method = find(words[0]);
                // The target is null, so the method must be static; a step with text passes it as
                // one String, which throws if the method takes another type or no argument.
                Object result = words.length > 1 ? method.invoke(null, words[1]) : method.invoke(null);
                if (method.getReturnType() != void.class) System.out.println("= " + result);
            }
            // Idling after each step lets posted work and dialog clicks finish before the next
            // step starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
        app.pause().destroy();
    }

    /**
     * Returns the first public method with that name, searching GameActivity before GameNative;
     * parameter types are ignored, so among overloads whichever getMethods lists first is used.
     */
    private static Method find(String name) {
        for (Class<?> type : new Class<?>[] {GameActivity.class, GameNative.class}) {
            for (Method method : type.getMethods()) {
                if (method.getName().equals(name)) return method;
            }
        }
        throw new IllegalArgumentException("no such method: " + name);
    }

    /**
     * Tries the positive, negative and neutral buttons in turn; with no dialog, or one that is not
     * showing, every lookup gives null and the call throws, as "tap Continue" does before any back
     * press.
     */
    private static void tap(AlertDialog dialog, String label) {
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button button = dialog == null || !dialog.isShowing() ? null : dialog.getButton(which);
            if (button != null && label.equals(button.getText().toString())) {
                button.performClick();
                return;
            }
        }
        throw new IllegalArgumentException("no button " + label + " in a showing dialog");
    }
}
