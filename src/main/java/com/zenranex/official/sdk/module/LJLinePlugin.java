/*
 * Wraps an optional LINE component, loaded by class name through PluginFactory, behind a lazily
 * created singleton. init must run first. Until it stores a non-null component, isPlugin is false
 * and every action returns without doing anything. login, bind, unBind and shared pass LINE to the
 * platform's setPluginAction before delegating. logout and onActivityResult delegate without it.
 */
package com.zenranex.official.sdk.module;

import android.content.Intent;
import android.util.Log;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.factory.PluginFactory;
import com.zenranex.official.sdk.listener.ILineListener;

import java.util.HashMap;

public class LJLinePlugin {

    public static LJLinePlugin instance;
    ILineListener lineComponent;

    public static LJLinePlugin getInstance() {
        if (instance == null) {
            instance = new LJLinePlugin();
        }
        return instance;
    }

    public void init() {
        // The factory result is cast to ILineListener, so an object of another type throws
        // ClassCastException here. A null result leaves the plugin off.
        lineComponent = (ILineListener) PluginFactory.getInstance()
                .initPlugin("com.zenranex.sdk.line.LJLine");
    }

    public Boolean isPlugin() {
        return lineComponent != null;
    }

    public void getMyInfo() {
        if (!isPlugin()) return;
        // Only sets the platform action. Nothing is asked of the component.
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.LINE);
    }

    public void login() {
        if (!isPlugin()) return;
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.LINE);
        lineComponent.login();
    }

    public void bind() {
        if (!isPlugin()) return;
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.LINE);
        lineComponent.bind();
    }

    public void unBind() {
        if (!isPlugin()) return;
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.LINE);
        lineComponent.unBind();
    }

    public void shared(HashMap<String, Object> data) {
        if (!isPlugin()) return;
        Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.LINE);
        lineComponent.shared(data);
    }

    public void logout() {
        if (!isPlugin()) return;
        lineComponent.logout();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This is logged before the plugin check, so it appears for every activity result, with or
        // without a component.
        Log.d("Line", "requestCode333 === " + requestCode);
        if (!isPlugin()) {
            Log.d("Line", "requestCode444  === " + requestCode);
            return;
        }
        lineComponent.onActivityResult(requestCode, resultCode, data);
    }
}
