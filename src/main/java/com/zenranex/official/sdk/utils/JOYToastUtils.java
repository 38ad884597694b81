/*
 * Shows long toasts through one shared Toast, so a new message replaces the text of the toast
 * already shown instead of queuing another.
 */
package com.zenranex.official.sdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局弹出提示文本
 */
public class JOYToastUtils {

    private static Toast mToast = null;

    /**
     * 弹出提示文本  *
     * 参数：     *
     * mContext:上下文     *
     * text:要提示的文本值
     */
    public static void showToast(Context mContext, String text) {
        // The Context from the first call stays inside the cached Toast for all later calls.
        if (mToast == null) {
            mToast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();

    }
}
