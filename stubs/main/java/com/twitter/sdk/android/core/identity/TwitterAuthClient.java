// Stand-in for Twitter Kit's TwitterAuthClient: opens the authorize screen (action
// com.twitter.sdk.android.stub.AUTHORIZE, request code 140) for result; its answer, handed to
// onActivityResult, starts a session for the setting stub.twitter.account (a numeric user id) on
// RESULT_OK, or fails (RESULT_CANCELED or no account set). The stand-in app may not read e-mail
// addresses, so requestEmail fails.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

public class TwitterAuthClient {
    public static final int REQUEST_CODE = 140;
    private Callback<TwitterSession> callback;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        activity.startActivityForResult(new Intent("com.twitter.sdk.android.stub.AUTHORIZE"), REQUEST_CODE);
    }

    public void cancelAuthorize() {
        callback = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        Callback<TwitterSession> pending = callback;
        callback = null;
        String id = System.getProperty("stub.twitter.account");
        if (resultCode != Activity.RESULT_OK || id == null) {
            pending.failure(new TwitterException("Authorization failed, request was canceled."));
            return;
        }
        TwitterSession session = new TwitterSession(new TwitterAuthToken(UUID.randomUUID().toString(),
                UUID.randomUUID().toString()), Long.parseLong(id), id);
        TwitterCore.getInstance().getSessionManager().setActiveSession(session);
        pending.success(new Result<TwitterSession>(session));
    }

    public void requestEmail(TwitterSession session, Callback<String> callback) {
        callback.failure(new TwitterException("Your application may not have access to email addresses."));
    }
}
