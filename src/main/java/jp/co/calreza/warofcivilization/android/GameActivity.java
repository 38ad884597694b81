/*
 * Extends Unity's player activity so that each lifecycle step, the activity result, new intents
 * and the back key are also passed to the LJSDK singleton. Each handler calls the Unity superclass
 * first.
 */
package jp.co.calreza.warofcivilization.android;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;
import com.zenranex.sdk.LJSDK;

/**
 * The game's launcher activity: the Unity player, handing each lifecycle call to the SDK.
 */
public class GameActivity extends UnityPlayerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LJSDK.getInstance().onCreate();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes and data reach the SDK unchanged, which handlers that compare request
		// codes rely on.
		LJSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
		LJSDK.getInstance().onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		LJSDK.getInstance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LJSDK.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		LJSDK.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		LJSDK.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LJSDK.getInstance().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LJSDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void onBackPressed() {
		// The default back handling, which can finish the activity, runs before the SDK is told.
		super.onBackPressed();
		LJSDK.getInstance().onBackPressed();
	}
}
