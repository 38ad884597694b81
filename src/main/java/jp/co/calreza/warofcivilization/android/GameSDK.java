/*
 * Bridges the Unity game to the LJSDK. Static methods take string arguments and start login,
 * payment, account binding, sharing and analytics calls, mostly posted to the main or UI thread.
 * mILJSDKListener turns the SDK's answers into UnityPlayer.UnitySendMessage calls on the object
 * named by OBJECT. init must come first: it stores the Activity and Context that most other
 * methods read, and it registers the listener before SDK initialisation starts. sdk_init_success,
 * set only by onInitResult, lets init_sdk skip a second initialisation; the class also opens a
 * WebView dialog through CustomDialog and sends a mail intent.
 */
package jp.co.calreza.warofcivilization.android;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.module.LJFacebookPlugin;
import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.callback.ILJSDKListener;
import com.zenranex.sdk.plugin.LJAnalyticsAPI;
import com.zenranex.sdk.plugin.LJPayAPI;
import com.zenranex.sdk.plugin.LJSharedAPI;
import com.zenranex.sdk.plugin.LJUserAPI;
import com.unity3d.player.UnityPlayer;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class GameSDK {
	/**
	 * Null until init runs; methods that post to the UI thread, or that pass it to the analytics
	 * API, need it set.
	 */
	private static Activity gameActivity;
	/**
	 * Used for AppsFlyer events; TalkingData_set_user_id skips its AppsFlyer event while this is
	 * null.
	 */
	private static Context gameApplicationContext;
	/**
	 * Written only in onInitResult and read by init_sdk.
	 */
	private static boolean sdk_init_success = false;
	public GameSDK(){
	}
	
	/**
	 * Name of the Unity GameObject that receives every UnitySendMessage in this class; the second
	 * argument of each send names the method called on it.
	 */
	public final static String OBJECT = "startup";

	/**
	 * The listener is registered on the calling thread before init is posted to the main thread,
	 * so the init result has a receiver. The posted SDK init reads the stored static field, not
	 * the parameter.
	 */
	public static void init(final Activity activity,final Context applicationContext){
		gameActivity = activity;
		gameApplicationContext = applicationContext;
		System.out.println("sdk init");
		/**
		 * 设置监听器
		 */
		LJSDK.getInstance().setSDKListener(mILJSDKListener);
		LJSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
				LJSDK.getInstance().init(gameActivity);
            }
        });
	}

	/**
	 * Lets Unity ask for initialisation again. Before a successful init it re-runs init with the
	 * stored Activity and Context, so init must have been called once already; after success it
	 * answers init_cb with "1" at once, without touching the SDK.
	 */
	public static void init_sdk(){
		if (!sdk_init_success){
			System.out.println("init_sdk");
			init(gameActivity, gameApplicationContext);
		}
		else{
			UnityPlayer.UnitySendMessage(OBJECT, "init_cb", "1");
		}
	}
	/**
	 * 登录回调
	 */
	static ILJSDKListener mILJSDKListener = new ILJSDKListener() {

		@Override
		public void onLoginResult(Object result, String loginType) {
			System.out.println("onLoginResult:" + result);

			// Failed logins are still forwarded, because login_cb and login_type_cb go out before
			// result is parsed: a sign-in's cancel or error is plain text, not JSON with a "code".
			try {
				UnityPlayer.UnitySendMessage(OBJECT, "login_cb", result.toString());
				UnityPlayer.UnitySendMessage(OBJECT, "login_type_cb", loginType);

				// From here on, a non-JSON result, or one without "code" or, on success, without
				// "accountid", throws into the empty catch and nothing more happens. Example:
				// {"code":"1","accountid":"42"} sets the analytics account to 42; any other code
				// only logs.
				JSONObject jsonObject = new JSONObject(result.toString());
				String code = jsonObject.getString("code");

				if (!"1".equals(code)) {
					System.out.println("login fail");
				}
				else {
					String accountId = jsonObject.getString("accountid");
					/**
					 * 将用户的账号设置到TalkingData中
					 */
					TalkingData_set_account(accountId);

					more_game_login(accountId);
					System.out.println("loginType:" + loginType);
					// google_plus only logs; facebook also fetches the player's profile on a
					// background thread.
					if ("google_plus".equals(loginType)) {
						System.out.println("GetGoogleGameInfo--");
					}
					else if ("facebook".equals(loginType)) {
						System.out.println("getFacebookInfo--");
						getFacebookInfo();
					}
				}
			} catch (Exception e) {

			}
		}
		
		/**
		 * 获取facebook玩家信息
		 */
		public void getFacebookInfo() {
	        // Runs getMyInfo on a new thread rather than on the main thread; its result is not
	        // read here.
	        new Thread(new Runnable() {
	            @Override
	            public void run() {
	                LJFacebookPlugin.getInstance().getMyInfo();
	            }
	        }).start();
	    }

		
		/**
		 * SDK初始化回调
		 */
		public void onInitResult(Boolean isSuccess, Object result) {
			System.out.println("onInitResult:" + result);
			// isSuccess is unboxed, so a null Boolean throws here and no init_cb is sent.
			if (isSuccess) {
				// Recorded so that later init_sdk calls reply at once instead of initialising
				// again.
				sdk_init_success = true;
				UnityPlayer.UnitySendMessage(OBJECT, "init_cb", "1");
			}
			else {
				sdk_init_success = false;
				UnityPlayer.UnitySendMessage(OBJECT, "init_cb", "0");
			}
		}

		/**
		 * 绑定解绑回调
		 */
		public void onBindResult(Object result, String name) {
			System.out.println("locojoy绑定：" + result);

			try {
				// Sent for both success and failure, and before result is parsed (a sign-in's cancel
				// is plain text), so Unity must check code itself.
				UnityPlayer.UnitySendMessage(OBJECT, "bind_cb", result.toString());
				JSONObject js = new JSONObject(result.toString());
				System.out.println(js);
				// The cast needs "code" to be a JSON string; a numeric code throws
				// ClassCastException after bind_cb. A bindType other than "bind" or "unBind" is only
				// logged.
				String code = (String) js.get("code");
				if ("1".equals(code)) {
					if ("bind".equals(js.getString("bindType"))) {
						System.out.println("绑定成功" + name);
					}
					else if ("unBind".equals(js.getString("bindType"))) {
						System.out.println("解绑成功" + name);
					}
				}
				else {
					// The failure branch needs "message" as well as "bindType"; a missing key
					// throws a JSONException, which the catch reports as a plain failure for name.
					System.out.println(js.getString("message"));

					if ("bind".equals(js.getString("bindType"))) {
						System.out.println("绑定失败" + name);
					}
					else if ("unBind".equals(js.getString("bindType"))) {
						System.out.println("解绑失败" + name);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("失败" + name);
			}
		}

		public void onSwitchAccount() {
		}

		@Override
		public void onSwitchAccount(Object result) {

		}

		/**
		 * 支付回调
		 */
		@Override
		public void onPayResult(Boolean isSuccess, int code, Object result) {
			// code selects the operation. Only 173 reports to Unity; the others only log.
			switch (code) {
			// 查询商品详情
			case 170:
				System.out.println("QUERY_SKU_DETAILS_ASYNC--" + result.toString());
				break;
			// 查询漏单
			case 171:
				try {
					if (isSuccess) {
						System.out.println("查漏单成功--" + result.toString());

					}
				} catch (Exception e) {

				}
				break;
			// 查询所有商品信息
			case 172:
				try {
					if (isSuccess) {
						System.out.println("查询所有商品信息成功--" + result.toString());

					}
					else {
						System.out.println("查询所有商品信息失败--" + result.toString());
					}
				} catch (Exception e) {
					System.out.println("查询所有商品信息失败--" + result.toString());
				}

				break;
			// 支付
			case 173:
				// A null isSuccess throws at the test below, and the catch only logs, so Unity then
				// gets no pay_cb.
				try {
					if (isSuccess) {
						System.out.println("支付成功--" + result.toString());
						// Sent before the cast below. Unity gets the result even if result is not a
						// Map, in which case the purchase event is skipped.
						UnityPlayer.UnitySendMessage(OBJECT, "pay_cb", result.toString());

						// On success result must be a Map holding priceAmountMicros, sku and
						// priceCurrencyCode. Missing keys become null values in the event.
						@SuppressWarnings("unchecked")
						Map<String, Object> params = (Map<String, Object>) result;

						Map<String, Object> eventValues = new HashMap<String, Object>();
						eventValues.put("af_revenue", params.get("priceAmountMicros"));
						eventValues.put("af_content_id", params.get("sku"));
						eventValues.put("af_currency", params.get("priceCurrencyCode"));
						System.out.println(params.get("priceAmountMicros") + "  " + params.get("sku") + "  "
								+ params.get("priceCurrencyCode"));
						AppsFlyerLib.getInstance().trackEvent(gameApplicationContext, "af_purchase",
								eventValues);

					}
					else {
						System.out.println("支付失败--" + result.toString());
						// A failed payment sends the fixed text pay_fail rather than result, so
						// Unity can tell the two cases apart by that string.
						UnityPlayer.UnitySendMessage(OBJECT, "pay_cb", "pay_fail");
					}
					System.out.println("Google_pay cb");
					// The break sits inside both the try and the catch, so either path leaves the
					// switch instead of falling into default.
					break;
				} catch (Exception e) {
					System.out.println("支付失败--" + e.toString());
					break;
				}

			default:
				break;
			
			}
		}

		/**
		 * 分享回调
		 */
		@Override
		public void onShare(Boolean isSuccess, String type, Object result) {
			System.out.println("onShare:");
			// type and result are ignored; Unity gets only "1" or "0".
			if (isSuccess) {
				System.out.println("分享成功");
				UnityPlayer.UnitySendMessage(OBJECT, "share_cb", "1");
			}
			else {
				System.out.println("分享失败");
				UnityPlayer.UnitySendMessage(OBJECT, "share_cb", "0");
			}
		}

		@Override
		public void onGetMsg(Boolean isSuccess, String msgId, Object msg) {
			// msg must not be null, because it is printed first. Only a successful "FB_Me"
			// message reaches Unity; other keys are only logged.
			System.out.println("onGetMsg:" + msg.toString());
			if (isSuccess) {
				if ("FB_Me".equals(msgId)) {
					UnityPlayer.UnitySendMessage(OBJECT, "get_facebook_account_info_cb", msg.toString());
				}
			}
		}

		/**
		 * 获取twitter、line分享图片的结果
		 * 
		 * @param imagePath
		 *            图片路径
		 */
		@Override
		public void onGetPic(String imagePath) {
			// The default handling runs first, then Unity gets the image path unchanged.
			super.onGetPic(imagePath);
			UnityPlayer.UnitySendMessage(OBJECT, "get_twitter_or_line_pic_info_cb", imagePath);
		}

	};
	
	public static native void init_cb(int Callback, String text);
	public static native void login_cb(int Callback, String text);
	
	/**
	 * Maps Unity's login keyword to the SDK's custom login type on the main thread. "google"
	 * becomes "google_game", the other keywords pass unchanged, and an unknown keyword makes no
	 * SDK call.
	 */
	public static void login(final String msg){
		LJSDK.getInstance().runOnMainThread(new Runnable() {
	        @Override
	        public void run() {
		        System.out.println("SDK login:" + msg);
		        if ("quick".equals(msg)) {
		        	LJUserAPI.getInstance().loginCustom("quick");
				}
				else if ("facebook".equals(msg)) {
					LJUserAPI.getInstance().loginCustom("facebook");
				}
				else if ("google".equals(msg)) {
					LJUserAPI.getInstance().loginCustom("google_game");
				}
				else if ("twitter".equals(msg)){
					LJUserAPI.getInstance().loginCustom("twitter");
				}
				else if ("line".equals(msg)){
					LJUserAPI.getInstance().loginCustom("line");
				}
				else if ("token".equals(msg)) {
					/**
					 * 使用token登录
					 */
					LJUserAPI.getInstance().loginCustom("token");
				}
	        }
	    });
	}
	
	/**
	 * Packs the purchase fields into the map that LJPayAPI.pay takes, on the UI thread. payType is
	 * fixed to google_pay, custom_para travels under the key self, and all values stay the strings
	 * Unity passed.
	 */
	public static void Google_pay(final String custom_para, final String roleid, final String channelid, final String serverid, final String sku, final String viplevel, final String level) {
		System.out.println("Google_pay:" + sku);
		gameActivity.runOnUiThread(new Runnable() {
			@Override 
			public void run(){
				HashMap<String, Object> pramaMap = new HashMap<String, Object>();
				pramaMap.put("payType", "google_pay");
				pramaMap.put("self", custom_para);
				pramaMap.put("roleid", roleid);
				pramaMap.put("channelid", channelid);
				pramaMap.put("serverid", serverid);
				pramaMap.put("sku", sku);
				pramaMap.put("viplevel", viplevel);
				pramaMap.put("level", level);
				LJPayAPI.getInstance().pay(pramaMap);
			}
		 });
		
	}

	/**
	 * Only the map's keys are sent, as a list in the HashMap's iteration order. Values are
	 * ignored, and every key must be a String or the cast throws on the UI thread. Example:
	 * {"orderA":x,"orderB":y} gives a list holding orderA and orderB.
	 */
	public static void Query_Missing_Order(final HashMap<String, Object> object){
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ArrayList<String> array = new ArrayList();
				Set set = object.entrySet();
				Iterator itr = set.iterator();
				while (itr.hasNext()) {
					Map.Entry  entry = (Map.Entry) itr.next();
					String key = (String) entry.getKey();
					array.add(key);
				}
				LJPayAPI.getInstance().queryMissingOrder(array);
			}
		});
	}
	
	
	/**
	 * Google binding uses the type google_game, the same name that login uses for "google".
	 */
	public static void Bind_Goole(){
		System.out.println("Bind_Goole");
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LJUserAPI.getInstance().bindCustom("google_game");
			}
		});
	}

	/**
	 * Unbinding also goes through bindCustom; the provider name with an UnBind suffix selects the
	 * unbind. Facebook, Twitter and Line follow the same pattern below.
	 */
	public static void UnBind_Goole(){
		System.out.println("UnBind_Goole");
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LJUserAPI.getInstance().bindCustom("googleUnBind");
			}
		});
	}

	public static void Bind_Facebook(){
		System.out.println("Bind_Facebook");
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LJUserAPI.getInstance().bindCustom("facebook");
			}
		});
		
	}
	
	public static void UnBind_facebook(){
		System.out.println("UnBind_facebook");
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LJUserAPI.getInstance().bindCustom("facebookUnBind");
			}
		});
		
	}
	public static void Bind_Twitter(){
		System.out.println("Bind_Twitter");
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LJUserAPI.getInstance().bindCustom("twitter");
			}
		});
	}
	
	public static void UnBind_Twitter(){
		System.out.println("UnBind_Twitter");
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LJUserAPI.getInstance().bindCustom("twitterUnBind");
			}
		});
	}
	
	public static void Bind_Line(){
		System.out.println("Bind_Line");
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LJUserAPI.getInstance().bindCustom("line");
			}
		});
	}
	
	public static void UnBind_Line(){
		System.out.println("UnBind_Line");
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LJUserAPI.getInstance().bindCustom("lineUnBind");
			}
		});	
	}
	
	public static void more_game_login(String accountId) {
		
	}

	public static void show_more_game() {
		System.out.println("show_more_game.....");
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
			}
		});
	}

	/**
	 * Shares one photo with the title as its caption: the file at image is decoded into a Bitmap
	 * and sent together with the path. A missing or unreadable file throws, the outer catch prints
	 * it and nothing is shared; a file that is not an image decodes to null, which still goes into
	 * the list.
	 */
	public static void facebook_share_link(String contentUrl, String quote, String title, String image){
		System.out.println("facebook--->>>>" + image);
		try {
			List<String> captions = new ArrayList<String>();
			captions.add(title);
			// 设置分享图片Bitmap
			Bitmap bitmap;
			// try-with-resources closes the stream even when decoding fails.
			try (FileInputStream in = new FileInputStream(image)) {
				bitmap = BitmapFactory.decodeStream(in);
			}
			List<Bitmap> bitmaps = new ArrayList<Bitmap>();
			bitmaps.add(bitmap);
			HashMap<String, Object> pramaMap = new HashMap<String, Object>();
			/**
			 * 分享内容链接
			 * 直接点击分享时设置 contentUrl :null
			 * 好友分享时 peopleIds :null
			 */
			pramaMap.put("contentUrl", null);
			pramaMap.put("captions", captions);
			pramaMap.put("bitmaps", bitmaps);
			pramaMap.put("imageUrl", image);
			// 好友分享时
			pramaMap.put("peopleIds", null);
			pramaMap.put("type", "FB_Share_Photo");

			LJSharedAPI.getInstance().share(pramaMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * The first argument is stored as contentUrl and the second as desc, and the plugin action is
	 * set to GOOGLEPLUS after share is called.
	 */
	public static void google_share_link(String title, String image){
		HashMap<String, Object> pramaMap = new HashMap<String, Object>();
		pramaMap.put("type", "GooglePlus_share_Link");
		pramaMap.put("contentUrl", title);
		pramaMap.put("desc", image);
		LJSharedAPI.getInstance().share(pramaMap);
		Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEPLUS);
	}

	/**
	 * Unlike the Facebook share, the image goes in as a path string under imageUri rather than
	 * being decoded here.
	 */
	public static void twitter_share_link(String linkUrl, String desc, String image){
		System.out.println("twitter--->>>>" + image);
		HashMap<String, Object> pramaMap = new HashMap<String, Object>();
		pramaMap.put("type", "Twitter_Share_Photo");
		/**
		 * 分享图片地址
		 */
		pramaMap.put("imageUri", image);
		pramaMap.put("desc", desc);
		pramaMap.put("linkUrl", linkUrl);
		LJSharedAPI.getInstance().share(pramaMap);
	}

	/**
	 * Works like the Twitter share without a link: title becomes desc.
	 */
	public static void line_share_link(String title, String image){
		HashMap<String, Object> pramaMap = new HashMap<String, Object>();
		pramaMap.put("type", "Line_Share_Photo");
		/**
		 * 分享图片地址
		 */
		pramaMap.put("imageUri", image);
		pramaMap.put("desc", title);
		LJSharedAPI.getInstance().share(pramaMap);
	}
	
	/**
	 * onLoginResult calls this with the account id after a successful login; like the other
	 * analytics calls below, it needs gameActivity from init.
	 */
	public static void TalkingData_set_account(String logined_user){
		System.out.println("TalkingData_set_account:" + logined_user);
		LJAnalyticsAPI.getInstance().setAccount(gameActivity,logined_user);
	}
	
	public static void TalkingData_set_game_server(String server_id){
		System.out.println("TalkingData_set_game_server:" + server_id);
		LJAnalyticsAPI.getInstance().setGameServer(gameActivity,server_id);
	}
	/**
	 * Besides the analytics user id, this sends an AppsFlyer loc_create_game_role event with
	 * customType as userId and selfData as userName, but only once init has stored a Context.
	 */
	public static void TalkingData_set_user_id(String customType, String selfData){
		System.out.println("TalkingData_set_user_id:" + selfData);
		LJAnalyticsAPI.getInstance().setUserId(gameActivity, customType, selfData);
		if (gameApplicationContext != null) {
			System.out.println("AppsFlyer set_game_role:" + selfData);
			Map<String, Object> eventValues = new HashMap<String, Object>();
			eventValues.put("userId", customType);
			eventValues.put("userName", selfData);
			AppsFlyerLib.getInstance().trackEvent(gameApplicationContext, "loc_create_game_role", eventValues);
		}
	}
	
	public static void TalkingData_set_level(String current_level){
		System.out.println("TalkingData_set_level:" + current_level);
		LJAnalyticsAPI.getInstance().setLevel(gameActivity, current_level);
	}
	
	public static void TalkingData_on_begin(String event_id){
		System.out.println("TalkingData_on_begin:" + event_id);
		LJAnalyticsAPI.getInstance().onBegin(gameActivity, event_id);
	}
	public static void TalkingData_on_completed(String event_id){
		System.out.println("TalkingData_on_completed:" + event_id);
		LJAnalyticsAPI.getInstance().onCompleted(gameActivity, event_id);
	}
	public static void TalkingData_on_event(String event_id, HashMap<String, Object> map){
		System.out.println("TalkingData_on_event:" + event_id);
		LJAnalyticsAPI.getInstance().onEvent(gameActivity, event_id, map);
	}
		
	/**
	 * All dialog work runs on the UI thread, and the try covers only the posting of the Runnable,
	 * so exceptions thrown later while the dialog is built or shown are not caught here. title
	 * becomes the dialog heading, back_btn the label by the back image, and link the page loaded.
	 */
	public static void OnWebView(final String title, final String back_btn, final String link) {
		try {

			Log.d("japan", String.format("hcx OnWebView  title:%s,back_btn:%s,url:%s\n", title, back_btn, link));

			gameActivity.runOnUiThread(new Runnable() {
				public void run() {
					
					Resources res = gameActivity.getResources();
					Drawable refresh = res.getDrawable(R.drawable.refresh);
					
					CustomDialog.Builder builder = new CustomDialog.Builder(gameActivity);

					// The positive listener does nothing: pressing refresh only clears and reloads
					// the WebView, which CustomDialog does before calling it. It must still be
					// non-null, or create would leave the refresh image without its drawable and
					// handler.
					builder.setPositiveButton(refresh, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});

					Drawable back = res.getDrawable(R.drawable.btn_1);
					
					builder.setNegativeButton(back,	new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The back image closes the dialog, since touches outside it do not.
							dialog.dismiss();
						}
					});

					builder.create(title, back_btn, link).show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends a text/plain ACTION_SEND intent with one recipient, a subject and a body, from the
	 * calling thread; if no app can handle it, startActivity throws ActivityNotFoundException,
	 * which is not caught here.
	 */
	public static void SendMail(String toAddress, String subject, String content) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");

		String[] sendTo = { toAddress };

		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, sendTo);

		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);

		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);

		gameActivity.startActivity(emailIntent);
	}
}
