/*
 * Wraps Twitter sign-in and the tweet composer behind ITwitterListener so the platform can log in,
 * bind, unbind and share through Twitter. One shared instance reads the app key and secret from
 * manifest metadata and initializes Twitter when it is constructed. login, bind and unBind all go
 * through loginTwitter, which chains authorize, an email request and a credentials check before
 * calling a LoginCallback. Each of them then forwards the Twitter user id to the plugin or reports
 * the failure to the platform. The hosting Activity must forward onActivityResult here so auth and
 * composer results arrive, and mTwitterAuthClient is shared by these calls until logout clears it.
 */
package com.zenranex.sdk.twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.config.LoginOrBindType;
import com.zenranex.official.sdk.factory.PluginFactory;
import com.zenranex.official.sdk.listener.ITwitterListener;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.URL;
import java.util.HashMap;

public class LJTwitter implements ITwitterListener {
    /**
     * shared passes this code to startActivityForResult, and onActivityResult matches it to report
     * a successful share.
     */
    public static final int TWEET_COMPOSER_REQUEST_CODE = 11;
    Activity context;

    /**
     * Creates the instance, and so initializes Twitter, only on the first call. Later calls just
     * swap in the given activity, so login and share intents use the most recent caller's
     * activity.
     */
    public static LJTwitter getInstance(Activity activity) {
        if (instance == null)
            instance = new LJTwitter(activity);
        instance.context = activity;
        return instance;

    }

    /**
     * Building an instance directly also runs init, so Twitter.initialize runs again for each new
     * instance.
     */
    public LJTwitter(Activity activity) {
        this.context = activity;
        init();
    }

    static LJTwitter instance;


    private TwitterAuthClient mTwitterAuthClient;

