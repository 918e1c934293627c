/*
 * Stand-in for the Unity engine's player activity (the engine is not rebuilt here): an Activity
 * whose game view is an empty black FrameLayout.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerNativeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout gameView = new FrameLayout(this);
		gameView.setBackgroundColor(Color.BLACK);
		setContentView(gameView);
	}
}
