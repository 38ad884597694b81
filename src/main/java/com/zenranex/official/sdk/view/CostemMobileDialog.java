/*
 * Builds a Dialog whose content is a white FrameLayout holding one centred LinearLayout sized from
 * the screen. The constructor calls init. init creates the Dialog once, works out width and height
 * only while either is still zero, and sets the frame as the content view. show displays whatever
 * init installed and returns the same Dialog.
 */
package com.zenranex.official.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenranex.official.sdk.R;

public class CostemMobileDialog {
    /**
     * Created by the first init call and reused afterwards, so a later init only replaces this
     * Dialog's content view.
     */
    Dialog dialog;
    /**
     * Pixel sizes of the main view; zero means the size has not been worked out yet.
     */
    int width;
    int height;

    public CostemMobileDialog(Activity activity) {
        init(activity);
    }

    public void init(Activity activity) {
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.CustomDialog);
        }
        WindowManager wm = activity.getWindowManager();
        if (wm == null) {
            wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        }
        // If no WindowManager is found, width and height stay zero and the main view gets a
        // zero-size layout.
        if (wm != null) {
            // Once both values are set, later init calls keep them even if the screen has rotated
            // since.
            if (width == 0 || height == 0) { // the size was not set.
                if (wm.getDefaultDisplay().getWidth() < wm.getDefaultDisplay().getHeight()) { // Portrait
                    // On a 1080x1920 portrait display, width is 972 and height is 680 (680.4
                    // truncated).
                    width = (int) (wm.getDefaultDisplay().getWidth() * 0.9);
                    height = (int) (width * 0.7);
                } else { // Landscape
                    // Landscape uses the display height as the width, so a 1920x1080 display gives
                    // 1080 wide and 756 high.
                    width = wm.getDefaultDisplay().getHeight();
                    height = (int) (width * 0.7);
                }
            }
        }
        // start construct dialog view
        FrameLayout content = new FrameLayout(activity);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        contentParams.gravity = Gravity.CENTER_VERTICAL;
        content.setLayoutParams(contentParams);
        // alert dialog main view
        LinearLayout mainView = new LinearLayout(activity);
        FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(width, height);
        mainParams.gravity = Gravity.CENTER;
        // Leaves a 20dp gap on each side, converted to pixels with dip2px.
        mainParams.setMargins(dip2px(activity, 20), dip2px(activity, 20), dip2px(activity, 20), dip2px(activity, 20));
        mainView.setGravity(Gravity.CENTER);
        mainView.setLayoutParams(mainParams);
        mainView.setGravity(Gravity.CENTER);
        content.setBackgroundResource(R.color.lj_white);
        content.addView(mainView);
        dialog.setContentView(content);
    }

    public Dialog show() {
        try {
            if (dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // which becomes 5.
        return (int) (dipValue * scale + 0.5f);
    }
}
