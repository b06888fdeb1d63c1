/*
 * Mutable static sizes: a 960x540 base and an 800x480 screen.
 */
package com.garrafen.sqzj.base;

public class BaseConstant { 

	//用于控制游戏内尺寸
	public static int BASE_WIDTH= 960;
	public static int BASE_HEIGHT= 540; 
	public static int SCREEN_WIDTH= 800;
	public static int SCREEN_HEIGHT= 480; 
}
