/*
 * Shows the phone registration form on the shared ModuleMobileDialog layout, with the title and
 * submit button set to the register text and the code row shown. onClick routes each tap. The
 * get-code button checks for a chosen area code, changes the button state and asks
 * LJZenranexPlugin for a registration code, then toasts the message field of the reply. Submit
 * checks the phone number, code and password and sends a registration request. The platform's
 * register callback receives every result, and a success closes the dialog and resets the static
 * instance. Unlike the reset flow, no stored login data is cleared.
 */
package com.zenranex.official.sdk.dialog;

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

public class ModuleMobileRegisterDialog extends ModuleMobileDialog {

	/**
	 * Set under the class lock in getInstance and cleared by dismiss, so a registration that
	 * succeeds leads to a fresh dialog on the next request.
	 */
	static ModuleMobileRegisterDialog instance;

	/**
	 * Lazily created; later calls return the same dialog instance until dismiss() drops it.
	 */
	public static ModuleMobileRegisterDialog getInstance() {
		if (instance == null) {
			synchronized (ModuleMobileRegisterDialog.class) {
				if (instance == null) {
					instance = new ModuleMobileRegisterDialog();
				}
			}
		}
		return instance;
	}

	public ModuleMobileRegisterDialog() {
		// The implicit super() call has already built these inherited views. This body only
		// retitles them and shows the code row for registration.
		titleImg.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(String.valueOf(activity.getResources().getString(R.string.lj_goto_register)));
		submitBtn.setText(String.valueOf(activity.getResources().getString(R.string.lj_goto_register)));
		passwordEdit.setHint(String.valueOf(activity.getResources().getString(R.string.lj_creat_password_hint)));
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
			// An empty area code or a lone "+" counts as no country chosen, and the request is not
			// made.
			if(TextUtils.isEmpty(getAreaCodeText()) || "+".equals(getAreaCodeText())){
				JOYToastUtils.showToast(activity, String.valueOf(activity.getResources().getString(R.string.lj_phone_select)));
				return;
			}
			// The button state changes first, so it changes even if the request method then
			// returns on an empty number.
			changeButtonState();
			createPhoneRegisterGetVerificationCode();
		} else if (submitBtn == v) {//点击注册按钮
			if(TextUtils.isEmpty(getAreaCodeText()) || "+".equals(getAreaCodeText())){
				JOYToastUtils.showToast(activity, String.valueOf(activity.getResources().getString(R.string.lj_phone_select)));
				return;
			}
			// The result reaches the platform's register callback through createPhoneRegister's
			// reply handler.
			createPhoneRegister(Locojoyplatform.getInstance().getPhoneRegisterResultCallbck());
		}else if(isShowPWDImgView == v){//显示密码
			System.out.println("isShowPWDImgView: "+isShowPW);
			isShowPW();
		}else if(lj_code_rl == v){//国家区号选择
			showSelectionAreaCode();
		}
	}

	/**
	 * 获取复杂注册验证码
	 */

	public void createPhoneRegisterGetVerificationCode(){
		// flag is cleared before the null and empty checks, so every path out of this method
		// leaves it false.
		flag = false;
		// A missing view only logs and returns, and nothing is shown to the user.
		if(phoneNumberEdit == null){
			Log.e("ModuleMobileDialog", "获取手机注册验证码 phoneNumberEdit is null");
			return;
		}
		String phonenum = getPhoneNumAndCode();
		if (TextUtils.isEmpty(phonenum)) {
			JOYToastUtils.showToast(activity, String.valueOf(activity.getResources().getString(R.string.lj_put_phone_num_null)));
			return;
		}
		LJZenranexPlugin.getInstance().createPhoneRegisterGetVerificationCode(phonenum, new PhoneResultCallbck() {
			@Override
			public void onPhoneResult(Boolean isSuccess, String msg) {
				Log.e("ModuleMobileDialog", "获取手机注册验证码 "+msg);
				// The reply is expected as JSON with a "message" key, shown as a toast whatever
				// isSuccess is. Bad JSON or a missing key only prints a stack trace.
				try {
					JSONObject replyObject = new JSONObject(msg);
					String message = replyObject.getString("message");
					JOYToastUtils.showToast(ModuleMobileRegisterDialog.this.activity, message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 创建复杂注册提交按钮
	 * createPhoneRegister(手机号，密码，验证码，)
	 */
	public void createPhoneRegister(PhoneResultCallbck resultCallback){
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

		// These are final so the anonymous callback below can read phoneNumberString.
		final String phoneNumberString = getPhoneNumAndCode();
		final String codeEditString = getCodeString();
		final String passwordEditString = getPassWordString();

		// Only the first empty value, checked as phone, code, password, gets a toast.
		if (TextUtils.isEmpty(phoneNumberString)) {
			JOYToastUtils.showToast(activity, String.valueOf(activity.getResources().getString(R.string.lj_put_phone_num_null)));
			return;
		}
		if (TextUtils.isEmpty(codeEditString)) {
			JOYToastUtils.showToast(activity, String.valueOf(activity.getResources().getString(R.string.lj_put_code_null)));
			return;
		}
		if (TextUtils.isEmpty(passwordEditString)) {
			JOYToastUtils.showToast(activity, String.valueOf(activity.getResources().getString(R.string.lj_put_password_null)));
			return;
		}

		// The plugin takes the password before the code, the reverse of the order the values were
		// read above.
		LJZenranexPlugin.getInstance().createPhoneRegister(phoneNumberString, passwordEditString, codeEditString, new PhoneResultCallbck() {

			@Override
			public void onPhoneResult(Boolean isSuccess, String msg) {
				Log.d("createPhoneLogin", phoneNumberString);
				// The caller hears every result, success or not, before the dialog is closed.
				resultCallback.onPhoneResult(isSuccess, msg);
				if(isSuccess){
					// This override also resets instance, so later taps on the register entry
					// build a new dialog.
					ModuleMobileRegisterDialog.this.dismiss();
				}
			}
		});
	}
}
