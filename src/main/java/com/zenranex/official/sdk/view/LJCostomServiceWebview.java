/*
 * Shows the customer service page in a web view laid over an Activity. The constructor inflates a
 * layout by resource name, finds the web view, back text and title text, and adds the layout to
 * the given Activity. show fetches a device ID on a background thread and posts it to mHandler.
 * The handler builds the page URL from that ID and the params map, loads it, keeps link navigation
 * inside the web view and copies each page title into the title text. Tapping the back text calls
 * the callback's onClose.
 */
package com.zenranex.official.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.config.LJURL;
import com.zenranex.official.sdk.data.OverallSituation;
import com.zenranex.official.sdk.listener.CostomCallback;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.official.sdk.utils.ResourceUtils;

import java.util.HashMap;

public class LJCostomServiceWebview implements View.OnClickListener{
	Dialog dialog;
	WebView webView;
	TextView tv_back,tv_title;
	/**
	 * getInstance builds a new object on every call and overwrites this field, so it holds only
	 * the most recent one.
	 */
	private static LJCostomServiceWebview instance;
	/**
	 * A Handler created without a Looper binds to the thread that builds this object, so
	 * handleMessage runs there, normally the main thread, where touching the views is allowed.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String uid=(String) msg.obj;
			// With uid abc, accountId 7, serverid 3 and roleid r1, the base address gets
			// "version=1&uid=abc&gameId=…&accountId=7&serverId=3&roleId=r1". Values are appended
			// as they are, and missing map entries appear as "null".
			url=LJURL.LJ_OPENCOSTOMSERVICE_URL +"version=1"
					+ "&uid="  + uid+"&gameId="+OverallSituation.getInstance().getGameId()+"&accountId="+params.get("accountId")+"&serverId="+params.get("serverid")+"&roleId="+params.get("roleid");
			System.out.println("打开的网页"+url);
			webView.loadUrl(url);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(
					new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url){
							// Loading the link in the same view and returning true keeps every
							// clicked link inside this web view.
							view.loadUrl(url);
							return true;
						}
					}
			);
			final WebChromeClient webChromeClient=new WebChromeClient(){
				 	@Override
				    public void onReceivedTitle(WebView view, String title) {
				      super.onReceivedTitle(view, title);
				      Log.d("ANDROID_LAB", "TITLE=" + title);
				      tv_title.setText(title);
				    }
			};
			webView.setWebChromeClient(webChromeClient);
		}

	};
	public static LJCostomServiceWebview getInstance(Activity context,HashMap<String, Object> param,CostomCallback callback){
		instance=new LJCostomServiceWebview(context, param, callback);
		return instance;
	}
	CostomCallback callback;
	Activity context;
	public LJCostomServiceWebview(Activity context,HashMap<String, Object> param,CostomCallback callback) {
		this.callback=callback;
		this.context=context;
		params=param;
		// Resources are looked up and inflated with the platform's Activity, while the finished
		// view is added to the context argument.
		LayoutInflater inflater=LayoutInflater.from(Locojoyplatform.getInstance().getActivity());
		View contentView=inflater.inflate(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "zenranex_comstomservice_webview", "layout"),null);	
		FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		webView=contentView.findViewById(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "costomservice_webview", "id"));
		tv_back=contentView.findViewById(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "tv_back", "id"));
		tv_title=contentView.findViewById(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "tv_title", "id"));
		tv_back.setOnClickListener(this);
		context.addContentView(contentView, layoutParams);
	}
	HashMap<String, Object> params;
	String url;
	public void show(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				System.out.println("Thread ADID:");
				Message msg=new Message();
				// The device ID is read off the main thread and sent as msg.obj, which
				// handleMessage casts back to String.
				msg.obj=LJZenranexPlugin.getInstance().getDeviceID();
				mHandler.sendMessage(msg);
			}
		}).start();
		
	}
	@Override
	public void onClick(View v) {
		// The check compares identity, so only the back text view found in the constructor
		// triggers onClose.
		if(tv_back == v){
			callback.onClose();
		}
	}
}
