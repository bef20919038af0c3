/*
 * Holds the string names of the server actions the app calls, grouped into order and service
 * actions and user account actions.
 */
package com.example.laipai.api;

public class URLConstants {
	
	public static final String INIT = "init";
	public static final String DETAIL_SERVICE = "detailService";
	public static final String ADD_ORDER = "addOrder";
	public static final String PRE_PAY_INFO = "prepay";
	public static final String LIST_ORDER = "listOrder";
	public static final String DETAIL_ORDER = "detailOrder";
	public static final String OPER_ORDER = "operOrder";
	public static final String ADD_PAY_CMT = "addPayCmt";
	/**
	 * The constant names do not always match their values, for example COMMENT_LIST holds
	 * listPayCmt and ORDER_CHECK holds alipayCheck, so search by value when tracing a request.
	 */
	public static final String COMMENT_LIST = "listPayCmt";
	public static final String ORDER_CHECK = "alipayCheck";
	public static final String SHOW_STYLE_LIST = "showStyleList";
	public static final String SHARE_REPORT = "report";
	
	/*user*/
	public static final String USER_REGISTER = "register";
	public static final String CHECK_CODE = "checkCode";
	public static final String USER_LOGIN = "login";
	public static final String FIND_PWD = "findPwd";
	public static final String MODIFY_PWD = "modifyPwd";
	
}
