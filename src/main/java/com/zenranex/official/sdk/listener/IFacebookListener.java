/*
 * Contract for the Facebook plugin whose class is named in PLUGIN_TYPE. It covers login and
 * binding, sharing, invites and friend queries, plus onActivityResult for forwarded activity
 * results.
 */
package com.zenranex.official.sdk.listener;

import android.content.Intent;

import java.util.HashMap;

public interface IFacebookListener {
    /**
     * Fully qualified class name of the implementation for this interface.
     */
    public static final String PLUGIN_TYPE = "com.zenranex.sdk.facebook.Facebook";

	/**
	 * Lets a caller check a method name before calling an optional feature.
	 */
	boolean isSupportMethod(String methodName);

	void init();

	void login();

	void bind();

	void unBind();

	void logout();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void shareFacebookLink(HashMap<String, Object> param);

	void shareFacebookPhoto(HashMap<String, Object> param);

	void inviteFriend(HashMap<String, Object> param);

	void shareFacebookGame(HashMap<String, Object> param);

	void getFriends(String limit);

	void getTaggableFriends();

	void getMyInfo();

	void getMyInviteFriends(String limit);
}
