// Stand-in for the Facebook SDK's ShareDialog (screen com.facebook.stub.SHARE, request code 64207).
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog extends FacebookDialogBase<ShareContent, Sharer.Result> {
    public static final int REQUEST_CODE = 64207;

    public ShareDialog(Activity activity) {
        super(activity, "SHARE", REQUEST_CODE);
    }

    /** The stand-in's share screen takes links and photos alike. */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    @Override
    Sharer.Result result(String userId, ShareContent content) {
        return new Sharer.Result(userId + "_" + System.currentTimeMillis());
    }
}
