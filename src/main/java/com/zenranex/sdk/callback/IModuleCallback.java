package com.zenranex.sdk.callback;

/**
 * Module callback kept by LJSDK.
 */
public interface IModuleCallback {
}
