// Stand-in for the LINE SDK's LineLoginApi: the login screen's intent (action
// com.linecorp.linesdk.stub.LOGIN) and the reading of its answer. An answer with data (the
// request intent handed back) signs in the setting stub.line.account, whose picture is the setting
// stub.line.picture; no data (a cancelled screen) or no account set is a cancel.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineProfile;

public class LineLoginApi {
    public static Intent getLoginIntent(Context context, String channelId) {
        return new Intent("com.linecorp.linesdk.stub.LOGIN").putExtra("channelId", channelId);
    }

    public static Intent getLoginIntentWithoutLineAppAuth(Context context, String channelId) {
        return getLoginIntent(context, channelId);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        String id = System.getProperty("stub.line.account");
        if (intent == null || id == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, new LineApiError("login canceled"));
        }
        LineProfile profile = new LineProfile(id, Uri.parse(System.getProperty("stub.line.picture", "")));
        return new LineLoginResult(LineApiResponseCode.SUCCESS, profile, new LineApiError("no error"));
    }
}
