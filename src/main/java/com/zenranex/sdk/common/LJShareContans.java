/*
 * Defines share-type identifiers: an int NONE of zero, plus string keys for Google Plus, Facebook,
 * Line and Twitter shares. Callers must compare the string values exactly, because some values do
 * not spell out their constant names.
 */
package com.zenranex.sdk.common;

public class LJShareContans {
	public static final int NONE = 0;

	public static final String GOOGLE_PLUS_SHARE_PHOTO = "GooglePlus_share_photo";
	public static final String GOOGLE_PLUS_SHARE_LINK = "GooglePlus_share_Link";

	public static final String FB_SHARE_PHOTO = "FB_Share_Photo";
	public static final String LINE_SHARE_LINK = "Line_Share_Photo";
	public static final String FB_SHARE_LINK = "FB_Share_Link";
	// 邀请好友
	public static final String FB_INVITE = "FB_Invite";
	// 游戏内关联
	public static final String FB_SHARE_GAME = "FB_Share_Game";
	public static final String TWITTER_SHARE_LINK = "Twitter_Share_Photo";

}
