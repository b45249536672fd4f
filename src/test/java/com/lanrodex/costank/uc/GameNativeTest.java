/*
 * Checks GameNative's static device queries against values planted in Robolectric's system-service
 * shadows. The field initializer builds the activity and sets it up before each test method runs.
 */
package com.lanrodex.costank.uc;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;

import com.lanrodex.comm.GameNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameNativeTest {
    private final AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

    @Test
    public void networkIsUsefulOnlyWithAnActiveNetwork() {
        assertTrue(GameNative.getNetWorkIsUsefull());
        // The first check relies on the shadow's default active network; clearing it must turn the
        // answer to false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(GameNative.getNetWorkIsUsefull());
    }

    @Test
    public void memoryIsReportedInWholeMegabytes() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 2048L * 1024 * 1024;
        // One byte over 512 MiB still reports 512, so bytes are cut down to whole megabytes, not
        // rounded up; 2048 MiB in total gives 2048.
        info.availMem = 512L * 1024 * 1024 + 1;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        assertEquals(2048, GameNative.getTotalMemory());
        assertEquals(512, GameNative.getAvailMemory());
    }
}
