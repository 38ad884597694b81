/*
 * Each body is empty, so calling any hook here has no effect and a subclass override need not call
 * super.
 */
package com.zenranex.sdk.adapter;

import android.content.Intent;

import com.zenranex.sdk.abstraction.IActivity;

/**
 * Empty IActivity to extend. Subclasses override only the lifecycle calls they need.
 */
public class ActivityCallbackAdapter implements IActivity {

    /**
     * Ignores the result; a subclass that needs activity results must override this.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }
}
