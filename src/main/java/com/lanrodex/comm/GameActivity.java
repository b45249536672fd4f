/*
 * Base Cocos2d-x activity that links the game script to a channel SDK. Script calls the static js*
 * methods, which forward through the static instance me to overridable gameSdk* hooks. A subclass
 * reports results back through the jsCallback* methods, which evaluate GameSdk script calls on the
 * GL thread. onCreate must run before any of this, since it sets me, gives this activity to
 * GameUmeng and GameNative, and starts a logcat process that onDestroy stops.
 */
package com.lanrodex.comm;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class GameActivity extends Cocos2dxActivity{
	/**
	 * Set in onCreate; every static method here dereferences it, so none may run before the
	 * activity is created.
	 */
	private static GameActivity me=null;
	
	/**
	 * Rebuilt from scratch on each jsCallbackLogin.
	 */
	private static String loginStr="";
	// Set by the channel activity when a payment succeeds; emptied by jsResetPayState.
	protected static String orderId="";
	private Process logcatProcess=null;
	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        me=this;
        // Keeps the display on while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //crash handle
        String savePath = getFilesDir().getPath();		//app private data path
        String logFilePath = savePath + "/Logcat.txt";
        Log.e("10245===========================",savePath);
        File logFile = new File(logFilePath);
        // Removing the old file makes each launch's log start empty.
        if(logFile.exists())
        {
        	logFile.delete();
        }
        
        try {
            // logcat runs as a separate process writing into the app's private files directory until
            // onDestroy stops it; a start failure is only logged.
            logcatProcess = Runtime.getRuntime().exec("logcat -f"+logFilePath);
        } catch (IOException e) {
            Log.e("create logfile fail", "===============");
        }
        // GameNative's methods read the context stored here, so they depend on this call.
        GameUmeng.setContext(this);
        GameNative.setContext(this);
    }
	
	/**
	 * Default hooks that do nothing (init only logs); a channel subclass overrides the ones it
	 * supports, and the js* methods reach those overrides through me.
	 */
	public void gameSdkInit(){
		Log.d("GameSDK", "parent");
	};
	
	public void gameSdkLogin(){
		
	};

	public void gameSdkSubmitRoleData(String inData){
		
	}
	
	public void gameSdkLogout(){
		
	};
	
	public void gameSdkPay(){
		
	}
	
	public void gameSdkExit(){
		
	}
	
	public void gameSdkShowToolbar(){
		
	}
	
	public void gameSdkHideToolbar(){
		
	}
	
	public void onKeybackClicked(){
		
	}
	
	
	public static int getVersionCode(){
		// Stays -1 when the package lookup fails.
		int versionCode = -1;
		try { 
			PackageManager manager = me.getPackageManager(); 
		    PackageInfo info = manager.getPackageInfo(me.getPackageName(), 0); 
		    versionCode = info.versionCode; 

		} catch (PackageManager.NameNotFoundException e) {
			Log.e("get version code error","can not get version code"); 
		} 
		return versionCode;
	}
	
	public static String getVersionName(){
		String versionName = "";
		try { 
			PackageManager manager = me.getPackageManager(); 
		    PackageInfo info = manager.getPackageInfo(me.getPackageName(), 0); 
		    versionName = info.versionName; 

		} catch (PackageManager.NameNotFoundException e) {
			Log.e("get version name error","can not get version name"); 
		} 
	    return versionName;
	}
	
	/**
	 * Reads the GAME_CHANNEL meta-data string from the manifest; returns "" when the package is
	 * not found.
	 */
	public static String getGameChannel(){
		String channel = "";
		try { 
		    ApplicationInfo info = me.getPackageManager()
		            .getApplicationInfo(me.getPackageName(),
		            PackageManager.GET_META_DATA);
		    channel = info.metaData.getString("GAME_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
		    Log.e("GameSDK", "GAME_CHANNEL not found");
		    channel = "";
		}
		return channel;
	}

	
	/*-----通过js调用的--------*/
	public static void jsSdkinit(){
		me.gameSdkInit();
	}
	public static void jsSdkLogin(){
		me.gameSdkLogin();
	}
	public static void jsSdkLogout(){
		me.gameSdkLogout();
	}
	
	public static void jsSdkPay(){
		me.gameSdkPay();
	}
	
	/**
	 * Returns "" until a payment success stores an id, and again after jsResetPayState.
	 */
	public static String jsSdkGetOrderId(){
		return orderId;
	}
	
	public static void jsResetPayState(){
		orderId="";
	}
	
	public static void jsShowToolBar(){
		me.gameSdkShowToolbar();
	}
	
	public static void jsHideToolBar(){
		me.gameSdkHideToolbar();
	}
	
	public static void jsExit(){
		me.gameSdkExit();
	}
	
	/**
	 * 提交玩家数据 loginGameRole
	 */
	public static void jsSubmitRoleData(String inData){
		me.gameSdkSubmitRoleData(inData);
	}
	
	/*-----js回调--------*/
	public void jsCallbackLogin(String[] params){
		// Traced for channel "ch" and params {"abc"}: the loop yields the script
		// GameSdk.callbackLogin(["ch", "abc",]);.
		loginStr="[\""+getGameChannel()+"\", \"";
		for(int i=0;i<params.length;i++){
			loginStr+=params[i]+"\",";
		}
		loginStr+="]";
		Log.e("GameSdk","login ===="+loginStr);
		evalOnGLThread("GameSdk.callbackLogin("+loginStr+");");
	}
	
	public void jsCallbackLogout(){
		evalOnGLThread("GameSdk.callbackLogout();");
	}
	
	public void jsCallbackPay(){
		evalOnGLThread("GameSdk.callbackPay();");
	}
	
	/**
	 * Posted with runOnGLThread so evalString runs on the Cocos2d-x GL thread rather than the
	 * caller's thread, such as the UI thread that SDK callbacks use.
	 */
	private void evalOnGLThread(final String script){
		this.runOnGLThread(new Runnable(){
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(script);
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		GameUmeng.onResume(); 
	};
	
	@Override
	public void onPause() {
		super.onPause();
		GameUmeng.onPause(); 
	};
	
	@Override
	public void onDestroy() {
		// Ends the logcat process that onCreate started; it is null if exec failed.
		if(logcatProcess!=null){
			logcatProcess.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Arguments are red, green, blue, alpha, depth and stencil bits: RGB565 colour without
		// alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	/*
	 * 监听Android的hard按钮事件 
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed for every action so the system never handles it; only the first
		// ACTION_DOWN (repeat count 0) calls onKeybackClicked, so holding the key fires once.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			if(event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount()==0){
				this.onKeybackClicked();
			}
			return true;
		}else{
			return super.dispatchKeyEvent(event);
		}
	}
	
}
