// Stand-in for the UC game SDK (not served, not rebuilt): only what AppActivity calls. It signs
// in locally, answers every payment unpaid and contacts no server; each effect is logged.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

/**
 * One shared instance holds the session for the whole app: initSDK stores the game parameters and
 * clears the sid and float button, and before any initSDK both login and logout answer -10. login
 * issues sid-1, sid-2 and so on from a counter that initSDK never resets. logout clears the sid
 * through the listener given to setLogoutNotifyListener, and throws if none was set. A float
 * button can only be created while a sid is held.
 */
public class UCGameSDK {
    private static final String TAG = "UCGameSDK-stub";
    private static final UCGameSDK SDK = new UCGameSDK();

    private UCCallbackListener<String> logoutListener;
    private GameParamInfo gameParams;
    private String sid;
    private int logins;
    private boolean floatButtonCreated;

    public static UCGameSDK defaultSDK() {
        return SDK;
    }

    private static void check(Object listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException("listener is null");
        }
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        logoutListener = listener;
    }

    public void setOrientation(UCOrientation orientation) {
        Log.i(TAG, "orientation " + orientation);
    }

    public void setLoginUISwitch(UCLoginFaceType faceType) {
        Log.i(TAG, "login UI " + faceType);
    }

    /** Starts a new session: nobody is logged in and there is no float button. */
    public void initSDK(Context context, UCLogLevel level, boolean debugMode, GameParamInfo params,
            UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        gameParams = params;
        sid = null;
        floatButtonCreated = false;
        Log.i(TAG, "init " + params + ",debug=" + debugMode + ",log=" + level);
        listener.callback(0, "init ok");
    }

    public void login(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        if (gameParams == null) {
            listener.callback(-10, "not inited");
            return;
        }
        sid = "sid-" + (++logins);
        Log.i(TAG, "logged in " + sid);
        listener.callback(0, "login ok");
    }

    public String getSid() {
        return sid;
    }

    public void logout() throws UCCallbackListenerNullException {
        check(logoutListener);
        if (gameParams == null) {
            logoutListener.callback(-10, "not inited");
        } else if (sid == null) {
            logoutListener.callback(-11, "not logged in");
        } else {
            Log.i(TAG, "logged out " + sid);
            sid = null;
            logoutListener.callback(0, "logout ok");
        }
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        check(listener);
        if (sid == null) {
            throw new UCFloatButtonCreateException("nobody is logged in");
        }
        floatButtonCreated = true;
        Log.i(TAG, "float button created");
    }

    public void showFloatButton(Activity activity, int x, int y, boolean visible) throws UCCallbackListenerNullException {
        Log.i(TAG, floatButtonCreated ? "float button visible=" + visible + " at " + x + "," + y : "no float button to show");
    }

    public void destoryFloatButton(Activity activity) {
        floatButtonCreated = false;
        Log.i(TAG, "float button destroyed");
    }

    public void submitExtendData(String type, JSONObject data) {
        Log.i(TAG, "extend data " + type + " " + data);
    }

    /** Billing is not rebuilt: every payment is answered unpaid, with no order. */
    public void pay(Context context, PaymentInfo payment, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        Log.i(TAG, "pay " + payment + ": not paid");
        listener.callback(-1, null);
    }

    public void exitSDK(Activity activity, final UCCallbackListener<String> listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listener.callback(-702, "exit"))
                .setNegativeButton("Continue", (dialog, which) -> listener.callback(-703, "continue"))
                .show();
        Log.i(TAG, "exit dialog shown");
    }
}
