/*
 * Implements SDKListener with empty bodies for the login, switch-account, bind, logout, init and
 * pay result events. It also has empty onGetMsg, onGetPic and onShare methods. A subclass
 * overrides only the events it needs and ignores the rest.
 */
package com.zenranex.sdk.callback;

public class ILJSDKListener implements SDKListener {

    @Override
    public void onLoginResult(Object object, String error) {

    }

    @Override
    public void onSwitchAccount(Object object) {

    }

    @Override
    public void onSwitchAccount() {

    }

    @Override
    public void onBindResult(Object object, String error) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onInitResult(Boolean success, Object object) {

    }

    @Override
    public void onPayResult(Boolean success, int code, Object object) {

    }

    public void onGetMsg(Boolean success, String msgId, Object object) {

    }

    public void onGetPic(String picName){

    }
    public void onShare(Boolean success, String msg, Object object){

    }
}
