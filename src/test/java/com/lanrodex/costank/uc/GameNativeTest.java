package com.lanrodex.costank.uc;

import android.content.Context;
import android.net.ConnectivityManager;

import com.lanrodex.comm.GameNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameNativeTest {
    private final AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

    @Test
    public void networkIsUsefulOnlyWithAnActiveNetwork() {
        assertTrue(GameNative.getNetWorkIsUsefull());
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(GameNative.getNetWorkIsUsefull());
    }
}
