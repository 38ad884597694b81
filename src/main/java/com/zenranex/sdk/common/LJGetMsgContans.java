/*
 * Defines string identifiers for Facebook and Line message requests. Callers must match the exact
 * values, whose case and wording differ from the constant names.
 */
package com.zenranex.sdk.common;

public class LJGetMsgContans {

	public static final String FB_ME = "FB_Me";
	public static final String FB_MYFRIENDS = "FB_MyFriends";
	public static final String LINE_ME = "Line_Me";
	// 邀请用户使用app
	public static final String FB_INVITE_FREINDS = "invite_friends";
	// 标签好友,游戏之间
	public static final String FB_TAGGABLE_FRIENDS = "taggable_friends";

}
