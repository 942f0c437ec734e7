/*
 * Integer codes for auxiliary functions, passed as funcType to Extend's support checks and call
 * methods; real-name registration and splash are also checked directly elsewhere in this code.
 */
package com.melrorio;

/**
 * 功能类型
 * */
public class FuncType {
	public static final int UNDEFIEND = 0;
	public static final int ENTER_BBS = 101;
	public static final int ENTER_PLATFORM = 102; //进入平台账号中心
	public static final int SHOW_TOOLBAR = 103;// 显示悬浮球
	public static final int HIDE_TOOLBAR = 104; //隐藏悬浮球
	public static final int REAL_NAME_REGISTER = 105; //实名制界面的显示
	public static final int ANTI_ADDICTION_QUERY = 106;  //防沉迷信息
	public static final int SWITCH_ACCOUNT = 107; //切换账号
	public static final int SHARE = 108; //分享
	public static final int CUSTOM = 109; //自定义
	public static final int SPLASH = 120;
}
