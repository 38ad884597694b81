/*
 * Supplies SDK configuration values and some shared state to the other plugin facades. Channel,
 * game, version and base URL values come from the SDKParams that LJSDK holds when the single
 * instance is first built. The active, log, server and data URLs are fetched from LJSDK's init
 * params on each call, and every getter returns an empty string when its source or key is absent.
 * isLogSwitch and getSwitch read the "settings" JSON stored through SPUtils, and LJUserAPI's login
 * methods record the login-or-switch type here.
 */
package com.zenranex.sdk.plugin;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.utils.SDKParams;
import com.zenranex.sdk.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class LJSdkDataApi {

    private static LJSdkDataApi instance;
    /**
     * Captured once in the constructor. If LJSDK had no params at that moment, this stays null and
     * the getters that use it return their defaults for as long as the instance lives.
     */
    private SDKParams developInfo;
    /**
     * Holds LOGIN_TYPE or SWITCH_TYPE as set by LJUserAPI after a login, custom login or switch
     * call; null until the first of these.
     */
    private String mLoginOrSwithType;

    public static LJSdkDataApi getInstance() {
        if (instance == null) {
            instance = new LJSdkDataApi();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way in, and the first getInstance call decides which
     * SDKParams object is captured.
     */
    private LJSdkDataApi() {
        developInfo = LJSDK.getInstance().getSDKParams();
    }
    public static final String LOGIN_TYPE = "login" ;
    public static final String SWITCH_TYPE = "swith" ;

    public void setLoginOrSwithType(String loginOrSwithType) {
        mLoginOrSwithType = loginOrSwithType;
    }

    public  String getLoginOrSwithType() {
        return mLoginOrSwithType;
    }

    /**
     * Defaults to true when there are no params or no isTest key. Only the exact text "true"
     * yields true, so "TRUE" or "1" gives false. The boxed result is never null.
     */
    public Boolean isTest() {

        Boolean isTest = true;

        if (developInfo != null && developInfo.contains("isTest")) {
            if ("true".equals(developInfo.getString("isTest"))) {
                isTest = true;
            } else {
                isTest = false;
            }
        } else {
            isTest = true;
        }

        return isTest;
    }

    public String getChannelNumber() {
        String channelNumber = "";


        if (developInfo != null && developInfo.contains("channel_number")) {

            channelNumber = developInfo.getString("channel_number");

        }
        return channelNumber;
    }

    public String getChannelName() {
        String channelName = "";
        if (developInfo != null && developInfo.contains("channel_name")) {

            channelName = developInfo.getString("channel_name");

        }
        return channelName;
    }

    public String getGameID() {
        String gameID = "";
        if (developInfo != null && developInfo.contains("ld_game_id")) {

            gameID = developInfo.getString("ld_game_id");

        }
        return gameID;
    }

    public String getGameKey() {
        String gameKey = "";
        if (developInfo != null && developInfo.contains("ld_game_key")) {

            gameKey = developInfo.getString("ld_game_key");

        }
        return gameKey;
    }

    public String getSDKVersionCode() {
        String verCode = "";
        if (developInfo != null && developInfo.contains("SDK_VERSION")) {

            verCode = developInfo.getString("SDK_VERSION");

        }
        return verCode;
    }

    public String getAppversion() {
        String appVersion = "";
        if (developInfo != null && developInfo.contains("appversion")) {

            appVersion = developInfo.getString("appversion");

        }
        return appVersion;
    }

    /**
     * Trimmed, so a stored " abc " comes back as "abc"; the channel, game and version getters
     * above return their values untrimmed.
     */
    public String getUrl() {
        String sdkUrl = "";
        if (developInfo != null && developInfo.contains("URL")) {

            sdkUrl = developInfo.getString("URL").trim();

        }
        return sdkUrl;
    }

    /**
     * Any failure lands in the catch and gives "off": no stored settings, text that is not a JSON
     * object, or a missing report key. Any report value other than the three known words also
     * gives "off", and the match is case-sensitive, so {"report":"Debug"} yields "off".
     */
    public String isLogSwitch() {
        try {

            JSONObject settings = new JSONObject(SPUtils.getString("settings"));

            String report = settings.getString("report");

            if (report != null && report.equals("off")) {
                return "off";
            } else if (report != null && report.equals("debug")) {
                return "debug";
            } else if (report != null && report.equals("error")) {
                return "error";
            } else {
                return "off";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "off";
    }

    /**
     * Unlike the getters above, this and the URL getters below read LJSDK's init params afresh on
     * each call, so they see values set after this instance was created.
     */
    public String getActiveUrl() {
        String activeUrl = "";
        SDKParams sdkParams = LJSDK.getInstance().getSdkInitParams();
        if (sdkParams != null && sdkParams.contains("active_url")) {

            activeUrl = sdkParams.getString("active_url").trim();
        }
        return activeUrl;
    }

    public String getActiveApiUrl() {
        String activeApiUrl = "";
        SDKParams sdkParams = LJSDK.getInstance().getSdkInitParams();
        if (sdkParams != null && sdkParams.contains("active_api_url")) {

            activeApiUrl = sdkParams.getString("active_api_url").trim();
        }
        return activeApiUrl;
    }
    /**
     * The only init-params getter whose value is not trimmed.
     */
    public String getActiveApiVersion() {
        String activeApiVersion = "";
        SDKParams sdkParams = LJSDK.getInstance().getSdkInitParams();
        if (sdkParams != null && sdkParams.contains("active_api_version")) {

            activeApiVersion = sdkParams.getString("active_api_version");
        }
        return activeApiVersion;
    }

    public String getLogUrl() {
        String logUrl = "";
        SDKParams sdkParams = LJSDK.getInstance().getSdkInitParams();
        if (sdkParams != null && sdkParams.contains("log_url")) {
            logUrl = sdkParams.getString("log_url").trim();
        }
        return logUrl;
    }

    public String getServerListUrl() {
        String serverListUrl = "";
        SDKParams sdkParams = LJSDK.getInstance().getSdkInitParams();
        if (sdkParams != null && sdkParams.contains("server_url")) {
            serverListUrl = sdkParams.getString("server_url").trim();
        }
        return serverListUrl;
    }

    public String getAppDataUrl() {
        String gameReportUrl = "";
        SDKParams sdkParams = LJSDK.getInstance().getSdkInitParams();
        if (sdkParams != null && sdkParams.contains("data_url")) {
            gameReportUrl = sdkParams.getString("data_url").trim();
        }
        return gameReportUrl;
    }

    /**
     * Returns nothing. It copies the disablePay array from stored settings into its own SPUtils
     * key as JSON text, or stores an empty string when that key is absent or JSON null.
     */
    public void getSwitch() {
        try {
            //从SP里中获取settings信息
            JSONObject jsonObj = new JSONObject(SPUtils.getString("settings"));
            //解析disablePay节点
            if (!jsonObj.isNull("disablePay")) {
                // getJSONArray throws if disablePay holds something other than an array. The catch
                // then leaves the previously stored disablePay value unchanged, as it also does
                // when settings cannot be parsed.
                JSONArray disablePayJson = jsonObj.getJSONArray("disablePay");
                System.out.println("禁用充值方式:" + disablePayJson.toString());
                SPUtils.saveString("disablePay", disablePayJson.toString());
            } else {
                SPUtils.saveString("disablePay", "");
            }


        } catch (Exception e) {
            System.out.println("禁用充值方式请求失败:" + e.toString());
        }
    }

}
