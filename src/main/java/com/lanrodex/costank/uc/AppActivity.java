/*
 * Channel activity that puts the UC game SDK behind GameActivity's hooks. onCreate sets me and
 * then runs init, which registers a logout-notification listener and starts the SDK with the ids
 * in GameConfig. Login, payment and logout results come back through SDK callbacks, which re-enter
 * init or login, show or remove the float button, and call the inherited jsCallback* methods so
 * the script learns the outcome. Float-button work and login are posted to the UI thread. Exit
 * goes through exitSDK, and only code -702 ends the process.
 */
package com.lanrodex.costank.uc;

import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.lanrodex.comm.GameActivity;

import org.json.JSONObject;

public class AppActivity extends GameActivity{
    /**
     * A separate field from GameActivity.me; both point at this activity once onCreate has run.
     */
    private static AppActivity me=null;
    /**
     * Passed to PaymentInfo.setAmount by gameSdkPay.
     */
    private float amount=0;
    /**
     * Only status 0 with a non-null order is handled: it is printed, its id is kept for
     * jsSdkGetOrderId and the script is called back; other codes are ignored.
     */
    private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>(){
        @Override
        public void callback(int statuscode, OrderInfo orderInfo) {
             if(statuscode==0 && orderInfo != null){
                  // 指定订单为支付成功
                  String paidOrderId = orderInfo.getOrderId();
                  float orderAmount = orderInfo.getOrderAmount();
                  int payWay = orderInfo.getPayWay();
                  String payWayName = orderInfo.getPayWayName();
                  System.out.print(paidOrderId + "," + orderAmount + "," + payWay + "," + payWayName);
                  // Stores the id in the inherited static orderId, where jsSdkGetOrderId returns
                  // it to the script.
                  orderId = paidOrderId;
                  jsCallbackPay();
             }
    }};

    @Override
    public void onCreate(Bundle savedInstanceState){
        // Set before gameSdkInit runs, because initSDK receives me as its activity.
        me=this;
        super.onCreate(savedInstanceState);
        gameSdkInit();
    }

