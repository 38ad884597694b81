/*
 * Signs the user in with Google+ and reports the person id, or a failure, to GoogleApi, following
 * the same connect, resolve and reconnect flow as the Play Games helper but with the Plus API and
 * scope. It also opens Google+ share dialogs for a link or a local image. Each share method
 * records shareType before launching, so the REQUEST_CODE_INTERACTIVE_POST result forwarded to
 * onActivityResult reaches Locojoyplatform with the matching tag. The hosting activity has to
 * forward its activity results here for both sign-in and sharing to finish.
 */
package com.zenranex.sdk.google;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusShare;
import com.google.android.gms.plus.model.people.Person;
import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.config.LoginOrBindType;
import com.zenranex.official.sdk.utils.JoySdkLogger;

import java.io.File;
import java.util.HashMap;

public class GooglePlus {
    /**
     * These request codes match GoogleGame's values, so the two classes cannot be told apart by
     * request code alone.
     */
    private static final int REQUEST_CODE_SIGN_IN = 30000;
    private static final int REQUEST_CODE_ERROR_DIALOG = 30001;
    /**
     * 分享 请求code
     */
    private static final int REQUEST_CODE_INTERACTIVE_POST = 30002;
    /**
     * Set by the share methods just before launching a share and cleared after each share result.
     */
    String shareType = "";
    Activity mActivity;
    private GoogleApiClient mGoogleApiClient;


    public GooglePlus(Activity activity) {
        mActivity = activity;
    }


    GoogleApiClient.ConnectionCallbacks mConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnectionSuspended(int cause) {
            JoySdkLogger.d("连接Google+服务失败，重新进行连接..");
            if (mGoogleApiClient != null) {
                mGoogleApiClient.connect();
            }
        }

        @Override
        public void onConnected(Bundle bundle) {
            // A null person is reported as a login error instead of being passed on as an id.
            Person p = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);

