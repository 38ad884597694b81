/*
 * Forwards account operations to the user plugin that init obtains from PluginFactory under
 * identifier 1, and keeps the channel login result in SPUtils storage. These operations include
 * login, custom login and binding, account switching, the toolbar, logout, exit, real-name and
 * anti-addiction checks, and extra data submission. Forwarding methods do nothing while the
 * component is null. The user id, token and session are not cached; each getter parses the stored
 * channelResult JSON anew. login, loginCustom and switchLogin also record in LJSdkDataApi whether
 * the last request was a login or a switch.
 */
package com.zenranex.sdk.plugin;

import com.zenranex.sdk.abstraction.IUser;
import com.zenranex.sdk.common.UserExtraData;
import com.zenranex.sdk.factory.PluginFactory;
import com.zenranex.official.sdk.utils.JoySdkLogger;
import com.zenranex.sdk.utils.SPUtils;

import org.json.JSONObject;

public class LJUserAPI {
    private static LJUserAPI instance;
    private IUser userComponent;
    /**
     * Last value given to loginCustom, kept in memory only; it is set even when no user component
     * exists.
     */
    private String customData;

    public void init() {
        userComponent = (IUser) PluginFactory.getInstance().initPlugin(1);
    }

    public static LJUserAPI getInstance() {
        if (instance == null) {
            instance = new LJUserAPI();
        }
        return instance;
    }

    /**
     * Returns null instead of throwing when nothing is stored, the text is not a JSON object, or
     * the accountid key is missing. For example, a stored {"accountid":"42","token":"t"} yields
     * "42". getToken and getSession follow the same pattern with their own keys.
     */
    public String getUserId() {
        String userId = null;
        try {
            JSONObject channelResult = new JSONObject(getChannelResult());

            userId = channelResult.getString("accountid");
        } catch (Exception e) {

        }
        return userId;
    }

    public String getToken() {
        String token = null;
        try {
            JSONObject channelResult = new JSONObject(getChannelResult());

            token = channelResult.getString("token");
        } catch (Exception e) {

        }
        return token;
    }


    public void setPlatformid(String platformid) {
        SPUtils.saveString("platformid", platformid);
    }

    public String getPlatformid() {
        return SPUtils.getString("platformid");
    }

    /**
     * Returns the raw stored text; the id, token and session getters rely on it holding a JSON
     * object and yield null otherwise.
     */
    public String getChannelResult() {
        return SPUtils.getString("channelResult");
    }

    /**
     * Stores the object's toString, so a JSONObject is saved as its JSON text. A null argument
     * throws inside the try and is only logged, leaving the previous value in place.
     */
    public void setChannelResult(Object channelResultObj) {
        try {
            SPUtils.saveString("channelResult", channelResultObj.toString());
        } catch (Exception e) {
            JoySdkLogger.e("渠道登录后的uid和token数据json解析错误");
        }

    }

    public String getSession() {
        String session = null;
        try {
            JSONObject channelResult = new JSONObject(getChannelResult());

            session = channelResult.getString("session");
        } catch (Exception e) {

        }
        return session;
    }

    public boolean isSupportMethod(String methodName) {
        return PluginFactory.getInstance().isSupportMethod(1, methodName);
    }

    public String getCustomData() {
        return customData;
    }

    public void login() {
        if (userComponent == null) {
            System.out.println("login --- userComponent==null");
            return;
        }
        // The type is recorded only after login() returns normally and only when a component
        // exists; an early return leaves the previous type in LJSdkDataApi.
        userComponent.login();
        LJSdkDataApi.getInstance().setLoginOrSwithType(LJSdkDataApi.LOGIN_TYPE);
    }

    /**
     * Unlike loginCustom, this neither stores customData nor changes the login type.
     */
    public void bindCustom(String customData) {
        if (userComponent == null) {
            return;
        }
        userComponent.bindCustom(customData);
    }

    public void loginCustom(String customData) {
        // Stored before the null check, so getCustomData reflects the request even when the call
        // cannot be forwarded.
        this.customData = customData;
        if (userComponent == null) {
            System.out.println("loginCustom --- userComponent==null");
            return;
        }
        userComponent.loginCustom(customData);
        LJSdkDataApi.getInstance().setLoginOrSwithType(LJSdkDataApi.LOGIN_TYPE);
    }

    public void switchLogin() {
        if (userComponent == null) {
            return;
        }
        userComponent.switchLogin();
        // Overwrites any earlier LOGIN_TYPE with SWITCH_TYPE; logout does not reset the type.
        LJSdkDataApi.getInstance().setLoginOrSwithType(LJSdkDataApi.SWITCH_TYPE);
    }

    /**
     * corner is passed through as given, with no range check here.
     */
    public void showToolBar(int corner) {
        if (userComponent == null) {
            return;
        }
        userComponent.showToolBar(corner);
    }

    public void hideToolBar() {
        if (userComponent == null) {
            return;
        }
        userComponent.hideToolBar();
    }

    public void logout() {
        if (userComponent == null) {
            return;
        }
        userComponent.logout();
    }

    public void exit() {
        if (userComponent == null) {
            return;
        }
        userComponent.exit();
    }

    public void realNameRegister() {
        if (userComponent == null) {
            return;
        }
        userComponent.realNameRegister();
    }
    public void queryAntiAddiction() {
        if (userComponent == null) {
            return;
        }
        userComponent.queryAntiAddiction();
    }

    public void submitExtraData(UserExtraData data) {
        if (userComponent == null) {
            return;
        }
        userComponent.submitExtraData(data);
    }

}
