// Stand-in for Unity's com.unity3d.player.UnityPlayerActivity: a plain Activity for the game
// activity to extend.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
