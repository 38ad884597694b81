package com.zenranex.sdk.abstraction;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application listener that LJSDK builds from the app's plugin config and drives from LJApplication.
 */
public interface IApplication {

    void onProxyCreate();

    void onProxyAttachBaseContext(Context context);

    void onProxyConfigurationChanged(Configuration configuration);
}