    @Override
    public void init() {
        // PluginFactory.getMetaData reads both credentials from the current context, under the
        // names held in TWITTER_KEY and TWITTER_SECRET.
        String twitterKey = PluginFactory.getMetaData(context, TWITTER_KEY);
        String twitterSecret = PluginFactory.getMetaData(context, TWITTER_SECRET);
        Log.d("TWITTER", "twitter_key: " + twitterKey);
        // The builder is given the application context rather than the activity.
        TwitterConfig config = new TwitterConfig.Builder(context.getApplicationContext())
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig(twitterKey, twitterSecret))
                .debug(true)
                .build();
        Twitter.initialize(config);

    }

    @Override
    public void login() {
        loginTwitter(context, new LoginCallback() {
            @Override
            public void onSuccess(User user, String token, String secret, String email) {
                // Only the numeric user id is sent, as a string, so id 12345 becomes "12345". The
                // avatar URL then goes to the platform.
                LJZenranexPlugin.getInstance().loginThird(LoginOrBindType.TWITTER, String.valueOf(user.id));
                Locojoyplatform.getInstance().onGetPicture(user.profileImageUrl);
            }

            @Override
            public void onFailure(Exception e) {
                // Every failure in the chain, including a failed credentials check, is reported
                // with the same cancel message.
                Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.TWITTER, "twitter is Cancel");
            }
        });
    }

    @Override
    public void bind() {
        loginTwitter(context, new LoginCallback() {

            @Override
            public void onSuccess(User user, String token, String secret, String email) {
                // Binding links the Twitter id to the platform's current user id.
                LJZenranexPlugin.getInstance().bindThird(LoginOrBindType.TWITTER, String.valueOf(user.id), Locojoyplatform.getInstance().getUserID());
            }

            @Override
            public void onFailure(Exception e) {
                Locojoyplatform.getInstance().onBindResult(false, LoginOrBindType.TWITTER, "twitter is Cancel");
            }

        });
    }

    @Override
    public void unBind() {
        loginTwitter(context, new LoginCallback() {
            @Override
            public void onSuccess(User user, String token, String secret, String email) {
                // Unbinding first re-authorizes to learn the Twitter id, then asks the plugin to
                // detach it from the current user.
                LJZenranexPlugin.getInstance().unBindThird(LoginOrBindType.TWITTER, String.valueOf(user.id), Locojoyplatform.getInstance().getUserID());
            }

            @Override
            public void onFailure(Exception e) {
                // A failed unbind is reported through the bind result callback.
                Locojoyplatform.getInstance().onBindResult(false, LoginOrBindType.TWITTER, "twitter is Cancel");
            }

        });
    }

    @Override
    public void logout() {
        // After cancelling, the field is cleared, so the next login or bind builds a fresh
        // TwitterAuthClient.
        if (mTwitterAuthClient != null) {
            mTwitterAuthClient.cancelAuthorize();
            mTwitterAuthClient = null;
        }
    }

    @Override
    public void shared(HashMap<String, Object> shareData) {
        // The casts sit outside the try block, so a non-String value throws ClassCastException to
        // the caller instead of being reported as a share failure.
        String linkUrl = (String) shareData.get("linkUrl");
        String title = (String) shareData.get("title");
        String desc = (String) shareData.get("desc");
        String imageUri = (String) shareData.get("imageUri");
        try {
            // new URL throws MalformedURLException for a bad or null linkUrl, and Uri.parse throws
            // on a null imageUri. Both are caught below and reported as a failed share.
            Intent tweetIntent = new TweetComposer.Builder(context).url(new URL(linkUrl)).image(Uri.parse(imageUri)).text(desc).createIntent();
            context.startActivityForResult(tweetIntent, TWEET_COMPOSER_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            Locojoyplatform.getInstance().onShareResult(false, "Twitter_Share_Photo", "分享失败" + e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Twitter", "onActivity:" + requestCode + resultCode + data);
        // A client is created if none exists, for example after logout cleared it, so the result
        // can still be routed.
        if (mTwitterAuthClient == null) {
            mTwitterAuthClient = new TwitterAuthClient();
        }
        // Every result goes to the auth client first, which completes a pending authorize when the
        // request code is its own.
        mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
        Log.d("Twitter", "TWEET_COMPOSER_REQUEST_CODE:" + requestCode + "   -----  " + TWEET_COMPOSER_REQUEST_CODE + " ------" + resultCode + "------  " + data);

        // Only the composer request code counts as a successful share. Code 140 is ignored, and
        // any other code is reported as a failed share.
        if (requestCode == TWEET_COMPOSER_REQUEST_CODE)//发推特分享回调
        {
            Locojoyplatform.getInstance().onShareResult(true, "Twitter_Share_Photo", "分享成功" + data);
        } else if (requestCode == 140) {
        } else {
            Locojoyplatform.getInstance().onShareResult(false, "Twitter_Share_Photo", "分享失败" + data);

        }
    }

    public static final String TWITTER_KEY = "TWITTER_KEY";
    public static final String TWITTER_SECRET = "TWITTER_SECRET";

    /**
     * twitter登陆接口
     */
    public void loginTwitter(final Activity context, final LoginCallback loginCallback) {
        // One client is reused so that logout can cancel it and onActivityResult delivers to the
        // same instance.
        if (mTwitterAuthClient == null) {
            mTwitterAuthClient = new TwitterAuthClient();
        }
        mTwitterAuthClient.authorize(context, new Callback<TwitterSession>() {
            public void success(final Result<TwitterSession> result) {
                final String userName = result.data.getUserName();
                final long userId = result.data.getUserId();
                Log.d("Twitter", "loginTwitter name =" + userName + ", userId=" + userId);

                // Only the user id is carried forward. Each later step re-reads the session from
                // the session manager.
                getTwitterUserEmail(userId, loginCallback);
            }

            @Override
            public void failure(TwitterException e) {
                Log.d("Twitter", "loginTwitter failure e=" + e.getMessage());
                loginCallback.onFailure(e);
            }

        });
    }

    /**
     * twitter用户电子邮箱
     */
    private void getTwitterUserEmail(final long userId, final LoginCallback loginCallback) {
        // This depends on the session that authorize just stored being the active one.
        final TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        mTwitterAuthClient.requestEmail(session, new Callback<String>() {
            public void success(Result<String> result) {
                final String email = result.data;

                Log.d("Twitter", "getTwitterUserEmail email::" + email);
                getTwitterUserInfo(userId, email, loginCallback);
            }

            public void failure(TwitterException e) {
                // A failed email request does not stop login. The chain goes on with an empty
                // email.
                getTwitterUserInfo(userId, "", loginCallback);
                Log.d("Twitter", "getTwitterUserEmail failure::" + e.getMessage());
            }

        });
    }

    /**
     * twitter用户信息
     *
     * @param userId
     */
    private void getTwitterUserInfo(final long userId, final String email,
                                    final LoginCallback loginCallback) {
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        // Token and secret are read from the active session's auth token before the API client is
        // built on that session.
        final String secret = session.getAuthToken().secret;
        final String token = session.getAuthToken().token;
        TwitterApiClient twitterApiClient = new TwitterApiClient(session);

        // The request runs asynchronously through enqueue. Its result, not the email step, decides
        // whether the whole login succeeds or fails.
        twitterApiClient.getAccountService().verifyCredentials(false, false, false).enqueue(new Callback<User>() {
            @Override
            public void success(Result<User> result) {
                User user = result.data;
                String profileImage = user.profileImageUrl.replace("_normal", "");
                String name = user.name;
                // The callback receives the full User, while the token, secret and email arguments
                // are passed as empty strings.
                loginCallback.onSuccess(user, "", "", "");
            }

            @Override
            public void failure(TwitterException e) {
                e.printStackTrace();
                loginCallback.onFailure(e);
            }
        });
    }


    /**
     * Each loginTwitter call ends in a single call to one of these methods, made by the last step
     * that ran.
     */
    public interface LoginCallback {
        /**
         * 登录成功，返回用户信息
         */
        abstract void onSuccess(User user, String token, String secret, String email);

        /**
         * 登录取消或错误
         */
        abstract void onFailure(Exception e);
    }

}
