/*
 * Shows a sign-in dialog with guest, Google and Facebook buttons; the type passed to show decides
 * whether the Google and Facebook buttons log in or bind. getInstance creates a shared instance
 * when none exists, and the dismiss listener's call to clear drops it. When the platform login
 * type is 99, the guest row is hidden, rows for already-bound providers are grayed and the back
 * key works; for any other type the back key is swallowed. Clicks are throttled by the shared
 * "login_btn_type" timestamp, then the bind flags are read again from the stored login result
 * before the click goes to quick login, a provider login or a provider bind.
 */
package com.zenranex.official.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.module.LJFacebookPlugin;
import com.zenranex.official.sdk.module.LJGooglePlugin;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.official.sdk.utils.DateUtils;
import com.zenranex.official.sdk.utils.JOYToastUtils;
import com.zenranex.official.sdk.utils.ResourceUtils;
import com.zenranex.official.sdk.utils.SPUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleCheckLoginAndBindDialog implements View.OnClickListener{
	Dialog dialog;
	private ImageView facebookLoginBtn;
	private ImageView googleLoginBtn;
	/**
	 * Null until show is called; with a null type, Google and Facebook clicks match neither branch
	 * and do nothing.
	 */
	private CheckLoginAndBindType type;
	private static ModuleCheckLoginAndBindDialog instance = null;
	private ImageView guestLoginBtn;
	
	
	public static ModuleCheckLoginAndBindDialog getInstance(){
		if(instance == null) {
			synchronized (ModuleCheckLoginAndBindDialog.class) {
				if(instance == null) {
					instance = new ModuleCheckLoginAndBindDialog();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Runs initView once per instance, so the gray bound state reflects the login result as it was
	 * when the instance was built.
	 */
	public ModuleCheckLoginAndBindDialog() {
		System.out.println("ModuleCheckLoginAndBindDialog()");
		dialog = new Dialog(Locojoyplatform.getInstance().getActivity());
		
		LayoutInflater inflater = LayoutInflater.from(Locojoyplatform.getInstance().getActivity());
		View v = inflater.inflate(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "dialog_module_zenranex_login_and_bind", "layout"), null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				ModuleCheckLoginAndBindDialog.this.clear();
			}
		});
		
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Swallow the back key unless the login type is 99
				if(99 != Locojoyplatform.getInstance().getIsloginType() && keyCode == KeyEvent.KEYCODE_BACK) {
					// Only events with repeat count zero are consumed; repeats of a held key fall
					// through to the dialog's default handling.
					if (event.getRepeatCount() == 0) {
			            return true;
			        }
				}
				return false;
			}
		});
		
		guestLoginBtn = v.findViewById(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "module_login_guest_bt", "id"));
		guestLoginBtn.setOnClickListener(this);
		// These ids differ in meaning from the bind dialog's: here 20000 is the guest button and
		// 20001 Google.
		guestLoginBtn.setId(20000);
		
		googleLoginBtn = v.findViewById(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "module_login_google_bt", "id"));
		googleLoginBtn.setOnClickListener(this);
		googleLoginBtn.setId(20001);
		
		facebookLoginBtn = v.findViewById(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "module_login_facebook_bt", "id"));
		facebookLoginBtn.setOnClickListener(this);
		facebookLoginBtn.setId(20002);
		
		// Must follow the three lookups above, since initView reads all the button fields.
		initView();
	}

	/**
	 * Unlike onClick, this uses getJSONObject, so a login result without a bind object skips all
	 * graying.
	 */
	private void initView() {
		if(99 == Locojoyplatform.getInstance().getIsloginType()) {
			((View) guestLoginBtn.getParent()).setVisibility(View.GONE);
			
			try {
				String userData = Locojoyplatform.getInstance().getLoginResult();
				if (!TextUtils.isEmpty(userData)) {
					JSONObject jsonObject = new JSONObject(userData);
					// A missing key reads as "" (not bound); with no bind object at all nothing is
					// grayed and the error is only printed.
					JSONObject bind = jsonObject.getJSONObject("bind");
					
					String facebook = bind.optString("facebook");
					String google = bind.optString("google");
					String googleplus = bind.optString("googleplus");
					
					if(!TextUtils.isEmpty(facebook) && "1".equals(facebook)) {
						facebookLoginBtn.setBackgroundResource(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "gray_shape_bg", "drawable"));
					}
					
					// Google is grayed if either "google" or "googleplus" is "1", the same pair of
					// flags onClick checks before refusing a Google bind.
					if(!TextUtils.isEmpty(google) && "1".equals(google)) {
						googleLoginBtn.setBackgroundResource(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "gray_shape_bg", "drawable"));
					}
					
					if(!TextUtils.isEmpty(googleplus) && "1".equals(googleplus)) {
						googleLoginBtn.setBackgroundResource(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "gray_shape_bg", "drawable"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// Applies whatever the login type, so a missing plugin hides its row even when the row was
		// grayed above.
		if(!LJFacebookPlugin.getInstance().isPlugin()) {
			((View) facebookLoginBtn.getParent()).setVisibility(View.GONE);
		}
		if(!LJGooglePlugin.getInstance().isPlugin()) {
			((View) googleLoginBtn.getParent()).setVisibility(View.GONE);
		}
	}
	
	/**
	 * A reused instance keeps its built view; only the mode changes, so the same dialog can be
	 * shown first for login and later for bind.
	 */
	public void show(CheckLoginAndBindType type){
		this.type = type;
		if(dialog != null){
			dialog.show();
		}
	}
	
	public void hide(){
		if(dialog != null && !Locojoyplatform.getInstance().getActivity().isFinishing()){
			dialog.hide();
		}
	}
	
	/**
	 * Nothing is nulled here directly; clearing depends on the dismiss listener, so if the
	 * activity is finishing the instance survives and getInstance returns it.
	 */
	public void dismiss() {
		if(dialog != null && !Locojoyplatform.getInstance().getActivity().isFinishing()){
			dialog.dismiss();
		}
	}
	
	public Boolean isShowing() {
		if(dialog != null && !Locojoyplatform.getInstance().getActivity().isFinishing()){
			return dialog.isShowing();
		}
		return false;
	}
	
	/**
	 * Resets the static instance so the next getInstance builds a fresh dialog; later calls on
	 * this object find dialog null and do nothing.
	 */
	public void clear(){
		if(instance != null) {
			instance = null;
			dialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		try {
			long time = SPUtils.getLong(Locojoyplatform.getInstance().getActivity(), "login_btn_type");
			long newTime = new Date().getTime();
			long elapsedSeconds = DateUtils.getOffectSecond(time, newTime);
			// Same throttle and key as the bind dialog, so a tap in either dialog blocks taps in
			// the other for the same window.
			if(elapsedSeconds <= 3) {
				System.out.println("点击n次了");
				return;
			}
			System.out.println("点击第一次");
			SPUtils.saveLong(Locojoyplatform.getInstance().getActivity(), "login_btn_type", new Date().getTime());
			
			String facebook = null;
			String google = null;
			String googleplus = null;
			
			// The bind flags are parsed on every click, logins included. A missing bind object or
			// key reads as not bound, so the click still goes ahead.
			String userData = Locojoyplatform.getInstance().getLoginResult();
			if (!TextUtils.isEmpty(userData)) {
				System.out.println("获取存储的登陆信息");
				// json转对象
				JSONObject jsonObject = new JSONObject(userData);
				JSONObject bind = jsonObject.has("bind") ? jsonObject.getJSONObject("bind") : new JSONObject();
				
				facebook = bind.optString("facebook");
				google = bind.optString("google");
				googleplus = bind.optString("googleplus");
			}
			
			switch (v.getId()) {
			// Guest quick login ignores both the type and the bind flags.
			case 20000:
				System.out.println("LJVIEWID_01");
				LJZenranexPlugin.getInstance().quickLogin(Locojoyplatform.getInstance().getActivity());
				break;
			case 20001:
				System.out.println("LJVIEWID_02");
				if(type == CheckLoginAndBindType.LOGIN) {
					LJGooglePlugin.getInstance().googlePlusLogin();
				}else if(type == CheckLoginAndBindType.BIND) {
					// A Google bind is refused with a toast when either Google flag is "1";
					// returning here skips the bind call.
					if(!TextUtils.isEmpty(google) && "1".equals(google)) {
						Activity activity = Locojoyplatform.getInstance().getActivity();
						JOYToastUtils.showToast(activity, activity.getString(ResourceUtils.getResID(activity, "bind_toast_text", "string")));
						return;
					}
					if(!TextUtils.isEmpty(googleplus) && "1".equals(googleplus)) {
						Activity activity = Locojoyplatform.getInstance().getActivity();
						JOYToastUtils.showToast(activity, activity.getString(ResourceUtils.getResID(activity, "bind_toast_text", "string")));
						return;
					}
					LJGooglePlugin.getInstance().googlePlusBind();
				}
				
				break;
			case 20002:
				System.out.println("LJVIEWID_03");
				if(type == CheckLoginAndBindType.LOGIN) {
					LJFacebookPlugin.getInstance().login();
				}else if(type == CheckLoginAndBindType.BIND) {
					// Facebook has one flag, so only "facebook" equal to "1" blocks the bind.
					if(!TextUtils.isEmpty(facebook) && "1".equals(facebook)) {
						Activity activity = Locojoyplatform.getInstance().getActivity();
						JOYToastUtils.showToast(activity, activity.getString(ResourceUtils.getResID(activity, "bind_toast_text", "string")));
						return;
					}
					LJFacebookPlugin.getInstance().bind();
				}
				
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Guest clicks ignore this value; it only decides between login and bind for Google and
	 * Facebook.
	 */
	public enum CheckLoginAndBindType{
		LOGIN,
		BIND
	}
}
