// Stand-in for the Facebook SDK's dialog base: show() opens the dialog's screen (action
// com.facebook.stub.<NAME>) for result under the dialog's request code; the answer, handed to the
// callback manager, is a success for RESULT_OK with stub.facebook.account set, else a cancel.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

abstract class FacebookDialogBase<CONTENT, RESULT> {
    private final Activity activity;
    private final String name;
    private final int requestCode;
    private CONTENT content;

    FacebookDialogBase(Activity activity, String name, int requestCode) {
        this.activity = activity;
        this.name = name;
        this.requestCode = requestCode;
    }

    public void show(CONTENT content) {
        this.content = content;
        activity.startActivityForResult(new Intent("com.facebook.stub." + name), requestCode);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<RESULT> callback) {
        callbackManager.registerHandler(requestCode, new CallbackManager.ResultHandler() {
            @Override
            public void onResult(int resultCode, Intent data) {
                String userId = FacebookSdk.answer(resultCode);
                if (userId == null) {
                    callback.onCancel();
                } else {
                    callback.onSuccess(result(userId, content));
                }
            }
        });
    }

    abstract RESULT result(String userId, CONTENT content);
}
