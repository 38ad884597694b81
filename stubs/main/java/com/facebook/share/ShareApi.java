// Stand-in for the Facebook SDK's ShareApi: posts as the current token's user, or fails without one.
package com.facebook.share;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

public class ShareApi {
    public static void share(ShareContent content, FacebookCallback<Sharer.Result> callback) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            callback.onError(new FacebookException("no access token"));
        } else {
            callback.onSuccess(new Sharer.Result(token.getUserId() + "_" + System.currentTimeMillis()));
        }
    }
}