    @Override
    public void gameSdkInit(){
        Log.d("GameSDK","child");
        try {
            // Each call registers this listener again. Code -10 re-runs init, -11 logs in, 0
            // tells the script, removes the float button and logs in again, and -2 calls the
            // logout hook.
            UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
                // 登出状态监听
                @Override
                public void callback(int statuscode, String msg) {
                    Log.e("UCGameSDK", "游戏接收到用户退出通知。" + msg + statuscode);
                    // A -10 here and in the login callback both re-enter gameSdkInit, which
                    // registers the notify listener and runs initSDK again.
                    if (statuscode == -10) {
                        AppActivity.this.gameSdkInit();
                    }
                    if (statuscode == -11) {
                        AppActivity.this.gameSdkLogin();
                    }
                    if (statuscode == 0) {
                        AppActivity.this.jsCallbackLogout();
                        AppActivity.this.gameSdkDestoryFloatButton();
                        AppActivity.this.gameSdkLogin();
                    }
                    if (statuscode == -2) {
                        AppActivity.this.gameSdkLogout();
                    }
                }
            });

        } catch (UCCallbackListenerNullException e) {
        }
        try {

            // The ids come from GameConfig's static fields.
            GameParamInfo gpi = new GameParamInfo();
            gpi.setCpId(GameConfig.cpId);
            gpi.setGameId(GameConfig.gameId);
            gpi.setServerId(GameConfig.serverId);
            gpi.setFeatureSwitch(new FeatureSwitch(true, false));
            // 参数设定横竖屏
            UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
            // 参数设置登录界面
            UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
            // Its callback only logs: code 0 adds a success line, and any other code has no
            // further effect. Any exception from setup is printed and init ends there.
            UCGameSDK.defaultSDK().initSDK(me, UCLogLevel.DEBUG, GameConfig.debugMode, gpi, new UCCallbackListener<String>() {
                @Override
                public void callback(int code, String msg) {
                    Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据"
                            + " msg:" + msg + ",code:" + code + ",debug:" + GameConfig.debugMode + "\n");
                    switch (code) {
                        case 0:
                            Log.d("UCGameSDK","SDK 初始化成功");
                            break;
                        default:
                    }
                }
            });
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        } catch (Exception mce) {
            mce.printStackTrace();
        }
    }


    @Override
    public void gameSdkLogin(){
        // Posted to the UI thread, so callers return before the SDK login starts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
                        @Override
                        public void callback(int code, String msg) {
                            Log.e("UCGameSDK","UCGameSdk登录接口返回数据:code="+code+",msg="+msg);
                            // On success the SDK session id is the only element passed to
                            // jsCallbackLogin, and then the float button is created and shown.
                            // Code -10 re-runs init, and any other code is only logged.
                            if (code == 0)
                            {
                                // 成功
                                String sid = UCGameSDK.defaultSDK().getSid();
                                String[] args = {sid};
                                me.jsCallbackLogin(args);
                                AppActivity.this.gameSdkCreateFloatButton();
                                AppActivity.this.gameSdkShowFloatButton();
                            }
                            if (code == -10)
                            {
                                // sdk初始化失败
                                AppActivity.this.gameSdkInit();
                            }
                        }
                    };
                    UCGameSDK.defaultSDK().login(me, loginCallbackListener);
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建悬浮按钮
     */
    public void gameSdkCreateFloatButton(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the UI thread; a null-listener or create failure is printed and the
                    // button is not made.
                    UCGameSDK.defaultSDK().createFloatButton(me, new UCCallbackListener<String>(){
                        @Override
                        public void callback(int statuscode, String data) {
                            Log.d("SelectServerActivity`floatButton Callback", "statusCode == "+statuscode+"  data == "+data);
                        }});
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                } catch (UCFloatButtonCreateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示悬浮按钮
     */
    public void gameSdkShowFloatButton(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Posted after the create step, so when both are queued from one thread the
                    // create runs first.
                    UCGameSDK.defaultSDK().showFloatButton(me, 100, 50, true);
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 销毁悬浮按钮
     */
    public void gameSdkDestoryFloatButton(){
       runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike create and show, this call has no exception handling.
                UCGameSDK.defaultSDK().destoryFloatButton(me);
            }
        });
    }

    @Override
    public void gameSdkPay() {
        // 参数示例
        PaymentInfo pInfo = new PaymentInfo();
        // Fixed order details plus the amount field; the outcome arrives in payResultListener, and
        // a null-listener exception is dropped without logging.
        pInfo.setCustomInfo("callback");
        pInfo.setServerId(0);
        pInfo.setRoleId("102");
        pInfo.setRoleName("游戏角色名");
        pInfo.setGrade("12");
        pInfo.setNotifyUrl("http://192.168.1.1/notifypage.do");
        pInfo.setAmount(amount);
        try {
            UCGameSDK.defaultSDK().pay(getApplicationContext(), pInfo, payResultListener);
        } catch (UCCallbackListenerNullException e) {
        }
    }

    @Override
    public void gameSdkLogout(){
        try {
            UCGameSDK.defaultSDK().logout();
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void gameSdkShowToolbar(){
        // Create and show are both queued on the UI thread and run in that order.
        gameSdkCreateFloatButton();
        gameSdkShowFloatButton();
    }

    @Override
    public void gameSdkHideToolbar(){
        gameSdkDestoryFloatButton();
    }

    @Override
    public void gameSdkExit(){
        // Exit uses the same exitSDK path as the back key.
        onKeybackClicked();
    }

    @Override
    public void gameSdkSubmitRoleData(String inData){
        Log.e("GameSdk", "========================提交玩家数据");
        try{
            // inData must be a JSON object string; a parse or submit failure is caught and only
            // logs a generic error, and the success line is logged only when submitExtendData
            // returns normally.
            JSONObject jsonExData = new JSONObject(inData);
            Log.e("GameSdk","role data=== "+jsonExData.toString());
            UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
            Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");
        }catch(Exception e){
            Log.e("GameSDK", "玩家数据错误");
        }
    }

    @Override
    public void onResume(){
        // Only calls super, which still forwards the pause and resume events to GameUmeng.
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onKeybackClicked(){
        Log.e("GameSdk","on key back clicked");
        // Only callback code -702 removes the float button and ends the process with
        // System.exit(0); any other code leaves the app running.
        UCGameSDK.defaultSDK().exitSDK(me, new UCCallbackListener<String>() {
            @Override
            public void callback(int code, String msg) {
                if (-703 != code && -702 == code){
                    AppActivity.this.gameSdkDestoryFloatButton();
                    System.exit(0);
                }
            }
        });
    }
}
