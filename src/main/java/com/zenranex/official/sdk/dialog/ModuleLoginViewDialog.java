/*
 * Builds and manages one login-choice dialog over the platform activity, with guest, Google,
 * Facebook and phone entries. The constructor inflates a landscape or portrait layout, blocks the
 * back key and outside-touch cancelling, and routes every entry to onClick through fixed ids. show
 * sizes the window to the full screen width and places its centre at a percentage of screen
 * height. The phone entry hides this dialog and opens ModuleMobileDialog with a HideCallback that
 * brings this one back. Every click then passes a shared timestamp throttle before the matching
 * plugin login runs, and dismiss or clear drop the shared instance so getInstance builds a new
 * one.
 */
package com.zenranex.official.sdk.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.module.LJFacebookPlugin;
import com.zenranex.official.sdk.module.LJGooglePlugin;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.official.sdk.utils.DateUtils;
import com.zenranex.official.sdk.utils.ResourceUtils;
import com.zenranex.official.sdk.utils.SPUtils;

import java.util.Date;

/**
 * 游客弹窗接面
 */
public class ModuleLoginViewDialog implements View.OnClickListener{
    private LinearLayout mFloatLayout;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wmParams;
    View view;
    private static ModuleLoginViewDialog instance;
    /**
     * Created while the object is built, so the platform activity must already exist before the
     * first getInstance call.
     */
    Dialog dialog = new Dialog(Locojoyplatform.getInstance().getActivity());
    /**
     * Kept so the phone callback can call show again with the same vertical position.
     */
    int resolvingPower;
    /**
     * Returns the shared dialog; once dismiss or clear has nulled instance, the next call builds a
     * fresh object with a new Dialog and view.
     */
    public static ModuleLoginViewDialog getInstance() {
        if (instance == null) {
            synchronized (ModuleLoginViewDialog.class) {
                if (instance == null) {
                    instance = new ModuleLoginViewDialog();
                }
            }
        }
        return instance;
    }

