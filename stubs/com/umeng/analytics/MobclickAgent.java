// Stand-in for Umeng analytics (not served): logs the start and end of a session.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onResume(Context context) {
        Log.i("MobclickAgent", "session start " + context.getPackageName());
    }

    public static void onPause(Context context) {
        Log.i("MobclickAgent", "session end " + context.getPackageName());
    }
}
