/*
 * Shows the phone password-reset form by reusing the layout and input fields of
 * ModuleMobileDialog, with the title, button text and password hint changed and the code row
 * shown. Taps arrive through onClick. The get-code button checks that a country area code is
 * chosen, then asks LJZenranexPlugin to send a code and toasts the message from the reply. The
 * submit button checks the phone number, code and new password, then sends them. A successful
 * reset closes the dialog, which also clears the static instance, and then clears the platform's
 * stored login user data.
 */
package com.zenranex.official.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.R;
import com.zenranex.official.sdk.listener.PhoneResultCallbck;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.official.sdk.utils.JOYToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleMobileForgetDialog extends ModuleMobileDialog {

	/**
	 * Written under the class lock in getInstance but first read without it. It is set back to
	 * null by dismiss, so the next getInstance builds a fresh dialog.
	 */
	static ModuleMobileForgetDialog instance;

	/**
	 * Lazily created; later calls return the same dialog, with whatever the user already typed,
	 * until dismiss() drops it.
	 */
	public static ModuleMobileForgetDialog getInstance() {
		if (instance == null) {
			synchronized (ModuleMobileForgetDialog.class) {
				if (instance == null) {
					instance = new ModuleMobileForgetDialog();
				}
			}
		}
		return instance;
	}

	public ModuleMobileForgetDialog() {
		System.out.println("ModuleMobileForgetDialog......");
		// The inherited views and activity are usable here because the implicit super() call runs
		// before this body. These lines only adapt the shared layout for a password reset.
		titleImg.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(String.valueOf(activity.getResources().getString(R.string.lj_phone_reset_password)));
		submitBtn.setText(String.valueOf(activity.getResources().getString(R.string.lj_goto_submit)));
		passwordEdit.setHint(String.valueOf(activity.getResources().getString(R.string.lj_register_password_hint)));
		gotoRegister.setVisibility(View.GONE);
		phoneForgetPassword.setVisibility(View.GONE);
		codeLinear.setVisibility(View.VISIBLE);
	}

	/**
	 * The inherited dismiss() drops ModuleMobileDialog's singleton, not this class's own.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		instance = null;
	}

	@Override
	public void onClick(View v) {
		if (getCodebtn == v) {//获取验证码
			// An empty area code or a bare "+" means no country is chosen, so no request is made.
			if(TextUtils.isEmpty(getAreaCodeText()) || "+".equals(getAreaCodeText())){
				JOYToastUtils.showToast(activity, String.valueOf(activity.getResources().getString(R.string.lj_phone_select)));
				return;
			}
			// The button state changes before the request method runs, so it changes even when
			// that method then stops on an empty phone number.
			changeButtonState();
			createGetPassWordVerificationCode();
		} else if (submitBtn == v) {//提交重置密码
			if(TextUtils.isEmpty(getAreaCodeText()) || "+".equals(getAreaCodeText())){
				JOYToastUtils.showToast(activity, String.valueOf(activity.getResources().getString(R.string.lj_phone_select)));
				return;
			}
			// The platform's password-reset callback is handed on and is called from inside the
			// plugin's reply.
			createGetPassWord(Locojoyplatform.getInstance().getPhoneForgetResultCallbck());
		}else if(isShowPWDImgView == v){//显示密码
			System.out.println("isShowPWDImgView: "+isShowPW);
			isShowPW();
		}else if(lj_code_rl == v){//国家区号选择
			showSelectionAreaCode();
		}
	}

	/**
	 * 创建重置密码提交按钮
	 * createGetPassWord(新密码，)
	 */
	public void createGetPassWord(PhoneResultCallbck resultCallback){

		// A missing input view only logs and returns, and the user sees no toast.
		if(phoneNumberEdit == null){
			Log.e("ModuleMobileDialog", "获取手机注册验证码 phoneNumberEdit is null");
			return;
		}
		if(codeEdit == null){
			Log.e("ModuleMobileDialog", "获取手机注册验证码 codeEdit is null");
			return;
		}
		if(passwordEdit == null){
			Log.e("ModuleMobileDialog", "获取手机注册验证码 passwordEdit is null");
			return;
		}
		String phonenum = getPhoneNumAndCode();
		String phonecode = getCodeString();
		String password = getPassWordString();

		// This local activity, taken from the platform, shadows the inherited field for the toasts
		// below.
		Activity activity = Locojoyplatform.getInstance().getActivity();

		// The checks run in the order phone, code, password, and only the first empty one is
		// reported.
		if (TextUtils.isEmpty(phonenum)) {
			JOYToastUtils.showToast(activity, String.valueOf(activity.getResources().getString(R.string.lj_put_phone_num_null)));
			return;
		}
		if (TextUtils.isEmpty(phonecode)) {
			JOYToastUtils.showToast(activity, String.valueOf(activity.getResources().getString(R.string.lj_put_code_null)));
			return;
		}
		if (TextUtils.isEmpty(password)) {
			JOYToastUtils.showToast(activity, String.valueOf(activity.getResources().getString(R.string.lj_put_password_null)));
			return;
		}

		LJZenranexPlugin.getInstance().createGetPassWord(phonenum, phonecode, password, new PhoneResultCallbck() {

			@Override
			public void onPhoneResult(Boolean isSuccess, String msg) {
				// The caller's callback gets every result before any cleanup. A null isSuccess
				// would throw when it is unboxed in the if below, after that callback has run.
				resultCallback.onPhoneResult(isSuccess, msg);
				if(isSuccess){
					// Dismissing through this override also resets instance. Both this and
					// clearing the stored login user data happen only on success.
					ModuleMobileForgetDialog.this.dismiss();
					Locojoyplatform.getInstance().clearLoginUserMsg();
				}
			}
		});
	}

	/**
	 * 创建忘记密码获取验证码按钮
	 */
	public void createGetPassWordVerificationCode(){
		// flag is set before any check, so it is false even when the method returns early.
		flag = false;
		if(phoneNumberEdit == null){
			Log.e("ModuleMobileDialog", "忘记密码功能 获取手机验证码 phoneNumberEdit is null");
			return;
		}
		String phonenum = getPhoneNumAndCode();
		if (TextUtils.isEmpty(phonenum)) {
			JOYToastUtils.showToast(activity, String.valueOf(activity.getResources().getString(R.string.lj_put_phone_num_null)));
			return;
		}
		LJZenranexPlugin.getInstance().createGetPassWordVerificationCode(phonenum, new PhoneResultCallbck()
		{
			@Override
			public void onPhoneResult(Boolean isSuccess, String msg) {
				Log.e("ModuleMobileDialog", "忘记密码功能 获取手机验证码 "+msg);
				// The reply is expected as JSON with a "message" key, shown as a toast whatever
				// isSuccess is. Bad JSON or a missing key only prints a stack trace, so nothing is
				// shown.
				try {
					JSONObject replyObject = new JSONObject(msg);
					String message = replyObject.getString("message");
					JOYToastUtils.showToast(ModuleMobileForgetDialog.this.activity, message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
