/*
 * Signs the player in to Google Play Games through a GoogleApiClient and hands the player id, or a
 * failure message, to GoogleApi, whose pending action decides between login, bind and unbind.
 * login builds the client once and connects. If consent is needed, the failure listener starts the
 * resolution screen with REQUEST_CODE_SIGN_IN. The hosting activity has to forward its
 * onActivityResult here: RESULT_OK reconnects, which ends in onConnected, and any other result is
 * reported as an error. A second branch reports share results to Locojoyplatform tagged with
 * shareType.
 */
package com.zenranex.sdk.google;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.config.LoginOrBindType;
import com.zenranex.official.sdk.utils.JoySdkLogger;

public class GoogleGame {
    /**
     * These request codes have the same values as those in GooglePlus, so a result cannot be told
     * apart by its code if both classes forward results from one activity.
     */
    private static final int REQUEST_CODE_SIGN_IN = 30000;
    private static final int REQUEST_CODE_ERROR_DIALOG = 30001;
    /**
     * 分享 请求code
     */
    private static final int REQUEST_CODE_INTERACTIVE_POST = 30002;
    /**
     * Tag sent along with a share result; it is reset to empty after each
     * REQUEST_CODE_INTERACTIVE_POST result.
     */
    String shareType = "";
    Activity mActivity;
    private GoogleApiClient mGoogleApiClient;

    public GoogleGame(Activity activity) {
        mActivity = activity;
    }


    GoogleApiClient.ConnectionCallbacks mConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnectionSuspended(int cause) {
            JoySdkLogger.d("连接Google Game服务失败，重新进行连接..");
            if (mGoogleApiClient != null) {
                mGoogleApiClient.connect();
            }
        }

        @Override
        public void onConnected(Bundle bundle) {
            // A null player is reported as a login error rather than passed on as an empty id.
            Player p = Games.Players.getCurrentPlayer(mGoogleApiClient);
            if (p != null) {
                JoySdkLogger.d("连接Google Game服务成功返回数据:" + p);
                String userid = p.getPlayerId();
                GoogleApi.getInstance().loginToZenranexThirdVerify(LoginOrBindType.GOOGLEGAMES, userid);
            } else {
                JoySdkLogger.d("Google Game请求返回数据为null");
                GoogleApi.getInstance().loginToError(LoginOrBindType.GOOGLEGAMES, "google Game Return null");
            }
        }
    };
    GoogleApiClient.OnConnectionFailedListener mOnConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            JoySdkLogger.d("连接Google Game失败，原因：" + connectionResult.toString());
            if (connectionResult.hasResolution()) {
                try {
                    JoySdkLogger.d("启动Google Game授权页面进行登录");
                    // Opens the consent screen; its result comes back through onActivityResult
                    // under REQUEST_CODE_SIGN_IN.
                    connectionResult.startResolutionForResult(mActivity, REQUEST_CODE_SIGN_IN);
                } catch (IntentSender.SendIntentException e) {
                    // The intent was canceled before it was sent. Attempt to connect to
                    // get an updated ConnectionResult.
                    JoySdkLogger.e("Error sending the resolution Intent, connect() again.");
                    // Connecting again produces a fresh ConnectionResult, delivered back to this
                    // same listener.
                    mGoogleApiClient.connect();
                }
            } else {

                // Without a resolution the user cannot fix the failure, so the error message goes
                // straight to GoogleApi.
                GoogleApi.getInstance().loginToError(LoginOrBindType.GOOGLEGAMES, connectionResult.getErrorMessage());
            }
        }
    };

    public void login() {

        // Reuses an existing client so the callbacks are not registered on a second client, which
        // would report the same sign-in twice.
        mGoogleApiClient = mGoogleApiClient != null ? mGoogleApiClient : new GoogleApiClient.Builder(mActivity)
                .addConnectionCallbacks(mConnectionCallbacks)
                .addOnConnectionFailedListener(mOnConnectionFailedListener)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();
        // When already connected, signing out and reconnecting makes onConnected run again, so
        // GoogleApi receives a fresh id for the new pending action.
        if (mGoogleApiClient.isConnected()) {
            Log.d("JoySdk", "loginGoogleGame 已经授权过，清除授权，重新开始");
            Games.signOut(mGoogleApiClient);
            mGoogleApiClient.disconnect();
            mGoogleApiClient.connect();
        } else if (mGoogleApiClient.isConnecting()) {
            Log.d("JoySdk", "loginGoogleGame 正在授权，请稍后。。。");

        } else {
            Log.d("JoySdk", "loginGoogleGame 没有授权过，开始授权");
            mGoogleApiClient.connect();
        }
    }


    /**
     * Has to be called from the hosting activity's onActivityResult. The sign-in branch assumes
     * login has already built mGoogleApiClient.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == REQUEST_CODE_SIGN_IN) {
            Log.d("JoySdk", "reqeuest code sign in   " + "requestCode=====   " + requestCode + "   resultCode=====   " + resultCode);

            if (resultCode == Activity.RESULT_OK) {
                Log.d("JoySdk", "reqeuest result ok");
                if (!mGoogleApiClient.isConnected()) {
                    Log.d("JoySdk", "reqeuest result ok reconnect");
                    // A successful reconnect lands in onConnected, which reports the player id.
                    mGoogleApiClient.reconnect();
                }
            } else {
                Log.d("JoySdk", "reqeuest result error");
                // Cancellation and other failures are reported with different messages so the
                // caller can tell a user cancel from a resolution error.
                if (resultCode == Activity.RESULT_CANCELED) {
                    GoogleApi.getInstance().loginToError(LoginOrBindType.GOOGLEGAMES, "google Game is canceled");
                } else {

                    GoogleApi.getInstance().loginToError(LoginOrBindType.GOOGLEGAMES, "Error during resolving recoverable error");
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
            shareType = "";
        }
    }


    /**
     * Clears the default account first, so the next login asks the user to choose an account
     * again, and then disconnects.
     */
    public void logout() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.clearDefaultAccountAndReconnect();
            mGoogleApiClient.disconnect();
        }
    }


    public GoogleApiClient getGoogleGameApiClient() {
        return mGoogleApiClient;
    }
}
