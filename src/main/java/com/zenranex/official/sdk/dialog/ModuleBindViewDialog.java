/*
 * Shows a dialog with Google and Facebook bind buttons, inflated from a layout looked up by name
 * on the platform's current activity. getInstance creates a shared instance when none exists. Any
 * dismissal runs the dismiss listener, which reports false to the stored hide callback and calls
 * clear, so the next getInstance builds a new dialog. Clicks are throttled by a timestamp in
 * shared preferences under "login_btn_type", a key the login-and-bind dialog also writes, and then
 * go to the matching plugin's bind call.
 */
package com.zenranex.official.sdk.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.module.LJFacebookPlugin;
import com.zenranex.official.sdk.module.LJGooglePlugin;
import com.zenranex.official.sdk.utils.DateUtils;
import com.zenranex.official.sdk.utils.ResourceUtils;
import com.zenranex.official.sdk.utils.SPUtils;

import java.util.Date;

public class ModuleBindViewDialog implements View.OnClickListener{
	Dialog dialog;
	ModuleLoginViewDialog.HideCallback mHideCallback;
	private static ModuleBindViewDialog instance = null;
	
	/**
	 * Only builds when instance is null; after clear or dismiss reset it, the new dialog is tied
	 * to whatever activity the platform holds at that moment.
	 */
	public static ModuleBindViewDialog getInstance(){
		if(instance == null) {
			synchronized (ModuleBindViewDialog.class) {
				if(instance == null) {
					instance = new ModuleBindViewDialog();
				}
			}
		}
		return instance;
	}
	
	public ModuleBindViewDialog() {
		// Needs the platform activity to be set already; every lookup in this constructor goes
		// through it.
		dialog = new Dialog(Locojoyplatform.getInstance().getActivity());
		
		LayoutInflater inflater = LayoutInflater.from(Locojoyplatform.getInstance().getActivity());
		View v = inflater.inflate(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "dialog_module_zenranex_bind_view", "layout"), null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// An empty BitmapDrawable draws nothing, so the default dialog window background is
		// replaced and only the layout's own background shows.
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(mHideCallback != null){
					// Every dismissal reports false, whichever button or path closed the dialog.
					mHideCallback.onHideCallbac(false);
				}
				ModuleBindViewDialog.this.clear();
			}
		});
		ImageView bindGoogle = v.findViewById(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "module_bind_google_bt", "id"));
		// The resource-id lookup must come before this, because once the id is overwritten
		// findViewById can no longer find the view by it; onClick switches on these fixed values.
		bindGoogle.setId(20000);
		ImageView bindFacebook = v.findViewById(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "module_bind_facebook_bt", "id"));
		bindFacebook.setId(20001);
		bindGoogle.setOnClickListener(this);
		bindFacebook.setOnClickListener(this);
		// The parent is hidden rather than the button, so the layout must wrap each button in its
		// own container; hiding that container also hides anything else placed in it.
		if(!LJFacebookPlugin.getInstance().isPlugin()) {
			((View) bindFacebook.getParent()).setVisibility(View.GONE);
		}
		if(!LJGooglePlugin.getInstance().isPlugin()) {
			((View) bindGoogle.getParent()).setVisibility(View.GONE);
		}
	}
	
	public void show(ModuleLoginViewDialog.HideCallback hideCallback){
		// The callback is only stored here; it is invoked solely from the dismiss listener.
		mHideCallback = hideCallback;
		
		if(dialog != null){
			dialog.show();
		}
	}
	
	public void hide(){
		if(dialog != null && !Locojoyplatform.getInstance().getActivity().isFinishing()){
			dialog.hide();
		}
	}
	
	public void dismiss() {
		if(dialog != null && !Locojoyplatform.getInstance().getActivity().isFinishing()){
			dialog.dismiss();
		}
		// Nulling here covers the case where the activity is finishing and dialog.dismiss is
		// skipped, so the dismiss listener never runs clear.
		dialog = null;
		instance = null;
	}
	
	public Boolean isShowing() {
		if(dialog != null && !Locojoyplatform.getInstance().getActivity().isFinishing()){
			return dialog.isShowing();
		}
		return false;
	}
	
	/**
	 * Acts only while instance is set; afterwards hide, dismiss and isShowing on this object do
	 * nothing because dialog is null.
	 */
	public void clear(){
		if(instance != null) {
			instance = null;
			dialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		long time = SPUtils.getLong(Locojoyplatform.getInstance().getActivity(), "login_btn_type");
		long newTime = new Date().getTime();
		long elapsedSeconds = DateUtils.getOffectSecond(time, newTime);
		// When getOffectSecond reports 3 or less, the click is dropped before the stamp is saved,
		// so rapid repeated taps do not push the window forward.
		if(elapsedSeconds <= 3) {
			System.out.println("点击n次了");
			return;
		}
		System.out.println("点击第一次");
		// The stamp is saved before dispatching, so a bind call that fails still starts the
		// throttle window.
		SPUtils.saveLong(Locojoyplatform.getInstance().getActivity(), "login_btn_type", new Date().getTime());
		
		switch (v.getId()) {
		case 20000:
			LJGooglePlugin.getInstance().googlePlusBind();
			break;
		case 20001:
			LJFacebookPlugin.getInstance().bind();
			break;
		}
		
	}

}
