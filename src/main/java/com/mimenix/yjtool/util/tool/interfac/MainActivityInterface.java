/*
 * Mirrors the Activity callbacks; onKeyDown alone returns a value, as Activity.onKeyDown does.
 */
package com.mimenix.yjtool.util.tool.interfac;

import android.content.Intent;
import android.view.KeyEvent;

//主Activity的生命周期，转给各个SDK
public interface MainActivityInterface {
	public void onResume();
	public void onPause();
	public void onStart();
	public void onStop();
	public void onRestart();
	public void onDestroy();
	public boolean onKeyDown(int keyCode, KeyEvent event);
	public void onNewIntentInvoked(Intent intent);
	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
