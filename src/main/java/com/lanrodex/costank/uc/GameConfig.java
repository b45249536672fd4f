package com.lanrodex.costank.uc;

/**
 * Values passed to the UC SDK at init; debugMode also appears in the init log.
 */
public class GameConfig {
	// 游戏cp id
	public static int cpId = 0 ;
	// 应用的游戏id
	public static int gameId = 0 ;
	// 服务器id

	public static int serverId = 0 ;

	//调试模式
	public static boolean debugMode=false;
}
