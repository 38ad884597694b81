/*
 * Keeps the platform layer's shared state in one lazily made singleton: the host activity, the
 * config map read from assets, one result listener per kind, and the plugin action that routes
 * activity results. initial must run first, because it stores the activity that every
 * SharedPreferences read and write goes through, loads the config, and initialises each
 * third-party plugin. Login and bind open dialogs. Plugins then report back through the on*Result
 * methods, which store the login JSON and pass the result to the registered listener. The user id
 * and token are later read back by parsing that stored JSON.
 */
package com.zenranex.official.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zenranex.official.sdk.common.AppInfo;
import com.zenranex.official.sdk.config.LoginOrBindType;
import com.zenranex.official.sdk.data.OverallSituation;
import com.zenranex.official.sdk.dialog.ModuleBindViewDialog;
import com.zenranex.official.sdk.dialog.ModuleLoginViewDialog;
import com.zenranex.official.sdk.factory.PluginFactory;
import com.zenranex.official.sdk.listener.BindResultCallback;
import com.zenranex.official.sdk.listener.InitResultCallback;
import com.zenranex.official.sdk.listener.LJCostemServiceCallback;
import com.zenranex.official.sdk.listener.LoginResultCallback;
import com.zenranex.official.sdk.listener.LogoutResultCallback;
import com.zenranex.official.sdk.listener.PayResultCallback;
import com.zenranex.official.sdk.listener.PhoneResultCallbck;
import com.zenranex.official.sdk.listener.ShareResultCallback;
import com.zenranex.official.sdk.module.LJFacebookPlugin;
import com.zenranex.official.sdk.module.LJGashPayPlugin;
import com.zenranex.official.sdk.module.LJGooglePlugin;
import com.zenranex.official.sdk.module.LJLinePlugin;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.official.sdk.module.LJMyCardPayPlugin;
import com.zenranex.official.sdk.module.LJP99PayPlugin;
import com.zenranex.official.sdk.module.LJTwitterPlugin;
import com.zenranex.official.sdk.utils.AF;
import com.zenranex.official.sdk.utils.DateUtils;
import com.zenranex.official.sdk.utils.JoySdkLogger;
import com.zenranex.official.sdk.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Locojoyplatform {
	/**
	 * Locale lower-cases the language and upper-cases the country, so this becomes ru_RU, the
	 * locale selectLanguage uses for "ru".
	 */
	public static final Locale Locale_Russia = new Locale("RU", "ru", "");
	/**
	 * Each listener list holds at most one callback, because the set*Listeners methods ignore
	 * null, duplicates and any callback once one is present.
	 */
	private ArrayList<LoginResultCallback> mLoginlisteners = new ArrayList<LoginResultCallback>();
	private ArrayList<BindResultCallback> mBindlisteners = new ArrayList<BindResultCallback>();
	private ArrayList<InitResultCallback> mInitlisteners = new ArrayList<InitResultCallback>();
	private ArrayList<PayResultCallback> mPaylisteners = new ArrayList<PayResultCallback>();
	private ArrayList<ShareResultCallback> mSharelisteners = new ArrayList<ShareResultCallback>();
	private ArrayList<LogoutResultCallback> mLogoutlisteners = new ArrayList<LogoutResultCallback>();
	private Activity activity;
	/**
	 * Chooses which plugin onActivityResult forwards to. It goes back to NONE after every result,
	 * so it has to be set again before each launch that expects a result.
	 */
	PluginAction mPluginAction = PluginAction.NONE;
	/**
	 * Kept so a successful onLoginResult can close the dialog that login opened. Each login call
	 * replaces it with a new dialog.
	 */
	ModuleLoginViewDialog mModuleLoginViewDialog;
	private static  Locojoyplatform mPlatform;
	PhoneResultCallbck mPhoneRegisterResultCallbck;
	PhoneResultCallbck mPhoneForgetResultCallbck;
	/**
	 * Config read from the ljsdk.cfg asset in initial. It stays null until then, and login uses
	 * its default when it is null.
	 */
	public Map<String, Object> map;


	public enum PluginAction {
		NONE, FACEBOOK, TWITTER, LINE, GOOGLEACCOUNT, GOOGLEAUTH, GOOGLEPLUS, GOOGLEGAME, GOOGLEPAY, MYCARDPAY, GASHPAY,P99PAY
	}

	public static synchronized  Locojoyplatform getInstance() {
		if (mPlatform == null) {
			mPlatform = new Locojoyplatform();
		}
		return mPlatform;
	}

	public void setPluginAction(PluginAction action) {
		mPluginAction = action;
	}

	public PluginAction getPluginAction() {
		return mPluginAction;
	}
	public synchronized Activity getActivity(){
		return activity;
	}
	public Context getApplicationContext(){
		return activity.getApplicationContext();
	}

	/**
	 * Reads the type that onLoginResult saves under loginOrBindType. initial and logout reset it
	 * to LoginOrBindType.NONE.
	 */
	public int getIsloginType() {
		return SPUtils.getInt(getActivity(), "loginOrBindType");
	}

	private void setIsloginType(int type) {
		SPUtils.saveInt(getActivity(), "loginOrBindType", type);
	}

	/**
	 * The first non-null callback wins. While one is present, a second is dropped without
	 * replacing it, until clearListeners empties the list. The other set*Listeners methods follow
	 * the same rule.
	 */
	public synchronized void setInitListeners(InitResultCallback resultCallback) {
		if (!mInitlisteners.contains(resultCallback) && resultCallback != null) {
			if (mInitlisteners.size() < 1) {
				mInitlisteners.add(resultCallback);
			}
		}
	}

	public void setLoginListeners(LoginResultCallback resultCallback) {
		if (!mLoginlisteners.contains(resultCallback) && resultCallback != null) {
			if (mLoginlisteners.size() < 1) {
				mLoginlisteners.add(resultCallback);
			}
		}
	}

	public void setBindListeners(BindResultCallback resultCallback) {
		if (!mBindlisteners.contains(resultCallback) && resultCallback != null) {
			if (mBindlisteners.size() < 1) {
				mBindlisteners.add(resultCallback);
			}
		}
	}

	public void setPayListeners(PayResultCallback resultCallback) {
		if (!mPaylisteners.contains(resultCallback) && resultCallback != null) {
			if (mPaylisteners.size() < 1) {
				mPaylisteners.add(resultCallback);
			}
		}
	}
	
	public void setShareListeners(ShareResultCallback resultCallback) {
		if (!mSharelisteners.contains(resultCallback) && resultCallback != null) {
			if (mSharelisteners.size() < 1) {
				mSharelisteners.add(resultCallback);
			}
		}
	}
	
	public void setLogOutListeners(LogoutResultCallback resultCallback) {
		if (!mLogoutlisteners.contains(resultCallback) && resultCallback != null) {
			if (mLogoutlisteners.size() < 1) {
				mLogoutlisteners.add(resultCallback);
			}
		}
	}

	/**
	 * The Google plugin receives every result together with the current action. Each other plugin
	 * gets the result only when the action names it.
	 */
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		if (mPluginAction == PluginAction.FACEBOOK) {
			LJFacebookPlugin.getInstance().onActivityResult(requestCode, responseCode, intent);
		}
		if (mPluginAction == PluginAction.GOOGLEAUTH || mPluginAction == PluginAction.GOOGLEPAY
				|| mPluginAction == PluginAction.GOOGLEGAME || mPluginAction == PluginAction.GOOGLEPLUS
				|| mPluginAction == PluginAction.GOOGLEACCOUNT ) {
			JoySdkLogger.d("google 结果回调222====" + responseCode);
		}
		LJGooglePlugin.getInstance().onActivityResult(mPluginAction, requestCode, responseCode, intent);
		if (mPluginAction == PluginAction.MYCARDPAY ) {
			LJMyCardPayPlugin.getInstance().onActivityResult(requestCode, responseCode, intent);
		}
		if (mPluginAction == PluginAction.TWITTER ) {
			LJTwitterPlugin.getInstance().onActivityResult( requestCode, responseCode, intent);
		}
		if (mPluginAction == PluginAction.LINE ) {
			LJLinePlugin.getInstance().onActivityResult(requestCode, responseCode, intent);
		}
		if (mPluginAction == PluginAction.GASHPAY) {
			LJGashPayPlugin.getInstance().onActivityResult(requestCode, responseCode, intent);
		}
		if (mPluginAction == PluginAction.P99PAY) {
			LJP99PayPlugin.getInstance().onActivityResult(requestCode, responseCode, intent);
		}
		// After this reset, a later result with no new action set reaches only the Google plugin.
		setPluginAction(PluginAction.NONE);
	}

	/**
	 * The value passed to the dialog comes from the ResolvingPower config entry, which must be a
	 * String holding an integer. With no map or no entry it is 50, and "80" gives 80. A
	 * non-numeric value makes Integer.valueOf throw NumberFormatException, and then no dialog is
	 * shown.
	 */
	public void login() {
		getInstance().getToken();
		int resolvingPower;
		if(map == null || map.get("ResolvingPower") == null){
			resolvingPower = 50;
		}else{
		    resolvingPower = Integer.valueOf((String) map.get("ResolvingPower"));
		}
		mModuleLoginViewDialog = new ModuleLoginViewDialog();
		mModuleLoginViewDialog.show(resolvingPower);

	}

	public void bind() {
		ModuleBindViewDialog.getInstance().show(null);

	}

	/**
	 * On success the info JSON is stored, the type is saved and the login dialog is closed, in
	 * that order. The listener hears every result, failed ones included. success must not be null,
	 * since the if unboxes it.
	 */
	public synchronized void onLoginResult(Boolean success, int type, Object info) {
		if (success) {
			setLoginResult(info);
			setIsloginType(type);
			if(mModuleLoginViewDialog !=null)
				mModuleLoginViewDialog.dismiss();

		}
		for (LoginResultCallback listener : mLoginlisteners) {
			listener.loginResult(success, type, info);
		}
	}
	
	/**
	 * A successful bind goes through setLoginResult, so the bind response replaces the stored
	 * login JSON while the saved login type stays as it was. The bind dialog closes whether or not
	 * the bind worked.
	 */
	public synchronized void onBindResult(Boolean success, int type, Object info) {
		if (success) {
			setLoginResult(info);

		}
		ModuleBindViewDialog.getInstance().dismiss();
		for (BindResultCallback listener : mBindlisteners) {
			listener.bindResult(success, type, info);
		}
	}
	public synchronized void onPayResult(Boolean success,String msg, Object info) {
		for (PayResultCallback listener : mPaylisteners) {
			listener.onPay(success, msg, info);
		}
	}
	public  void onShareResult(Boolean success,String msg, Object o) {
		for (ShareResultCallback listener : mSharelisteners) {
			listener.onShareResult(success, msg, o);
		}
	}
	/**
	 * Stored login JSON is cleared before the listener runs, so getUserID and getToken already
	 * return empty strings inside that callback.
	 */
	public void onLogoutResult(Boolean success) {
		clearLoginUserMsg();
		for (LogoutResultCallback listener : mLogoutlisteners) {
			listener.onLogoutResult(success);
		}
	}
	
	/**
	 * Info and picture results also go to the share listener, through its onInfoResult and
	 * onPicture methods.
	 */
	public void onGetInfo(Boolean success,String msg, JSONObject o) {
		for (ShareResultCallback listener : mSharelisteners) {
			listener.onInfoResult(success, msg, o);
		}
	}
	
	public void onGetPicture(String sPicPath) {
		for (ShareResultCallback listener : mSharelisteners) {
			listener.onPicture(sPicPath);
		}
	}

	/**
	 * The activity is stored first because every SharedPreferences call in this class goes through
	 * getActivity. Any exception is caught and printed, so a failure part way skips the later
	 * steps. For example, a plugin init that throws leaves map null and the login type unchanged.
	 */
	public void initial(final Activity activity, AppInfo appinfo, Boolean debug) {
		try {
			this.activity = activity;
			OverallSituation.getInstance().setGameId(appinfo.getGameId());
			OverallSituation.getInstance().setGameKey(appinfo.getGameKey());
			OverallSituation.getInstance().setChannel(appinfo.getChannel());
			OverallSituation.getInstance().setTest(debug);
			OverallSituation.getInstance().setAppversion(appinfo.getAppversion());
			List<String> pluginClassNames = new ArrayList<String>();
			pluginClassNames.add("com.zenranex.sdk.facebook.Facebook");
			pluginClassNames.add("com.zenranex.sdk.google.Google");


			pluginClassNames.add("com.zenranex.sdk.mycard.LJMyCardPay");
			pluginClassNames.add("com.zenranex.sdk.gash.LJGashPay");
			pluginClassNames.add("com.zenranex.sdk.p99.LJP99Pay");

			pluginClassNames.add("com.zenranex.sdk.twitter.LJTwitter");
			pluginClassNames.add("com.zenranex.sdk.line.LJLine");


			PluginFactory.getInstance().loadPluginClassName(pluginClassNames);
			LJFacebookPlugin.getInstance().init();
			LJGooglePlugin.getInstance().init();
			LJMyCardPayPlugin.getInstance().init();
			LJGashPayPlugin.getInstance().init();
			LJP99PayPlugin.getInstance().init();

			LJTwitterPlugin.getInstance().init();
			LJLinePlugin.getInstance().init();

		map = AF.getAssetJSONConfig(activity,"ljsdk.cfg");

		setIsloginType(LoginOrBindType.NONE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 登录成功后保存用户信息
	 */
	public void setLoginResult(Object loginInfo) {
		// Only a non-empty response whose code is 1 is stored. login_msg is saved before the
		// prompt is read, so a response without a prompt object still stores login_msg;
		// getJSONObject then throws and the comment entries keep their old values. Text that is
		// not JSON, or has no code, throws and stores nothing.
		if (loginInfo != null && !"".equals(loginInfo)) {
			try {
				JSONObject jsonObj = new JSONObject(loginInfo.toString());
				if (jsonObj.getInt("code") == 1) {
					SPUtils.saveUserString(getActivity(), "login_msg", loginInfo.toString());
					//游戏评论提示信息保存
					String promptType = jsonObj.getJSONObject("prompt").getString("type");
					SPUtils.saveUserString(getActivity(), "LJ_Comment_Type",promptType);
					SPUtils.saveUserString(getActivity(), "LJ_Comment_MSG",jsonObj.getString("prompt"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取sp里面保存的登录返回的json
	 */
	public String getLoginResult() {
		return SPUtils.getUserString(getActivity(), "login_msg");

	}

	public Map<String, Object> getMapLJ(){
		return map;
	}

	/**
	 * Returns an empty string when nothing is stored, when code is not 1, or when the JSON cannot
	 * be parsed or has no accountid. getToken follows the same path for token.
	 */
	public String getUserID() {
		String uid = "";
		try {
			String loginResult = getLoginResult();
            if(TextUtils.isEmpty(loginResult)){
            	return uid;
            }
			JSONObject jsonObj = new JSONObject(loginResult);
			if (jsonObj.getInt("code") == 1) {
				uid = jsonObj.getString("accountid");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return uid;
	}
	/**
	 * 获取Token值
	 */
	public String getToken() {
		String token = "";
		try {
			String loginResult = getLoginResult();
			if(TextUtils.isEmpty(loginResult)){
            	return token;
            }
			JSONObject jsonObj = new JSONObject(loginResult);
			if (jsonObj.getInt("code") == 1) {
				token = jsonObj.getString("token");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return token;
	}

	/**
	 * Signs out every plugin, including the Zenranex one, and clears stored login data. No logout
	 * listener is told.
	 */
	public void logout() {

		LJFacebookPlugin.getInstance().logout();
		LJGooglePlugin.getInstance().logout();
		LJTwitterPlugin.getInstance().logout();
		LJZenranexPlugin.getInstance().logout();
		LJLinePlugin.getInstance().logout();
        setIsloginType(LoginOrBindType.NONE);
        clearLoginUserMsg();

	}
	/**
	 * 清空用户信息
	 */
	public void clearLoginUserMsg(){
		// Overwrites the stored value with an empty string rather than removing the key. For an
		// empty stored value, getUserID and getToken return empty strings.
		SPUtils.saveUserString(getActivity(), "login_msg", "");
	}

	/**
	 * After clearing, each set*Listeners method accepts a new callback again, since the
	 * one-listener limit only checks the list size.
	 */
	public void clearListeners() {
		if (mLoginlisteners != null) {
			mLoginlisteners.clear();
		}
		if (mBindlisteners != null) {
			mBindlisteners.clear();
		}
		if (mInitlisteners != null) {
			mInitlisteners.clear();
		}
		if (mPaylisteners != null) {
			mPaylisteners.clear();
		}
		if (mSharelisteners != null) {
			mSharelisteners.clear();
		}
		if (mLogoutlisteners != null) {
			mLogoutlisteners.clear();
		}
	}

	/**
	 * Unlike logout, this leaves the Zenranex plugin, the login type and the stored login data
	 * untouched.
	 */
	public void clearThirdCache() {
		LJFacebookPlugin.getInstance().logout();
		LJGooglePlugin.getInstance().logout();
		LJTwitterPlugin.getInstance().logout();
		LJLinePlugin.getInstance().logout();
	}
	public void setPhoneRegisterResultCallbck(PhoneResultCallbck registerResultCallbck) {
		mPhoneRegisterResultCallbck = registerResultCallbck;
	}
	public PhoneResultCallbck getPhoneRegisterResultCallbck() {
		return mPhoneRegisterResultCallbck ;
	}
	public void setPhoneForgetResultCallbck(PhoneResultCallbck forgetResultCallbck) {
		mPhoneForgetResultCallbck = forgetResultCallbck;
	}
	public PhoneResultCallbck getPhoneForgetResultCallbck() {
		return mPhoneForgetResultCallbck ;
	}

	/**
	 * Changes the locale of the given context's resources in place. Any code other than the five
	 * listed, such as "fr", falls back to the default locale. A null language throws
	 * NullPointerException in the string switch.
	 */
	public void selectLanguage(Context context, String language) {
		Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		switch (language) {
			case "ru":
				configuration.locale = Locale_Russia;
				break;
			case "zh":
				configuration.locale = Locale.SIMPLIFIED_CHINESE;
				break;
			case "en":
				configuration.locale = Locale.ENGLISH;
				break;
			case "ko":
				configuration.locale = Locale.KOREA;
				break;
			case "ja":
				configuration.locale = Locale.JAPAN;
				break;
			default:
				configuration.locale = Locale.getDefault();
				break;
		}
		resources.updateConfiguration(configuration, dm);

	}

    /**
     * Asks for the customer service message count only when a date is stored under CustomDate and
     * the day offset from it to now is under 30. A date saved 10 days ago gives 10 and a request;
     * one saved 45 days ago gives none. With no saved date, or one that does not parse, the
     * callback is never called.
     */
    public void getCostemServiceMsg(final LJCostemServiceCallback callback){
        SharedPreferences mSP = getApplicationContext().getSharedPreferences("CustomDate", Context.MODE_PRIVATE);
        String savedDate = mSP.getString("CustomDate","");
        if(!TextUtils.isEmpty(savedDate)){
            //当天日期
            String nowTime = DateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss");

            if(DateUtils.getDateByFormat(savedDate, "yyyy-MM-dd") != null
                    && DateUtils.getDateByFormat(nowTime, "yyyy-MM-dd") != null) {
                //存储时间，与请求的时间差
                Log.d("custemdate", "存储时间：  "+savedDate+"\n当前时间：  "+nowTime+"\n日期差：  "
                        +DateUtils.getOffectDay(DateUtils.getDateByFormat(savedDate,"yyyy-MM-dd HH:mm:ss"), DateUtils.getDateByFormat(nowTime,"yyyy-MM-dd HH:mm:ss"))+"天");

                //日期差小于30天时请求客服消息接口
                if(DateUtils.getOffectDay(DateUtils.getDateByFormat(savedDate,"yyyy-MM-dd HH:mm:ss"), DateUtils.getDateByFormat(nowTime,"yyyy-MM-dd HH:mm:ss")) < 30){
                    // The plugin request starts on a new thread instead of the caller's, and the
                    // count it reports goes to the callback unchanged.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LJZenranexPlugin.getInstance().getCostomService(new LJCostemServiceCallback() {
                                @Override
                                public void msgResult(int count) {
                                    callback.msgResult(count);
                                }
                            });
                        }
                    }).start();
                }
            }
        }
    }
}
