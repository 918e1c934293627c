/*
 * Dialog built around a caller's view: the constructor drops the title, sets the view, then makes
 * the window transparent, fullscreen and screen-sized.
 */
package com.mimenix.yjtool.util.tool.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mimenix.yjtool.util.tool.YJSDKManager;

//全屏透明对话框，显示期间dialogLibaoShow为true
public class DialogLibaoView extends Dialog {
	public DialogLibaoView(Context context, View view) {
		super(context);
		// Must come before setContentView; Android rejects window features requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
		Window w = getWindow();
		w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void show() {
		super.show();
		YJSDKManager.getInstance().dialogLibaoShow = true;
	}

	@Override
	public void dismiss() {
		// Cancel and back-press dismissal also end in dismiss, so the flag is cleared on those
		// paths too.
		super.dismiss();
		YJSDKManager.getInstance().dialogLibaoShow = false;
	}
}
