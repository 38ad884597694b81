package com.zenranex.sdk.callback;

/**
 * Result of the activation code check: true once the user's game is active.
 */
public interface ActivieCodeCallback {

    void onCallback(boolean isActive);
}
