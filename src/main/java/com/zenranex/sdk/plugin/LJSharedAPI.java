/*
 * Forwards share and message calls to the share plugin that init obtains from PluginFactory under
 * identifier 4, gating each call through isPlugin, which logs whether the component is present.
 * Until init stores a non-null component, share and getMsg log an error and return.
 * isSupportMethod queries the factory with the same identifier without reading the component.
 */
package com.zenranex.sdk.plugin;

import com.zenranex.sdk.abstraction.IShare;
import com.zenranex.sdk.factory.PluginFactory;
import com.zenranex.official.sdk.utils.JoySdkLogger;

import java.util.HashMap;

public class LJSharedAPI {
    private static LJSharedAPI instance;
    private IShare shareComponent;

    public static LJSharedAPI getInstance() {
        if (instance == null) {
            instance = new LJSharedAPI();
        }
        return instance;
    }

    public void init() {
        shareComponent = (IShare) PluginFactory.getInstance().initPlugin(4);
    }

    public boolean isSupportMethod(String methodName) {
        return PluginFactory.getInstance().isSupportMethod(4, methodName);
    }

    /**
     * Logs on every call, present or not, so each share or getMsg call writes one log line before
     * anything else happens.
     */
    public Boolean isPlugin(){
        if (shareComponent == null) {
            JoySdkLogger.e("shareComponent不存在,映射失效");
            return false;
        }else{
            JoySdkLogger.d("shareComponent存在");
            return true;
        }
    }

    public void share(HashMap<String, Object> info) {
        if(!isPlugin()){
            return;
        }
        shareComponent.share(info);

    }

    public void getMsg(HashMap<String, Object> info){
        if(!isPlugin()){
            return;
        }
        shareComponent.getMsg(info);
    }
}
