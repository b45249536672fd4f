/*
 * Static helpers that report network and memory state using a Context stored by setContext, which
 * GameActivity.onCreate calls; any query made before then fails on the null context.
 */
package com.lanrodex.comm;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;

public class GameNative{
	public static Context context=null;
	public static void setContext(Context ct){
		context=ct;
	}
	
	public static boolean getNetWorkIsUsefull(){
		 ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		 // False when there is no active network; otherwise whether that network is available.
		 return manager.getActiveNetworkInfo()!=null? manager.getActiveNetworkInfo().isAvailable() : false;
	}
	
	/**
	 * Device memory in whole megabytes, truncated, from ActivityManager.MemoryInfo.
	 */
	public static int getTotalMemory(){
		// Bytes become whole megabytes by truncating division, e.g. 3,221,225,472 / 1,048,576 =
		// 3072.
		return (int)(getMemoryInfo().totalMem/(1024*1024));
	}
	
	public static int getAvailMemory(){
		return (int)(getMemoryInfo().availMem/(1024*1024));
	}
	
	private static ActivityManager.MemoryInfo getMemoryInfo(){
		ActivityManager.MemoryInfo info=new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return info;
	}
	
	public static int getUsedMemorySize(){
		// Java heap in use (totalMemory minus freeMemory), in megabytes; if the try fails, -1 /
		// 1,048,576 truncates to 0.
		long usedMemSize = -1;
          
        try{  
        	Runtime runtime = Runtime.getRuntime();
            long freeSize = runtime.freeMemory();
            usedMemSize = runtime.totalMemory() - freeSize; 
        }catch(Exception e){  
            e.printStackTrace();  
        } 
        return (int)(usedMemSize/(1024*1024));
	}
}
