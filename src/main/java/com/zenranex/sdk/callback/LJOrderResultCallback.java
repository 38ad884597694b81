package com.zenranex.sdk.callback;

/**
 * Callback handed with a pay order request to the module component.
 */
public interface LJOrderResultCallback {
}
