/*
 * Only constants live here: seven SP_ string keys, a user-name key and eleven integer ids; nothing
 * is computed.
 */
package com.zenranex.official.sdk.config;

public class Contans
{
	public static final String SP_LOGIN_MSG = "login_msg";
	public static final String SP_Button_TYPE_KEY = "login_btn_type";
	public static final String SP_BUTTON_TYPE_VLUES = "login_btn_type_vlues";
	public static final String SP_TYPE = "commentType";
	public static final String SP_AREA_CODE = "LJ_Area_Code";
	public static final String SP_COMMENT_TYPE = "LJ_Comment_Type";
	public static final String SP_COMMENT_MSG = "LJ_Comment_MSG";
	/**
	 * The ids step by one from 20000 (LJVIEWID_01) to 20010 (LJVIEWID_11), so the suffix number
	 * plus 19999 gives each value.
	 */
	public static final int LJVIEWID_01 = 20000;
	public static final int LJVIEWID_02 = 20001;
	public static final int LJVIEWID_03 = 20002;
	public static final int LJVIEWID_04 = 20003;
	public static final int LJVIEWID_05 = 20004;
	public static final int LJVIEWID_06 = 20005;
	public static final int LJVIEWID_07 = 20006;
	public static final int LJVIEWID_08 = 20007;
	public static final int LJVIEWID_09 = 20008;
	public static final int LJVIEWID_10 = 20009;
	public static final int LJVIEWID_11 = 20010;
	public static final String UserName = "user";
}
