// Stand-in for the cocos2d-x engine's script bridge: there is no script engine, so it logs
// the script it is given, which is what the game's script would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.i("JSBridge", value);
    }
}
