/*
 * Holds the client's shared constant values: the SQLite file name, the server port and host,
 * result codes such as SUCCESS, FAIL and NOLOGIN, state codes, and small 0/1 selector values.
 */
package com.garrafen.sqzj;

import com.garrafen.sqzj.base.BaseConstant;

public class Constant extends BaseConstant{
	public static final String SQLITENAME = "sqzj.db";
	public static final int TCP_PORT = 7518;
	public static final String SERVER_HOST = "203.0.113.10";
	
	//异常返回码
	public static final int BACK_MSG_PAR_EXEP = -1;
	public static final int BACK_MSG_NOLOGIN = -2;

	public  static final int chuZhan= 1;//出战
	public  static final int kongXian= 0;//空闲
	public  static final int duanLian= 2;//锻炼
	public  static final int SUCCESS=0;
	public  static final int FAIL=1;
	public  static final int NOLOGIN=2;
	/**
	 * Declared as Object holding a boxed Integer 3, unlike the int codes beside it; it continues
	 * the sequence SUCCESS 0, FAIL 1, NOLOGIN 2.
	 */
	public  static final Object EXCEPTION=3;//异常捕获
	public  static final int INVALID_INDEX=-1;//无效索引参数；
	public  static final int ronghe=2;
	
	public static final int mcoin = 0;
	public static final int hcoin = 1;
	/**
	 * duanlian (1) and duanLian (2) are separate constants with different values; mcoin/hcoin and
	 * fuhua/duanlian are each their own 0/1 pair.
	 */
	public static final int duanlian = 1;
	public static final int fuhua = 0;
	public static final String JFDM = "006031802";
	public static final String SEND_UPDATE_USERINFO = "updatehome";
}
