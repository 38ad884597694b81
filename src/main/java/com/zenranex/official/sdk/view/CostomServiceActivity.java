/*
 * Shows the customer service page over this Activity. onCreate reads the account, server and role
 * from the launching Intent, stores the time the page was opened, then calls showCostomService.
 * That method sets the orientation from the platform map and opens the web view with the three
 * values. The page's close callback finishes this Activity.
 */
package com.zenranex.official.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.listener.CostomCallback;
import com.zenranex.official.sdk.utils.DateUtils;

import java.util.HashMap;

public class CostomServiceActivity extends Activity {
	int serverid;
	String accountId,roleid;
	String orientation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		accountId=intent.getStringExtra("accountId");
		// serverid falls back to 0 when the Intent does not carry it.
		serverid=intent.getIntExtra("serverid",0);
		roleid=intent.getStringExtra("roleid");
		
		//记录客服界面打开的时间
		SharedPreferences preferences=getSharedPreferences("CustomDate", MODE_PRIVATE);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putString("CustomDate", DateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
		// commit writes synchronously, so the time is saved before the page is built.
		editor.commit();
		
		showCostomService();
	}
	private void showCostomService(){
		try{
			// A missing key gives the text "null", and any exception leaves orientation unchanged.
			// In both cases neither branch below matches and no orientation is requested.
			orientation=String.valueOf((String) Locojoyplatform.getInstance().getMapLJ().get("orientation"));
		}catch(Exception e){
			
		}
		if("landscape".equals(orientation)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else if("portrait".equals(orientation)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put("accountId", accountId);
		map.put("serverid", serverid);
		map.put("roleid", roleid);
		// The web view adds its layout to this Activity, and its back control calls onClose, which
		// finishes the Activity.
		LJCostomServiceWebview webView=LJCostomServiceWebview.getInstance(this, map, new CostomCallback() {
			
			@Override
			public void onClose() {
				finish();
			}
		});
		webView.show();
	}
}
