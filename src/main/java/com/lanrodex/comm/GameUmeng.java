/*
 * Keeps one shared context and passes it to MobclickAgent on each resume and pause, so analytics
 * sessions follow the activity's lifecycle.
 */
package com.lanrodex.comm;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The context must be set through setContext before the session is resumed or paused.
 */
public class GameUmeng{
	public static Context context=null;
	public static void setContext(Context ct){
		context=ct;
	}
	
	public static void onResume(){
		MobclickAgent.onResume(context);
	}
	
	public static void onPause(){
		MobclickAgent.onPause(context);
	}
}
