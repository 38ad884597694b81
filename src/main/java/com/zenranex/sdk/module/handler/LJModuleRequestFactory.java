package com.zenranex.sdk.module.handler;

import com.zenranex.official.sdk.utils.DeviceId;
import com.zenranex.sdk.LJApplication;
import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.config.LJUrlConfig;
import com.zenranex.sdk.http.BaseRequestFactory;
import com.zenranex.sdk.http.HttpRequest;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.zenranex.sdk.utils.SPUtils;
import com.zenranex.sdk.utils.SysUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the module's requests. All but the server list are signed POST forms: appid (game id),
 * data (JSON text: "method", "channel" and the given pairs; a null value is left out) and
 * sign = md5(gameKey + gameId + data).
 */
public class LJModuleRequestFactory extends BaseRequestFactory {

    private static HashMap<String, Object> getCreate(String method, String... pairs) {
        JSONObject data = new JSONObject();
        try {
            data.put("method", method).put("channel", LJSdkDataApi.getInstance().getChannelNumber());
            for (int i = 0; i < pairs.length; i += 2) {
                data.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String gameId = LJSdkDataApi.getInstance().getGameID();
        HashMap<String, Object> create = new HashMap<String, Object>();
        create.put("appid", gameId);
        create.put("data", data.toString());
        create.put("sign", SysUtils.getMD5(LJSdkDataApi.getInstance().getGameKey() + gameId + data.toString()));
        return create;
    }

    /**
     * 初始化请求: the reply brings the settings.
     */
    public static HttpRequest createInit() {
        return createRequest(LJUrlConfig.getUrl(), LJApplication.METHOD_POST, getCreate("init",
                "version", LJSdkDataApi.getInstance().getSDKVersionCode(), "appversion", LJSdkDataApi.getInstance().getAppversion()));
    }

    /**
     * 查询用户是否已激活游戏
     */
    public static HttpRequest createCheckActivieRequest(String url, String uid, String platformid) {
        return createRequest(url, LJApplication.METHOD_POST, getCreate("isactive", "uid", uid, "platformid", platformid));
    }

    /**
     * 提交激活码
     */
    public static HttpRequest createSubmitActivieCodeRequest(String url, String uid, String platformid, String activeCode) {
        return createRequest(url, LJApplication.METHOD_POST,
                getCreate("activecode", "uid", uid, "platformid", platformid, "activecode", activeCode));
    }

    /**
     * 服务器列表: game id, app version and channel are in the URL.
     */
    public static HttpRequest createServerListRequest() {
        return createRequest(LJUrlConfig.getServerListUrl(), LJApplication.METHOD_GET, null);
    }

    /**
     * 应用监控数据上报 to the data URL.
     */
    public static HttpRequest createAppMonitorRequest() {
        return createRequest(LJUrlConfig.getAppUrl(), LJApplication.METHOD_POST, getCreate("appmonitor",
                "appversion", LJSdkDataApi.getInstance().getAppversion(), "deviceid", SPUtils.getString("android_device"),
                "phoneinfo", DeviceId.getPhoneInfo(LJSDK.getInstance().getContext())));
    }

    /**
     * 日志上报 to the log URL; type is "crash" or "debug".
     */
    public static HttpRequest createLogRequest(String type, String log) {
        return createRequest(LJSdkDataApi.getInstance().getLogUrl(), LJApplication.METHOD_POST, getCreate(type,
                "appversion", LJSdkDataApi.getInstance().getAppversion(), "deviceid", SPUtils.getString("android_device"),
                "log", log));
    }
}
