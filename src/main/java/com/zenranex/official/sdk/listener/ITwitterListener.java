/*
 * Contract for a loadable Twitter component with the same operations as ILineListener: init,
 * login, logout, bind, unbind, share and activity results.
 */
package com.zenranex.official.sdk.listener;

import android.content.Intent;

import java.util.HashMap;

public interface ITwitterListener {
    public static final String PLUGIN_TYPE = "com.zenranex.sdk.twitter.LJTwitter";

	void init();

	void login();

	void logout();

	void bind();

	void unBind();

	void shared(HashMap<String, Object> mheadMap);

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
