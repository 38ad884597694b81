// Stand-in for the Facebook SDK's LoginManager: opens the login screen (action
// com.facebook.stub.LOGIN, request code 64206) for result; the answer, handed to the callback
// manager, signs in stub.facebook.account with the asked permissions (RESULT_OK with the account
// set) or cancels.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import java.util.Collection;
import java.util.HashSet;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    private static LoginManager instance;
    private Collection<String> permissions;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Takes any permissions, without the SDK's check that none is a publish permission.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    private void logIn(Activity activity, Collection<String> permissions) {
        this.permissions = permissions;
        activity.startActivityForResult(new Intent("com.facebook.stub.LOGIN"), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onResult(int resultCode, Intent data) {
                String userId = FacebookSdk.answer(resultCode);
                if (userId == null) {
                    callback.onCancel();
                    return;
                }
                // Every asked permission is granted, where the SDK grants only those the user
                // accepts.
                AccessToken token = new AccessToken(userId, permissions);
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token, new HashSet<String>(permissions)));
            }
        });
    }
}
