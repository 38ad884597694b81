package com.zenranex.sdk.callback;

/**
 * Results the SDK reports to the game; ILJSDKListener gives empty bodies to override.
 */
public interface SDKListener {

    void onLoginResult(Object object, String error);

    void onSwitchAccount(Object object);

    void onSwitchAccount();

    void onBindResult(Object object, String error);

    void onLogout();

    void onInitResult(Boolean success, Object object);

    void onPayResult(Boolean success, int code, Object object);
}
