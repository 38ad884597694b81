package com.zenranex.sdk.plugin;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.utils.SDKParams;
import com.zenranex.sdk.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads configuration from SDK params and from the "settings" JSON in SPUtils. Missing values
 * become defaults rather than exceptions.
 */
public class LJSdkDataApi {

    private static LJSdkDataApi instance;
    private SDKParams developInfo;
    private String mLoginOrSwithType;

    public static LJSdkDataApi getInstance() {
        if (instance == null) {
            instance = new LJSdkDataApi();
        }
        return instance;
    }

    private LJSdkDataApi() {
        // The params are captured once, when the singleton is first built. Later changes returned
        // by LJSDK are not seen.
        developInfo = LJSDK.getInstance().getSDKParams();
    }
    public static final String LOGIN_TYPE = "login" ;
    /**
     * Callers compare against these constants, so the literal "swith" must stay as written.
     */
    public static final String SWITCH_TYPE = "swith" ;

    public void setLoginOrSwithType(String loginOrSwithType) {
        mLoginOrSwithType = loginOrSwithType;
    }

    public  String getLoginOrSwithType() {
        return mLoginOrSwithType;
    }

    public Boolean isTest() {

        // Defaults to test mode. Only an "isTest" key whose value is not exactly "true"
        // (case-sensitive) turns it off.
        Boolean isT = true;

        if (developInfo != null && developInfo.contains("isTest")) {
            if ("true".equals(developInfo.getString("isTest"))) {
                isT = true;
            } else {
                isT = false;
            }
        } else {
            isT = true;
        }

        return isT;
    }

    public String getChannelNumber() {
        // Every getter here returns "" when the params are null or the key is absent, never null.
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
        String GameKey = "";
        if (developInfo != null && developInfo.contains("ld_game_key")) {

            GameKey = developInfo.getString("ld_game_key");

        }
        return GameKey;
    }

    public String getSDKVersionCode() {
        String verCode = "";
        if (developInfo != null && developInfo.contains("SDK_VERSION")) {

            verCode = developInfo.getString("SDK_VERSION");

        }
        return verCode;
    }

    public String getAppversion() {
        String App_ver_code = "";
        if (developInfo != null && developInfo.contains("appversion")) {

            App_ver_code = developInfo.getString("appversion");

        }
        return App_ver_code;
    }

    public String getUrl() {
        String sdk_url = "";
        if (developInfo != null && developInfo.contains("URL")) {

            // The value is trimmed, so surrounding whitespace in the configured URL is dropped.
            sdk_url = developInfo.getString("URL").trim();

        }
        return sdk_url;
    }

    public String isLogSwitch() {
        try {

            // Throws if "settings" is missing or not JSON, or has no "report" key. The catch then
            // falls through to "off".
            JSONObject obj = new JSONObject(SPUtils.getString("settings"));

            String isdebug = obj.getString("report");

            // Any value other than these three, including a different case, is treated as "off".
            if (isdebug != null && isdebug.equals("off")) {
                return "off";
            } else if (isdebug != null && isdebug.equals("debug")) {
                return "debug";
            } else if (isdebug != null && isdebug.equals("error")) {
                return "error";
            } else {
                return "off";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "off";
    }

    public String getActiveUrl() {
        String activeUrl = "";
        // These values come from the init params, fetched again on each call rather than cached
        // like developInfo.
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
    public String getActiveApiVersion() {
        String activeApiUrl = "";
        SDKParams sdkParams = LJSDK.getInstance().getSdkInitParams();
        if (sdkParams != null && sdkParams.contains("active_api_version")) {

            activeApiUrl = sdkParams.getString("active_api_version");
        }
        return activeApiUrl;
    }

    public String getLogUrl() {
        String LogUrl = "";
        SDKParams sdkParams = LJSDK.getInstance().getSdkInitParams();
        if (sdkParams != null && sdkParams.contains("log_url")) {
            LogUrl = sdkParams.getString("log_url").trim();
        }
        return LogUrl;
    }

    public String getServerListUrl() {
        String VListUrl = "";
        SDKParams sdkParams = LJSDK.getInstance().getSdkInitParams();
        if (sdkParams != null && sdkParams.contains("server_url")) {
            VListUrl = sdkParams.getString("server_url").trim();
        }
        return VListUrl;
    }

    public String getAppDataUrl() {
        String gameReportUrl = "";
        SDKParams sdkParams = LJSDK.getInstance().getSdkInitParams();
        if (sdkParams != null && sdkParams.contains("data_url")) {
            gameReportUrl = sdkParams.getString("data_url").trim();
        }
        return gameReportUrl;
    }

    public void getSwitch() {
        try {
            //从SP里中获取settings信息
            JSONObject jsonObj = new JSONObject(SPUtils.getString("settings"));
            //解析disablePay节点
            if (!jsonObj.isNull("disablePay")) {
                JSONArray disablePayJson = jsonObj.getJSONArray("disablePay");
                System.out.println("禁用充值方式:" + disablePayJson.toString());
                // The array is stored as its JSON text for later reads of "disablePay".
                SPUtils.saveString("disablePay", disablePayJson.toString());
            } else {
                SPUtils.saveString("disablePay", "");
            }


        } catch (Exception e) {
            // On a parse failure nothing is saved, so any earlier "disablePay" value stays in
            // place.
            System.out.println("禁用充值方式请求失败:" + e.toString());
        }
    }

}
