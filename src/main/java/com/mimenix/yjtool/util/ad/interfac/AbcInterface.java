/*
 * Contract for an ad provider: interstitial, banner and video display with an
 * AbcAllCallBackListener, forwarding of activity lifecycle, key, new-intent and activity-result
 * events, and an integer ad type read with getGGType and changed with setGGType.
 */
package com.mimenix.yjtool.util.ad.interfac;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

//广告SDK要实现的方法
public interface AbcInterface {
	public void init(Context context);
	public void applicationInit(Context applicationContext);
	public void showIabc(AbcAllCallBackListener aacbl);//插屏
	public void showbabc(AbcAllCallBackListener aacbl);//横幅
	public void showvabc(AbcAllCallBackListener vcbl);//视频
	public void onStart();
	public void onResume();
	public void onPause();
	public void onStop();
	public void onRestart();
	public void onDestroy();
	public boolean onKeyDown(int keyCode, KeyEvent event);
	public void onNewIntentInvoked(Intent intent);
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	public int getGGType();
	public void setGGType(int type);
}
