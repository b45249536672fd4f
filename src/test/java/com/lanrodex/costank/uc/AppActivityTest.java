/*
 * Exercises AppActivity under Robolectric: each test launches it through its own
 * ActivityController and drives it through GameActivity's static script entry points or through
 * key events. Results are read back from logs under three tags, or from the alert dialog shadow:
 * the SDK's tag, JSBridge for script sent to the game, and MobclickAgent. logs() idles the main
 * looper first, so work queued there has run before the list is read. Several tests clear
 * ShadowLog partway through, so later assertions see only the effects of the step under test.
 */
package com.lanrodex.costank.uc;

import android.app.AlertDialog;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;

import com.lanrodex.comm.GameActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * JUnit builds a new test instance for each test method, so each test drives its own
     * controller; setup() takes the activity through create, start, resume and making it visible.
     */
    private final ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class);

    private AppActivity launch() {
        return app.setup().get();
    }

    /** Messages logged under the tag since the last clear, after queued work has run. */
    static List<String> logs(String tag) {
        // Idling first runs everything already posted to the main looper, so effects of queued
        // runnables are in the log before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    /**
     * The UC SDK logs each effect under this tag: init, login, float button changes, extend data,
     * pay and the exit dialog.
     */
    static List<String> sdk() {
        return logs("UCGameSDK-stub");
    }

    @Test
    public void startSetsUpViewScreenAndSdk() throws Exception {
        // A leftover Logcat.txt is planted first; createNewFile returning true proves the file was
        // not already there, so its absence after launch shows that launching deleted it.
        File oldLog = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Logcat.txt");
        assertTrue(oldLog.createNewFile());
        // These static values must surface in the init line checked at the end, as cpId=11,
        // gameId=22 and serverId=33.
        GameConfig.cpId = 11;
        GameConfig.gameId = 22;
        GameConfig.serverId = 33;
        AppActivity activity = launch();
        assertFalse(oldLog.exists());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The cast checks that the first child of the content frame is the cocos2d-x GL view.
        GLSurfaceView view = (Cocos2dxGLSurfaceView) content.getChildAt(0);
        // GLSurfaceView has no getter for its config chooser, so the private field and its size
        // fields are read by reflection.
        Field chooser = GLSurfaceView.class.getDeclaredField("mEGLConfigChooser");
        chooser.setAccessible(true);
        Object sizes = chooser.get(view);
        // The order is red, green, blue, alpha, depth and stencil: a 5-6-5 colour buffer with no
        // alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        assertEquals("5 6 5 0 16 8", size(sizes, "mRedSize") + " " + size(sizes, "mGreenSize") + " " + size(sizes, "mBlueSize")
                + " " + size(sizes, "mAlphaSize") + " " + size(sizes, "mDepthSize") + " " + size(sizes, "mStencilSize"));
        // The mask isolates FLAG_KEEP_SCREEN_ON from the other window flags.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // first=true,second=false is FeatureSwitch's toString, and debug=false,log=DEBUG follows
        // initSDK's own log format.
        assertTrue(sdk().contains("init cpId=11,gameId=22,serverId=33,first=true,second=false,debug=false,log=DEBUG"));
    }

    /**
     * The chooser's class is found at runtime, so a missing field name fails with
     * NoSuchFieldException rather than giving a wrong size.
     */
    private static int size(Object chooser, String name) throws Exception {
        Field field = chooser.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(chooser);
    }

    @Test
    public void sdkInitFromScriptInitsAgain() {
        launch();
        // Clearing drops the init logged during launch, so exactly one init line means the script
        // call ran initSDK once more.
        ShadowLog.clear();
        GameActivity.jsSdkinit();
        assertEquals(1, sdk().stream().filter(m -> m.startsWith("init ")).count());
    }

    @Test
    public void loginHandsSidToScriptAndShowsFloatButton() {
        launch();
        GameActivity.jsSdkLogin();
        // The sid is read back rather than hard-coded because it depends on how many logins the
        // SDK has counted so far.
        String sid = UCGameSDK.defaultSDK().getSid();
        // The script receives one call with a two-element array; the trailing comma before the
        // closing bracket is part of the expected text.
        assertEquals("[GameSdk.callbackLogin([\"uc\", \"" + sid + "\",]);]", logs("JSBridge").toString());
        // The last SDK line must be the float button shown at 100,50, so creating and showing the
        // button both follow the login.
        assertEquals("float button visible=true at 100,50", sdk().get(sdk().size() - 1));
    }

    @Test
    public void roleDataGoesToSdkOnlyWhenItIsAJsonObject() {
        launch();
        GameActivity.jsSubmitRoleData("{\"roleId\":\"7\"}");
        // An object reaches submitExtendData under the type loginGameRole and prints back as the
        // same JSON.
        assertTrue(sdk().contains("extend data loginGameRole {\"roleId\":\"7\"}"));
        ShadowLog.clear();
        // A JSON array is rejected: nothing reaches the SDK and one error line is logged under
        // GameSDK.
        GameActivity.jsSubmitRoleData("[7]");
        assertTrue(sdk().isEmpty());
        assertEquals("[玩家数据错误]", logs("GameSDK").toString());
    }

    @Test
    public void appInfoComesFromTheManifest() {
        launch();
        assertEquals(1, GameActivity.getVersionCode());
        assertEquals("1.0", GameActivity.getVersionName());
        assertEquals("uc", GameActivity.getGameChannel());
    }

    @Test
    public void analyticsSessionFollowsResumeAndPause() {
        launch();
        // The resume done by setup and this pause must log exactly one session start and then one
        // session end, both carrying the package name.
        app.pause();
        assertEquals("[session start com.lanrodex.costank.uc, session end com.lanrodex.costank.uc]",
                logs("MobclickAgent").toString());
    }

    @Test
    public void backKeyShowsExitDialogOnceAndOtherKeysPassOn() {
        AppActivity activity = launch();
        // This event is used twice: first with repeat count 1, then unchanged with repeat count 0.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // A repeated back press and the key-up that follows are both consumed, yet neither may
        // open a dialog.
        assertTrue(activity.dispatchKeyEvent(KeyEvent.changeTimeRepeat(down, 0, 1)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Other keys are not consumed, so dispatch returns false.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        // Only a back key-down with repeat count 0 opens the exit dialog.
        assertTrue(activity.dispatchKeyEvent(down));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button is Continue; after the click has been processed the dialog is gone
        // and the activity keeps running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unpaidPaymentLeavesNoOrder() {
        launch();
        // An unpaid answer sends nothing to the script and leaves the order id as an empty string,
        // not null.
        GameActivity.jsSdkPay();
        assertTrue(logs("JSBridge").isEmpty());
        assertEquals("", GameActivity.jsSdkGetOrderId());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void paidOrderReachesScriptUntilReset() throws Exception {
        AppActivity activity = launch();
        // payResultListener is a private field of AppActivity, so it is reached by reflection in
        // order to deliver code 0 with an order.
        Field listener = AppActivity.class.getDeclaredField("payResultListener");
        listener.setAccessible(true);
        // The billing stand-in answers unpaid: here the test answers as a paying SDK would.
        ((UCCallbackListener<OrderInfo>) listener.get(activity)).callback(0, new OrderInfo("T1", 6, 1, "test"));
        // Order T1 (amount 6, pay way 1) yields a callback with no arguments; the script fetches
        // the id separately.
        assertEquals("[GameSdk.callbackPay();]", logs("JSBridge").toString());
        assertEquals("T1", GameActivity.jsSdkGetOrderId());
        // The reset clears the stored order id back to an empty string.
        GameActivity.jsResetPayState();
        assertEquals("", GameActivity.jsSdkGetOrderId());
    }

    @Test
    public void logoutTellsScriptAndLogsInAgain() {
        launch();
        GameActivity.jsSdkLogin();
        String sid = UCGameSDK.defaultSDK().getSid();
        // The log is cleared after the login so that the checks below see only the effects of the
        // logout.
        ShadowLog.clear();
        GameActivity.jsSdkLogout();
        assertTrue(logs("JSBridge").contains("GameSdk.callbackLogout();"));
        assertTrue(sdk().contains("float button destroyed"));
        // A different sid afterwards shows that the logout was followed by a new login.
        assertNotEquals(sid, UCGameSDK.defaultSDK().getSid());
    }

    @Test
    public void logoutWithNobodyLoggedInLogsIn() {
        launch();
        // With nobody logged in, the SDK answers the logout with a non-zero code, and a login must
        // follow instead of a logout callback.
        GameActivity.jsSdkLogout();
        assertTrue(sdk().stream().anyMatch(m -> m.startsWith("logged in ")));
        assertFalse(logs("JSBridge").contains("GameSdk.callbackLogout();"));
    }

    @Test
    public void toolbarHidesAndShowsTheFloatButton() {
        launch();
        GameActivity.jsSdkLogin();
        ShadowLog.clear();
        GameActivity.jsHideToolBar();
        GameActivity.jsShowToolBar();
        // Hiding destroys the float button; showing creates it again before making it visible, and
        // the expected list fixes that order.
        assertEquals("[float button destroyed, float button created, float button visible=true at 100,50]", sdk().toString());
    }

    @Test
    public void exitFromScriptShowsTheExitDialog() {
        launch();
        // jsExit must open a dialog that is showing at once, with no idling in between.
        GameActivity.jsExit();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
