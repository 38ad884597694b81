/*
 * Wraps an optional Twitter component, loaded by class name through PluginFactory, behind a lazily
 * created singleton. init must run before any action. Until it stores a non-null component, every
 * method returns without effect. login, bind, unBind and shared pass TWITTER to the platform's
 * setPluginAction first. logout and onActivityResult delegate directly.
 */
package com.zenranex.official.sdk.module;

import android.content.Intent;
import android.util.Log;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.factory.PluginFactory;
import com.zenranex.official.sdk.listener.ITwitterListener;

import java.util.HashMap;

public class LJTwitterPlugin {

    public static LJTwitterPlugin instance;
    ITwitterListener twitterComponent;

    public void init() {
        // The factory result is cast to ITwitterListener, so another type throws
        // ClassCastException. A null result leaves isPlugin false.
        twitterComponent = (ITwitterListener) PluginFactory.getInstance()
                .initPlugin("com.zenranex.sdk.twitter.LJTwitter");
    }

    public static LJTwitterPlugin getInstance() {
        if (instance == null) {
            instance = new LJTwitterPlugin();
        }
        return instance;
    }

    public Boolean isPlugin() {
        return twitterComponent != null;
    }

    public void login() {
        if (!isPlugin()) return;
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.TWITTER);
        twitterComponent.login();
    }

    public void bind() {
        if (!isPlugin()) return;
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.TWITTER);
        twitterComponent.bind();
    }

    public void unBind() {
        if (!isPlugin()) return;
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.TWITTER);
        twitterComponent.unBind();
    }

    public void shared(HashMap<String, Object> data) {
        if (!isPlugin()) return;
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.TWITTER);
        twitterComponent.shared(data);
    }

    public void logout() {
        if (!isPlugin()) return;
        twitterComponent.logout();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logged before the plugin check, so every forwarded activity result is logged even when
        // no component exists.
        Log.d("Twitter", "requestCode333" + requestCode);
        if (!isPlugin()) {
            Log.d("Twitter", "requestCode444" + requestCode);
            return;
        }

        // Reached only when a component is loaded. The request and result codes are passed through
        // unchanged.
        twitterComponent.onActivityResult(requestCode, resultCode, data);
    }
}
