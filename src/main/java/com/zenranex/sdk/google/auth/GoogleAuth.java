/*
 * Picks a Google account with the system chooser, then handles the activity result: it passes the
 * account name to GoogleApi for verification, or reports a cancel error. Both go out under the
 * type stored by login, so login must run before the result arrives.
 */
package com.zenranex.sdk.google.auth;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.AccountPicker;
import com.zenranex.official.sdk.utils.JoySdkLogger;
import com.zenranex.sdk.google.GoogleApi;

/**
 * Google sign-in through the account chooser. The chosen account goes to the platform under the
 * type given to login: 10 for Google auth, 7 for Google account.
 */
public class GoogleAuth {
    /**
     * Results with any other code are ignored, so this must stay distinct from the codes of other
     * flows that share the activity, such as 10002 and 10004.
     */
    private static final int REQUEST_CODE_SIGN_IN = 9001;
    Activity mActivity;
    private int mType;
    private String mEmail;

    public GoogleAuth(Activity activity) {
        mActivity = activity;
    }

    public void login(int type) {
        mType = type;
        // Lists only "com.google" accounts; with alwaysPrompt set to false, the chooser may be
        // skipped when just one account exists.
        Intent intent = AccountPicker.newChooseAccountIntent(null, null,
                new String[]{"com.google"}, false, null, null, null, null);
        mActivity.startActivityForResult(intent, REQUEST_CODE_SIGN_IN);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SIGN_IN) {
            return;
        }
        // A null intent leaves the name null, which takes the error path even when the result is
        // RESULT_OK.
        mEmail = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        JoySdkLogger.d("Google auth account:" + mEmail);
        if (resultCode == Activity.RESULT_OK && mEmail != null) {
            GoogleApi.getInstance().loginToZenranexThirdVerify(mType, mEmail);
        } else {
            GoogleApi.getInstance().loginToError(mType, "google auth is canceled");
        }
    }

    public void logout() {
        mEmail = null;
    }
}