    public ModuleLoginViewDialog() {
        // Orientation is read once here, so a later rotation keeps this layout until the instance
        // is rebuilt.
        Configuration mConfiguration = Locojoyplatform.getInstance().getActivity().getResources().getConfiguration(); // 获取设置的配置信息
        int ori = mConfiguration.orientation; // 获取屏幕方向
        // Only landscape and portrait inflate a layout; for any other orientation value, view
        // stays null.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) //横屏
        {
            view = LayoutInflater.from(Locojoyplatform.getInstance().getActivity()).inflate(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "dialog_module_zenranex_login_landscape_view", "layout"), null);
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            view = LayoutInflater.from(Locojoyplatform.getInstance().getActivity()).inflate(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "dialog_module_zenranex_login_view", "layout"), null);
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // The down and the up event of one back press both have repeat count 0, so both
                // are consumed and the dialog stays open; held-key repeats return false and get
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        initView(view);
    }

    private void initView(View view) {

    	LinearLayout loginGuest = view.findViewById(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "module_login_guest_bt", "id"));
        // The resource ids are replaced with the constants 20000 to 20003 so onClick can switch on
        // fixed values.
        loginGuest.setId(20000);
        loginGuest.setOnClickListener(this);

        LinearLayout loginGooglePlus = view.findViewById(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "module_login_google_bt", "id"));
        loginGooglePlus.setId(20001);
        loginGooglePlus.setOnClickListener(this);
		
		LinearLayout loginFacebook = view.findViewById(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "module_login_facebook_bt", "id"));
		loginFacebook.setId(20002);
		loginFacebook.setOnClickListener(this);

		LinearLayout loginPhone = view.findViewById(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "module_login_phone_bt", "id"));
		loginPhone.setId(20003);
		loginPhone.setOnClickListener(this);
		
		// Facebook and Google entries are removed when their plugin reports it is not available;
		// guest and phone are always shown.
		if(!LJFacebookPlugin.getInstance().isPlugin()) {
			loginFacebook.setVisibility(View.GONE);
		}
		
		if(!LJGooglePlugin.getInstance().isPlugin()) {
			loginGooglePlus.setVisibility(View.GONE);
		}
			
    }

    public void show(int resolvingPower) {
    	this.resolvingPower=resolvingPower;
        if (dialog != null) {
            // requestWindowFeature has to run before setContentView. Android refuses a feature
            // request once content is set, so it is made only on the first show, while view has
            // no parent yet.
            if (view.getParent() == null) {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            // An empty BitmapDrawable draws nothing, so only the layout's own background is
            // visible.
            dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = Locojoyplatform.getInstance().getActivity().getResources().getDisplayMetrics().widthPixels;
            // MeasureSpec value 0 is UNSPECIFIED with size 0, so this measures the layout's
            // natural height for lp.height.
            view.measure(0, 0);
            lp.height = view.getMeasuredHeight();

            int heightPixels = Locojoyplatform.getInstance().getActivity().getWindowManager().getDefaultDisplay().getHeight();
            // resolvingPower is a percentage of screen height for the dialog's centre, measured
            // from the top because of TOP gravity. Integer division truncates first: screen 1920,
            // resolvingPower 50 and dialog 400 give 19 * 50 - 200 = 750.
            lp.y = (heightPixels / 100) * resolvingPower - (lp.height / 2);
            window.setDimAmount(0.3f);
            dialog.show();
            // Applied after show so width, height and y reach the now-attached window.
            window.setAttributes(lp);
        }
    }

    public void hide() {
        // Hides without releasing the dialog, so a later dialog.show() can bring back the same
        // view.
        if (dialog != null && !Locojoyplatform.getInstance().getActivity().isFinishing()) {
            dialog.hide();
        }
    }

    public void dismiss() {
        Log.e("ModuleLoginViewDialog", "dismiss()");
        // Both fields are nulled even when the activity is finishing and the window was not
        // dismissed.
        if (dialog != null && !Locojoyplatform.getInstance().getActivity().isFinishing()) {
            dialog.dismiss();
        }
        dialog = null;
        instance = null;
    }

    public Boolean isShowing() {
        if (dialog != null && !Locojoyplatform.getInstance().getActivity().isFinishing()) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * 清除实例
     */
    public void clear() {
        // Drops the references without closing the window.
        if (instance != null) {
            instance = null;
            dialog = null;
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == 20003){
            hide();
            ModuleMobileDialog.getInstance().setType(ModuleMobileDialog.LOGINTYPE);
            // The mobile dialog sends false from its dismiss listener and true when it moves on to
            // a register or forget-password page, so only a closed mobile dialog brings this one
            // back.
            ModuleMobileDialog.getInstance().show(new HideCallback() {
                @Override
                public void onHideCallbac(Boolean isPreviousView) {
                    System.out.println("当前页面：" + isPreviousView);
                    if (!isPreviousView) {
                        if (dialog != null){
                            System.out.println((dialog == null ? false :true) + " 当前页面位置：" +resolvingPower);
                            dialog.show();
                        }else {
                            System.out.println((dialog == null ? false :true) + "当前页面位置：" +resolvingPower);
                            show(resolvingPower);
                        }
                    }
                }
            });
        }
        // Phone clicks reach this check too, because the phone branch does not return. The saved
        // time and now go to DateUtils.getOffectSecond, and a result of 3 or less ends the click.
        // Otherwise now is stored under login_btn_type. The stored time is kept in preferences, so
        // it applies across all entries and across rebuilt instances.
        long second = DateUtils.getOffectSecond(SPUtils.getLong(Locojoyplatform.getInstance().getActivity(), "login_btn_type"), new Date().getTime());
        if (second <= 3) {
            System.out.println("点击n次了");
            return;
        }else{
            System.out.println("点击第一次");
            SPUtils.saveLong(Locojoyplatform.getInstance().getActivity(), "login_btn_type", new Date().getTime());
        }

        // 20003 has no case, so a phone click does nothing more here.
        switch (view.getId()) {
	        case 20000:
                LJZenranexPlugin.getInstance().quickLogin(Locojoyplatform.getInstance().getActivity());
	            break;
	        case 20001:
	            LJGooglePlugin.getInstance().googlePlusLogin();
	            break;
			case 20002:
				LJFacebookPlugin.getInstance().login();
				break;
        }
    }


    /**
     * 隐藏当前页面，返回上一个页面
     */
    public interface HideCallback {
        /**
         * True means the sender has moved to a further page, and false means the receiving page
         * should show again.
         */
        public void onHideCallbac(Boolean isPreviousView);
    }
}
