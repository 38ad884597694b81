/*
 * Shows an app rating prompt and later checks whether the user came back after opening the store
 * page. show displays it only when the stored comment type is "score", reads store URLs from a
 * stored JSON prompt, and hides the Google row when no Google URL is present. Tapping Google saves
 * a start time and stores "gp" under "commentType", then opens a market link. onResume goes on
 * only when that marker and a platform token are present and isCommentSuccess's minute check
 * passes; it then reports through createComment and the caller's callback. In both the success and
 * fail branches it drops the shared instance.
 */
package com.zenranex.official.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.R;
import com.zenranex.official.sdk.listener.LJCallback;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.official.sdk.utils.AppUtils;
import com.zenranex.official.sdk.utils.DateUtils;
import com.zenranex.official.sdk.utils.SPUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ModuleCommentDialog {
	AlertDialog alertDialog;
	Activity context;
	ImageButton facebook;
	ImageButton google;
	private static ModuleCommentDialog instance = null;
	/**
	 * GOOGLE_KEY is both the value written under "commentType" and, after a successful commit, a
	 * preference key of its own.
	 */
	public static String GOOGLE_KEY = "gp";
	public static String FACEBOOK_KEY = "fb";
	public static String STAR_TIME_KEY = "start_Time_key";
	/**
	 * Reset to empty by initView and filled by show. GOOGLE_URL is used as the id part of a market
	 * link when tapped.
	 */
	String FACEBOOK_URL = "";
	String GOOGLE_URL = "";
	LJCallback callback;
	
	View view;
	View facebookLiner;
	View googleLiner;
	
	/**
	 * Only creates the AlertDialog; it is shown and given content in initView.
	 */
	public ModuleCommentDialog(Activity context) {
		this.context = context;
		alertDialog = new AlertDialog.Builder(context).create();
	}
	
	
	/**
	 * The context argument is ignored whenever an instance already exists.
	 */
	public static ModuleCommentDialog getInstance(Activity context){
		if(instance == null) {
			synchronized (ModuleCommentDialog.class) {
				if(instance == null) {
					instance = new ModuleCommentDialog(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * When the comment type is not "score", nothing is shown and the callback is only stored; any
	 * exception during setup is dropped silently.
	 */
	public void show(LJCallback callback) {
		this.callback = callback;
		//判断是否需要显示dialog
		String userString = SPUtils.getUserString(context, "LJ_Comment_Type");
		System.out.println("commentType:"+userString);
		if("score".equals(userString)){
			try {
				initView();
				
				String prompt = SPUtils.getUserString(context, "LJ_Comment_MSG");
				System.out.println("prompt:"+prompt);
				if(!TextUtils.isEmpty(prompt)){
					try {
						JSONObject promptObject = new JSONObject(prompt);
						FACEBOOK_URL = promptObject.optString("fb_url");
						GOOGLE_URL = promptObject.optString("gp_url");
					} catch (Exception e) {
					}
					// A missing url reads as empty, so without gp_url the Google row is hidden
					// whatever fb_url holds.
					setVisibility(googleLiner, GOOGLE_URL);
				}else{
					// With no prompt stored, GOOGLE_URL is still empty, so the Google row is
					// always hidden on this path.
					setVisibility(googleLiner, GOOGLE_URL);
				}
			} catch (Exception e) {
			}
		}
	}
	
	
	public void setVisibility(View view,String url) {
		if(TextUtils.isEmpty(url)) {
			view.setVisibility(View.GONE);
		}else{
			view.setVisibility(View.VISIBLE);
		}
	}
	
	
	
	/**
	 * Clearing "commentType" first means onResume returns early until Google is tapped again. The
	 * dialog is shown before its content view and window attributes are set.
	 */
	public void initView() {
		SPUtils.saveUserString(context, "commentType", "");
		GOOGLE_URL="";
		FACEBOOK_URL="";
		alertDialog.show();
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// After this runs, alertDialog is null for this object, and the static instance is
				// null as well.
				alertDialog = null;
				instance = null;//释放引用
			}
		});
	
		
		view = LayoutInflater.from(context).inflate(R.layout.dialog_comment_new, null);
		facebook = view.findViewById(R.id.facebook);
		facebookLiner = view.findViewById(R.id.facebook_liner);
		facebook.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The Facebook button only closes the dialog; it stores no marker and opens no
				// page.
				alertDialog.dismiss();
				instance = null;
			}
		});
		google = view.findViewById(R.id.google);
		googleLiner = view.findViewById(R.id.google_liner);
		google.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveDate();
				SPUtils.saveUserString(context, "commentType", GOOGLE_KEY);
				GOOGLE_URL = "market://details?id=" + GOOGLE_URL;
				launchAppDetail(GOOGLE_URL);
				alertDialog.dismiss();
			}
		});
		
		
		
		ImageView lj_comment_close = view.findViewById(R.id.lj_comment_close);
		lj_comment_close.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(callback != null){
					// The cancel result is reported before dismissal, so the callback runs while
					// the dialog is still up.
					callback.onResult("dialog is cancel");
				}
				alertDialog.dismiss();
			}
		});
		
		TextView lj_comment_title = view.findViewById(R.id.lj_comment_title);
		lj_comment_title.setText(""+AppUtils.getApplicationName(context));
		
		ImageView lj_comment_icon = view.findViewById(R.id.lj_comment_icon);
		lj_comment_icon.setImageDrawable(AppUtils.getDrawable(context));
		
	
				
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		
		View ljViewLineBottom = view.findViewById(R.id.lj_view_line_bottom);
		View ljViewLineTop = view.findViewById(R.id.lj_view_line_top);
		// The top line is given the bottom line's own LayoutParams object, so both lines share one
		// object whose width is the title's declared width.
		ViewGroup.LayoutParams lineParams = ljViewLineBottom.getLayoutParams();
		lineParams.width = lj_comment_title.getLayoutParams().width;
		ljViewLineTop.setLayoutParams(lineParams);
		
		ViewGroup.LayoutParams bottomLineParams = ljViewLineBottom.getLayoutParams();
		bottomLineParams.width = lj_comment_title.getLayoutParams().width;
		ljViewLineBottom.setLayoutParams(bottomLineParams);
		
		
		
		
		
		
		// A fresh LayoutParams replaces the window's attributes; for example, at density 2.0 the
		// window is 480 by 560 pixels.
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.height = dip2px(280);
		layoutParams.width = dip2px(240);
		alertDialog.getWindow().setAttributes(layoutParams);
		alertDialog.getWindow().setContentView(view);
		alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}
	
	public String getString(int resid) {
		return context.getString(resid);
	}
	
	
	public void saveDate() {
		SPUtils.saveLong(Locojoyplatform.getInstance().getActivity(), STAR_TIME_KEY, new Date().getTime());
	}
	
	/**
	 * Reads the stamp saved by the Google click; if getOffectMinutes reports less than 1, the
	 * comment counts as failed.
	 */
	public Boolean isCommentSuccess() {
		long time = SPUtils.getLong(Locojoyplatform.getInstance().getActivity(), STAR_TIME_KEY);
		long newTime = new Date().getTime();
		long elapsedMinutes = DateUtils.getOffectMinutes(newTime, time);
		if(elapsedMinutes < 1) {
			System.out.println("评论失败");
			return false;
		}
		return true;
	}
	
	
	
	public int dip2px(float dpValue){   
		// Rounds to the nearest pixel: 240 dp at density 1.5 gives 360 + 0.5, truncated to 360.
		final float scale = context.getResources().getDisplayMetrics().density;   
		
		return (int)(dpValue * scale + 0.5f);   
	}
	
	public AlertDialog getAlertDialog() {
		return alertDialog;
	}
	
	public void dismiss() {
		alertDialog.dismiss();
	}
	
	
	/**
	 * Does nothing unless both contexts exist and the "commentType" marker is set.
	 */
	public void onResume() {
		if(context != null && Locojoyplatform.getInstance().getActivity() != null) {
			final String commentType = SPUtils.getUserString(context, "commentType");
			System.out.println("onResume -- score:"+commentType);
			if(TextUtils.isEmpty(commentType)){
				return;
			}
			final String token = Locojoyplatform.getInstance().getToken();
			System.out.println("onResume -- token present:"+!TextUtils.isEmpty(token));
			//判断当前是否评论成功
			if(!TextUtils.isEmpty(token) && isCommentSuccess()){
				//成功上传后台
				commit(token, new LJCallback() {
					@Override
					public void onResult(String result) {
						try {
							if(callback != null) {
								callback.onResult(result);
							}else {
								Log.e("TAG", "callback is null");
							}
							if(!TextUtils.isEmpty(result)){
								JSONObject jsonObject = new JSONObject(result);
								int code = jsonObject.getInt("code");
								// On code 1 the marker is also stored under its own key, for
								// example "gp" under "gp"; "commentType" itself is left as it is.
								if(code == 1){
									System.out.println("doneComment is 成功");
									if(commentType.equals(GOOGLE_KEY)){
										SPUtils.saveUserString(context, GOOGLE_KEY, commentType);
									}else if(commentType.equals(FACEBOOK_KEY)){
										SPUtils.saveUserString(context, FACEBOOK_KEY, commentType);
									}
									instance = null;
								}
							}
							// Reached after success, a non-1 code or an empty result, so the next
							// getInstance always builds a new dialog.
							instance = null;//无论成功失败都置为空
						} catch (Exception e) {
							instance = null;//无论成功失败都置为空
						} 
						
						
					}
				});
			}
			else {
				// Covers a missing token or a return within the minute window; the callback gets a
				// fixed fail message.
				if(callback != null) {
					callback.onResult(" Comment is fail");
				}else {
					Log.e("TAG", "Comment is fail");
				}
				instance = null;
			}
		}
	}
	
	public void commit(String token,final LJCallback callback) {
		// The stored marker, "gp" after a Google tap, is sent to createComment as the website id.
		String websiteId = SPUtils.getUserString(context, "commentType");
		LJZenranexPlugin.getInstance().createComment(token,
				websiteId, 
				new LJCallback() {
					
					@Override
					public void onResult(String result) {
						callback.onResult(result);
					}
				});
	}
	
	
	
	
	
	public void launchAppDetail(String url) {
		// Without the Play Store package installed, a toast is shown and no intent is fired; a
		// failing startActivity is only printed.
		if(!isApplicationAvilible(context, "com.android.vending")){
			Toast.makeText(context, context.getString(R.string.lj_comment_pointout),Toast.LENGTH_LONG).show();
			return;
		}
		try {    
			Intent intent = new Intent(Intent.ACTION_VIEW);    
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
		} catch (Exception e) {    
		    e.printStackTrace();    
		}
	}
	
	/**
	 * Open Facebook Intent
	 */
	public Intent getOpenFacebookIntent(Context context,String pageName) {
       return new Intent(Intent.ACTION_VIEW, Uri.parse(getFacebookPageURL(context,pageName)));
	}
		
	/**
	 * Facebook page url, in the app's form if the Facebook app is installed
	 */
	public String getFacebookPageURL(Context context,String  pageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo("com.facebook.katana", 0);
            return "fb://page/"+pageName;
        } catch (PackageManager.NameNotFoundException e) {
            return "https://www.facebook.com/"+pageName;
        }
    }
	
	/**
	 * 检测某个应用是否安装
	 */
	public static boolean isApplicationAvilible(Context context, String packageName) {
	    final PackageManager packageManager = context.getPackageManager();
	    // Linear scan of the installed package list; a null list counts as not installed.
	    List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
	    if (packageInfos != null) {
	        for (int i = 0; i < packageInfos.size(); i++) {
	            if (packageName.equals(packageInfos.get(i).packageName))
	                return true;
	        }
	    }
	    return false;
	}
}
