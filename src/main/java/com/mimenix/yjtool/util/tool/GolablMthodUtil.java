/*
 * Static window helpers: a title-less fullscreen window, and immersive hiding of the navigation
 * and status bars.
 */
package com.mimenix.yjtool.util.tool;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class GolablMthodUtil {
	//无标题、全屏，要在setContentView之前调用
	public static void hide(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	//隐藏虚拟按键
	public static void hideBottomUIMenu(Activity activity) {
		// IMMERSIVE_STICKY lets a swipe reveal the bars briefly, after which they hide again
		// without these flags being cleared.
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
	}
}
