package com.zenranex.sdk.abstraction;

import android.content.Intent;

/**
 * Activity lifecycle calls that LJSDK hands on to each registered callback.
 */
public interface IActivity {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onCreate();

    void onStart();

    void onPause();

    void onResume();

    void onNewIntent(Intent intent);

    void onStop();

    void onDestroy();

    void onRestart();
}
