// Stand-in for the Facebook SDK's AppInviteDialog (screen com.facebook.stub.APP_INVITE, request
// code 64209).
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog extends FacebookDialogBase<AppInviteContent, AppInviteDialog.Result> {
    public static final int REQUEST_CODE = 64209;

    public AppInviteDialog(Activity activity) {
        super(activity, "APP_INVITE", REQUEST_CODE);
    }

    @Override
    Result result(String userId, AppInviteContent content) {
        return new Result(userId);
    }

    /**
     * Holds the account id; the SDK's Result gives a Bundle via getData().
     */
    public static class Result {
        private final String inviter;

        Result(String inviter) {
            this.inviter = inviter;
        }

        @Override
        public String toString() {
            return "Result{inviter=" + inviter + "}";
        }
    }
}