            if (p != null) {
                JoySdkLogger.d("连接Google+服务成功返回数据:" + p);
                String userid = p.getId();

                GoogleApi.getInstance().loginToZenranexThirdVerify(LoginOrBindType.GOOGLEPLUS, userid);
            } else {
                JoySdkLogger.d("Google+请求返回数据为null");
                GoogleApi.getInstance().loginToError(LoginOrBindType.GOOGLEPLUS, "google+ Return null");
            }
        }
    };
    GoogleApiClient.OnConnectionFailedListener mOnConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            JoySdkLogger.d("连接Google+失败，原因：" + connectionResult.toString());

            if (connectionResult.hasResolution()) {
                try {
                    JoySdkLogger.d("启动Google+授权页面进行登录");
                    // Starts the Google+ consent screen; its result returns through
                    // onActivityResult with REQUEST_CODE_SIGN_IN.
                    connectionResult.startResolutionForResult(mActivity, REQUEST_CODE_SIGN_IN);
                } catch (IntentSender.SendIntentException e) {
                    // The intent was canceled before it was sent. Attempt to connect to
                    // get an updated ConnectionResult.
                    JoySdkLogger.e("Error sending the resolution Intent, connect() again.");
                    // Connecting again produces a fresh ConnectionResult that comes back to this
                    // listener.
                    mGoogleApiClient.connect();
                }
            } else {

                // An unresolvable failure goes directly to GoogleApi as an error for the pending
                // action.
                GoogleApi.getInstance().loginToError(LoginOrBindType.GOOGLEPLUS, connectionResult.getErrorMessage());
            }
        }
    };

    public void login() {

        // Builds the client only once, so repeated logins reuse the same callbacks instead of
        // stacking new clients.
        mGoogleApiClient = mGoogleApiClient != null ? mGoogleApiClient : new GoogleApiClient.Builder(mActivity)
                .addConnectionCallbacks(mConnectionCallbacks)
                .addOnConnectionFailedListener(mOnConnectionFailedListener)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .build();
        // When already connected, the default account is cleared before reconnecting, so
        // onConnected fires again and the user can pick an account.
        if (mGoogleApiClient.isConnected()) {
            Log.d("JoySdk", "loginGooglePlus 已经授权过，清除授权，重新开始");
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            mGoogleApiClient.disconnect();
            mGoogleApiClient.connect();
        } else if (mGoogleApiClient.isConnecting()) {
            Log.d("JoySdk", "loginGooglePlus 正在授权，请稍后。。。");

        } else {
            Log.d("JoySdk", "loginGooglePlus 没有授权过，开始授权");
            mGoogleApiClient.connect();
        }
    }


    /**
     * Clears the account and lets the client reconnect without disconnecting it, unlike logout,
     * which also disconnects.
     */
    public void logoutGooglePlus() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.clearDefaultAccountAndReconnect();
        }
    }


    /**
     * Must be called from the hosting activity's onActivityResult. The sign-in branch assumes
     * login has already created mGoogleApiClient.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == REQUEST_CODE_SIGN_IN) {
            Log.d("JoySdk", "reqeuest code sign in" + intent);
            if (resultCode == Activity.RESULT_OK) {
                Log.d("JoySdk", "reqeuest result ok" + intent);
                if (!mGoogleApiClient.isConnected()) {
                    Log.d("JoySdk", "reqeuest result ok reconnect");
                    // A successful reconnect ends in onConnected, which reports the person id to
                    // GoogleApi.
                    mGoogleApiClient.reconnect();
                }
            } else {
                Log.d("JoySdk", "reqeuest result error");
                if (resultCode == Activity.RESULT_CANCELED) {
                    GoogleApi.getInstance().loginToError(LoginOrBindType.GOOGLEPLUS, "google+ is canceled");
                } else {

                    GoogleApi.getInstance().loginToError(LoginOrBindType.GOOGLEPLUS, "Error during resolving recoverable error");
                }


            }

        } else if (requestCode == REQUEST_CODE_INTERACTIVE_POST) {

            if (resultCode == Activity.RESULT_OK) {

                Locojoyplatform.getInstance().onShareResult(true, shareType, intent);
                Log.d("JoySdk", "分享成功");
            } else {
                Log.d("JoySdk", "分享失败");
                Locojoyplatform.getInstance().onShareResult(false, shareType, intent);
            }
            // Clearing the tag means a later result with no share started is reported with an
            // empty type.
            shareType = "";
        }
    }


    /**
     * Reads the String values under "contentUrl" and "desc" from params. The same URL is used both
     * as the shared link and as the deep-link id.
     */
    public void shareGooglePlusLink(Activity activity, HashMap<String, Object> params) {


        try {
            // If Play services is unavailable the share is only logged, and no share result is
            // reported to Locojoyplatform.
            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS) {
                // Set before launching, so the result branch in onActivityResult reports this
                // share's tag.
                this.shareType = "GooglePlus_share_Link";


                String contentUrl = (String) params.get("contentUrl");
                String desc = (String) params.get("desc");

                PlusShare.Builder builder = new PlusShare.Builder(activity);

                builder.setContentUrl(Uri.parse(contentUrl));
                builder.setContentDeepLinkId(contentUrl, null, null, null);
                builder.setText(desc);
                builder.setType("text/plain");
                activity.startActivityForResult(builder.getIntent(), REQUEST_CODE_INTERACTIVE_POST);
            } else {

                Log.e("JoySdk", "Google服务无法使用");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("JoySdk", "google shared is error:" + e.getLocalizedMessage());
            Locojoyplatform.getInstance().onShareResult(false, "GooglePlus_share_Link", e);
        }
    }


    /**
     * Reads "imageUri" and "desc" from params. imageUri is treated as a local file path and turned
     * into a file Uri that is attached as the shared stream.
     */
    public void shareGooglePlusPhoto(Activity activity, HashMap<String, Object> params) {


        try {
            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS) {


                String imageUri = (String) params.get("imageUri");
                String desc = (String) params.get("desc");

                this.shareType = "GooglePlus_share_photo";
                Uri uri = Uri.fromFile(new File(imageUri));

                activity.startActivityForResult(new PlusShare.Builder(activity)
                                .setText(desc)
                                .addStream(uri)
                                .setType("image/*")
                                .getIntent(),
                        REQUEST_CODE_INTERACTIVE_POST);

            } else {
                Log.d("JoySdk", "Google服务无法使用");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("JoySdk", "google shared is error:" + e.getLocalizedMessage());
            Locojoyplatform.getInstance().onShareResult(false, "GooglePlus_share_photo", e);
        }
    }

    /**
     * Clears the default account so the next login prompts again, then disconnects the client.
     */
    public void logout() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.clearDefaultAccountAndReconnect();
            mGoogleApiClient.disconnect();
        }
    }
}
