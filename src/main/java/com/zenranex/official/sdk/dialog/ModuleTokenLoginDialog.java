/*
 * Shows a dialog that cannot be cancelled, with one button that starts a token login through
 * LJZenranexPlugin, using the token and login type held by Locojoyplatform. One instance is kept
 * in a static field. Its Dialog is built from the platform's current activity when the instance is
 * created, so that activity must already be set. Dismissing runs clear(), which drops the instance
 * and the Dialog so that getInstance later builds a new one. hide() only hides the window and
 * keeps both.
 */
package com.zenranex.official.sdk.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.official.sdk.utils.ResourceUtils;

public class ModuleTokenLoginDialog {

	private static ModuleTokenLoginDialog instance = null;
	Dialog dialog = new Dialog(Locojoyplatform.getInstance().getActivity());
	Button tokenLoginBtn;
	public static ModuleTokenLoginDialog getInstance() {
		if (instance == null) {
			synchronized (ModuleTokenLoginDialog.class) {
				if (instance == null) {
					instance = new ModuleTokenLoginDialog();
				}
			}
		}
		return instance;
	}

	public ModuleTokenLoginDialog(){
		LayoutInflater inflater = LayoutInflater.from(Locojoyplatform.getInstance().getActivity());

		View tokenLoginView = inflater.inflate(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(),"dialog_module_zenranex_token_login","layout"), null);
		//去掉Window标题栏
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// An empty BitmapDrawable replaces the default window background, leaving only the
		// inflated layout visible.
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		//设置Window布局
		dialog.setContentView(tokenLoginView);
		//设置点击dialog外面不消失
		dialog.setCanceledOnTouchOutside(false);

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				clear();
			}
		});

		//拦截返回键
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back key events with no repeat are consumed, so the back key cannot cancel the
				// dialog. Held-key repeats fall through.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					return true;
				} else {
					return false;
				}
			}
		});

		tokenLoginBtn = tokenLoginView.findViewById(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "module_login_token_bt", "id"));
		tokenLoginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("ModuleTokenLoginDialog onClick");
				// The dialog does not close itself here. It stays open until dismiss() is called
				// elsewhere.
				LJZenranexPlugin.getInstance().tokenLogin(Locojoyplatform.getInstance().getActivity(),Locojoyplatform.getInstance().getToken(),Locojoyplatform.getInstance().getIsloginType());
			}
		});

	}
	//销毁方法
	public void clear() {
		// Only the first call acts. After it, dialog is null, so show, hide and dismiss on this
		// object do nothing.
		if(instance != null){
			instance = null;
			dialog = null;
		}
	}
	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}
	public void hide() {
		if (dialog != null) {
			dialog.hide();
		}
	}
	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public Boolean isShowing(){
		// A cleared dialog or a finishing activity reports false without querying the window.
		if(dialog != null && !Locojoyplatform.getInstance().getActivity().isFinishing()){
			return dialog.isShowing();
		}
		return false;
	}
}
