/*
 * Signs a user in with a Google account chosen on the device and hands the account name to
 * GoogleApi for third-party verification. login checks Play services and opens the account picker.
 * onActivityResult takes the picked name, checks the network and the GET_ACCOUNTS permission, and
 * finds the matching Account in AccountManager. authAccount then requests an OAuth token,
 * GoogleUserInfo waits for it off the UI thread, and its listener passes the account name to
 * GoogleApi.loginToZenranexThirdVerify. Each failure along the way goes through show, which
 * reports a GOOGLE-type login error; mEmail and mCurAccount carry the chosen account between
 * steps.
 */
package com.zenranex.sdk.google;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.zenranex.official.sdk.config.LoginOrBindType;
import com.zenranex.official.sdk.utils.JoySdkLogger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleAccount {
    /**
     * Default scope for accessing the application.
     */
    private static final String SCOPE = "oauth2:https://www.googleapis.com/auth/userinfo.profile";
    private static final String TAG = "GoogleAccount";
    /**
     * This request code goes to requestPermissions for GET_ACCOUNTS. It is kept apart from the
     * activity request codes 1000 to 1002 that onActivityResult dispatches on.
     */
    private static final int MY_PERMISSIONS_REQUEST_GET_ACCOUNTS = 1;

    /**
     * Activity response code used to launch account picker.
     */
    static final int REQUEST_CODE_PICK_ACCOUNT = 1000;
    /**
     * Activity response code used when recovering from errors.
     */
    static final int REQUEST_CODE_RECOVER_FROM_AUTH_ERROR = 1001;

    /**
     * onActivityResult handles this code the same way as 1001, by passing the result to
     * handleAuthorizeResult.
     */
    static final int REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR = 1002;
    /**
     * Activity.
     */
    Activity act;
    /**
     * The email.
     */
    private String mEmail;
    /**
     * getNameByAccount sets this once the picked name matches a device account.
     * sendAccountManagerFuture requests its token, so it must be set before authAccount runs.
     */
    Account mCurAccount;

    /**
     * Constructor.
     *
     * @param activity the activity
     */
    public GoogleAccount(Activity activity) {
        act = activity;
    }

    /**
     * Start checking current user account.
     */
    public void login() {
        // On SUCCESS the picker opens. A user-recoverable code shows Google's own dialog with
        // request code 0, which falls outside every branch of onActivityResult. Any other code
        // becomes a login error.
        int result = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(act);
        if (result == ConnectionResult.SUCCESS) {
            pickUserAccount();
        } else {
            if (GooglePlayServicesUtil.isUserRecoverableError(result)) {
                GooglePlayServicesUtil.getErrorDialog(result, act, 0).show();
            } else {
                show("Unrecoverable Play Services error");
            }
        }
    }

    @SuppressWarnings("unused")
    private void getUsername() {
        if (mEmail == null) {
            pickUserAccount();
        } else {
            if (isDeviceOnline()) {
                getTask(act, mEmail, SCOPE);
            } else {
                show("No network connection available");
            }
        }
    }

    /**
     * Prompts the user to select a Google account.
     */
    private void pickUserAccount() {
        // The "com.google" type limits the picker to Google accounts. With alwaysPromptForAccount
        // false, the picker may return at once when only one such account exists, and the result
        // arrives as request code 1000.
        String[] accountTypes = new String[]{"com.google"};
        Intent intent = AccountPicker.newChooseAccountIntent(null, null,
                accountTypes, false, null, null, null, null);
        act.startActivityForResult(intent, REQUEST_CODE_PICK_ACCOUNT);
    }

    /**
     * Checks whether the device currently has a network connection.
     *
     * @return true if the device has a network connection, false otherwise
     */
    private boolean isDeviceOnline() {
        // Only the active network is checked, and a null NetworkInfo counts as offline.
        ConnectivityManager connMgr = (ConnectivityManager) act
                .getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Every failure in this class reaches the caller through this GOOGLE-type login error on the
     * GoogleApi singleton, not as a thrown exception.
     */
    public void show(String status) {
        GoogleApi.getInstance().loginToError(LoginOrBindType.GOOGLE, status);
    }

    public void getTask(Activity activity, String email, String scope) {
        // Continues the flow at the permission check. The email carried here is the name
        // getNameByAccount later matches against device accounts.
        checkPermission(email);
    }

    /**
     * This method is a hook for background threads and async tasks that need to
     * provide the user a response UI when an exception occurs.
     *
     * @param e the e
     */
    public void handleException(final Exception e) {
        // Because this call comes from the AsyncTask, we must ensure that the
        // following code instead executes on the UI thread.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only these two exception types get a recovery screen. Any other exception is
                // dropped without reporting an error.
                if (e instanceof GooglePlayServicesAvailabilityException) {
                    // The Google Play services APK is old, disabled, or not
                    // present. Show a dialog created by Google Play services
                    // that allows the user to update the APK
                    int statusCode = ((GooglePlayServicesAvailabilityException) e)
                            .getConnectionStatusCode();
                    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(
                            statusCode, act,
                            REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR);
                    dialog.show();
                } else if (e instanceof UserRecoverableAuthException) {
                    // Unable to authenticate, such as when the user has not yet
                    // granted the app access to the account, but the user can fix this.
                    // Forward the user to an activity in Google Play services.
                    Intent intent = ((UserRecoverableAuthException) e)
                            .getIntent();
                    // The recovery result comes back as code 1002, and onActivityResult sends it
                    // to handleAuthorizeResult.
                    act.startActivityForResult(intent,
                            REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR);
                }
            }
        });
    }

    /**
     * Handles the results of the account picker and of the error recovery activities.
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the intent data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JoySdkLogger.d("Auccount login");
        // On RESULT_OK with a non-null authAccount extra while online, the flow goes on to the
        // permission check. A null name reopens the picker, RESULT_CANCELED reports an error, and
        // any other result code is ignored.
        if (requestCode == REQUEST_CODE_PICK_ACCOUNT) {
            // Receiving a result from the AccountPicker
            if (resultCode == Activity.RESULT_OK) {
                mEmail = data.getStringExtra("authAccount");
                JoySdkLogger.d("谷歌账号mEmail:" + mEmail);
                if (mEmail == null) {
                    pickUserAccount();
                } else {
                    if (isDeviceOnline()) {
                        getTask(act, mEmail, SCOPE);
                    } else {
                        show("No network connection available");
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                show("You must pick an account");
            }
        } else if (requestCode == REQUEST_CODE_RECOVER_FROM_AUTH_ERROR
                || requestCode == REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR) {
            handleAuthorizeResult(resultCode, data);
        }
    }

    private void handleAuthorizeResult(int resultCode, Intent data) {
        // A null intent is reported before the result code is read, so even RESULT_OK without data
        // does not retry.
        if (data == null) {
            show("Unknown error, click the button again");
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            Log.i(TAG, "Retrying");
            // The retry re-enters at the permission check with the email stored from the picker.
            getTask(act, mEmail, SCOPE);
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            show("User rejected authorization.");
            return;
        }
        show("Unknown error, click the button again");
    }

    /**
     * getAuthToken returns a future at once, and GoogleUserInfo then blocks on it in the
     * background. An exception while building or starting the task becomes a GOOGLE login error.
     */
    public void authAccount() {
        try {
            GoogleUserInfo task = new GoogleUserInfo(
                    new HttpRequestResultListener() {

                        @Override
                        public void onGoogleAuthResult(Object data) {
                            JoySdkLogger.d("isBoolen2:" + data);
                            try {
                                // doInBackground returns null after any caught failure, so that
                                // case ends here as a login error.
                                if ("".equals(data) || null == data) {
                                    GoogleApi.getInstance().loginToError(
                                            LoginOrBindType.GOOGLE,
                                            "google auth account result is null");
                                    return;

                                }
                                // getString throws JSONException when "authAccount" is absent, and
                                // the catch below turns that into a login error.
                                JSONObject jsonObject = new JSONObject(data.toString());

                                String authAccount = jsonObject.getString("authAccount");

                                if (null == data || null == authAccount
                                        || "".equals(authAccount)) {
                                    return;
                                }

                                // Only the account name is forwarded; the token and account type
                                // gathered in the background are not used in this listener.
                                GoogleApi.getInstance()
                                        .loginToZenranexThirdVerify(
                                                LoginOrBindType.GOOGLE,
                                                authAccount);

                            } catch (Exception e) {
                                e.printStackTrace();

                                GoogleApi.getInstance().loginToError(
                                        LoginOrBindType.GOOGLE,
                                        e.getLocalizedMessage());
                            }
                        }
                    });
            task.execute(sendAccountManagerFuture());
        } catch (Exception e) {
            e.printStackTrace();
            GoogleApi.getInstance().loginToError(LoginOrBindType.GOOGLE,
                    e.getLocalizedMessage());
        }

    }

    private AccountManagerFuture<Bundle> sendAccountManagerFuture() {
        AccountManager am = AccountManager.get(act);
        // Because an Activity is supplied, AccountManager can launch its own consent screen for
        // this scope while the future is still pending.
        return am.getAuthToken(mCurAccount,
                "oauth2:https://www.googleapis.com/auth/userinfo.email", null,
                act, null, null);
    }

    /**
     * The base task only delivers the background result to the listener. onPostExecute runs on the
     * UI thread, so the listener is called there.
     */
    abstract class BaseRequestTask extends
            AsyncTask<Object, Integer, Object> {
        // 传递对象 回调时使用
        protected HttpRequestResultListener mListener = null;

        public BaseRequestTask(HttpRequestResultListener listener) {
            this.mListener = listener;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (mListener != null) {

                mListener.onGoogleAuthResult(result);
            }

        }

    }

    /**
     * 获取授权后的帐户信息
     */
    class GoogleUserInfo extends BaseRequestTask {
        public GoogleUserInfo(HttpRequestResultListener listener) {
            super(listener);
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // params[0] must be the future from sendAccountManagerFuture; the cast to
                // AccountManagerFuture<Bundle> is unchecked.
                AccountManagerFuture<Bundle> future = (AccountManagerFuture<Bundle>) params[0];
                JSONObject jsonObject = new JSONObject();
                // Each getResult waits up to 30 seconds. After the first call returns, the future
                // is done and the later calls return the same Bundle. Any caught exception makes
                // the task return null.
                jsonObject.put("authAccount", future.getResult(
                        30, TimeUnit.SECONDS).getString(
                        "authAccount"));
                jsonObject.put("authtoken", future.getResult(30,
                        TimeUnit.SECONDS).getString("authtoken"));
                jsonObject.put("accountType", future.getResult(
                        30, TimeUnit.SECONDS).getString(
                        "accountType"));
                return jsonObject;
            } catch (OperationCanceledException e) {
                e.printStackTrace();
            } catch (AuthenticatorException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public interface HttpRequestResultListener {
        void onGoogleAuthResult(Object data);
    }

    private void getNameByAccount(String accountName) {
        AccountManager accountManager = AccountManager.get(act);
        // If there are no accounts, an error is reported. If there are accounts but none has a
        // name equal to the picked one, a different error is reported. The first exact match is
        // stored and starts authAccount.
        Account[] accounts = accountManager.getAccountsByType("com.google");
        if (accounts.length == 0) {
            Log.d("JoySdk", "设备没有登录Google账号");
            show("No Google account on the device");
            return;
        }
        for (Account account : accounts) {
            if (account.name.equals(accountName)) {
                mCurAccount = account;
                authAccount();
                return;
            }
        }
        show("The picked account is not on the device");
    }

    public void checkPermission(final String email) {
        // 检查权限
        int permissionCheck = ContextCompat.checkSelfPermission(act,
                Manifest.permission.GET_ACCOUNTS);
        // There are three outcomes. If granted, the flow goes straight to getNameByAccount. If not
        // granted and no rationale is due, which is the case on a first request or after "don't
        // ask again", the system request with code 1 is made and the method returns. If not
        // granted with a rationale due, meaning the user denied before, an error is reported.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(act,
                    Manifest.permission.GET_ACCOUNTS)) {
                JoySdkLogger.d("申请权限");
                ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.GET_ACCOUNTS},
                        MY_PERMISSIONS_REQUEST_GET_ACCOUNTS);
            } else {
                show("The accounts permission was denied");
            }
        } else {
            // 权限已开启
            JoySdkLogger.d("已申请权限");
            getNameByAccount(email);
        }
    }

    public void logout() {
        // Only the email is cleared; mCurAccount keeps the last matched account.
        mEmail = null;
    }

}
