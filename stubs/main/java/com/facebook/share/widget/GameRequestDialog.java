// Stand-in for the Facebook SDK's GameRequestDialog (screen com.facebook.stub.GAME_REQUEST,
// request code 64208): the request goes to its "to" user, or else to the friends of the setting
// stub.facebook.friends.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.FacebookSdk;
import com.facebook.share.model.GameRequestContent;

import java.util.Collections;
import java.util.List;

public class GameRequestDialog extends FacebookDialogBase<GameRequestContent, GameRequestDialog.Result> {
    public static final int REQUEST_CODE = 64208;

    public GameRequestDialog(Activity activity) {
        super(activity, "GAME_REQUEST", REQUEST_CODE);
    }

    @Override
    Result result(String userId, GameRequestContent content) {
        return new Result(content.getTo() != null ? Collections.singletonList(content.getTo()) : FacebookSdk.friends());
    }

    public static class Result {
        private final List<String> recipients;

        Result(List<String> recipients) {
            this.recipients = recipients;
        }

        public List<String> getRequestRecipients() {
            return recipients;
        }
    }
}
