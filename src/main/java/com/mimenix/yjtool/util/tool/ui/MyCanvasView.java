/*
 * Measured at the full screen size, it draws a list of MyImageButtons and routes touches to them.
 * Drawing scales the canvas by scalew and scaleh, and hit tests divide the touch point by the same
 * factors, so buttons stay in the units set by setWH. A gesture belongs to the button under
 * ACTION_DOWN: moving off it releases the pressed look, and only an ACTION_UP back over that
 * button fires its listeners.
 */
package com.mimenix.yjtool.util.tool.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

//全屏画布：按钮按虚拟尺寸(setWH)摆放，绘制时缩放到屏幕
public class MyCanvasView extends View {
	public int screenWidth, screenHeight;
	public float scale = 1, scalew = 1, scaleh = 1;
	List<MyImageButton> buttons = new ArrayList<MyImageButton>();
	MyImageButton down;//收到ACTION_DOWN的按钮
	Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	Paint dim = new Paint(Paint.FILTER_BITMAP_FLAG);

	public MyCanvasView(Context context) {
		super(context);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Scales each color channel by 0x99 of 0xFF, about 60 percent, for pressed buttons with
		// effect set.
		dim.setColorFilter(new LightingColorFilter(0xFF999999, 0));
	}

	public void setWH(int w, int h) {
		// Example: a 1080-pixel-wide screen with w 540 gives scalew 2.
		scalew = screenWidth / (float) w;
		scaleh = screenHeight / (float) h;
		scale = Math.min(scalew, scaleh);
	}

	public void addImageButton(MyImageButton b) {
		buttons.add(b);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(screenWidth, screenHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		canvas.scale(scalew, scaleh);
		for (MyImageButton b : buttons)
			if (b.bmp != null)
				canvas.drawBitmap(b.bmp, b.btrect.left, b.btrect.top, b.pressed && b.effect ? dim : paint);
		canvas.restore();
	}

	// 最上面(最后添加)包含该点的按钮
	MyImageButton hit(float x, float y) {
		for (int i = buttons.size() - 1; i >= 0; i--) {
			MyImageButton b = buttons.get(i);
			if (b.bmp != null && b.btrect.contains(x / scalew, y / scaleh))
				return b;
		}
		return null;
	}

	void press(MyImageButton b, boolean p) {
		if (b.pressed != p) {
			b.pressed = p;
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		MyImageButton b = hit(e.getX(), e.getY());
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			down = b;
			if (b == null)
				return false;//没点到按钮，交给下面的视图
			press(b, true);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (down != null)
				press(down, b == down);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			MyImageButton d = down;
			down = null;
			if (d == null)
				return false;
			press(d, false);
			// CANCEL releases the press but never clicks.
			if (b == d && e.getActionMasked() == MotionEvent.ACTION_UP) {
				if (d.click != null)
					d.click.onclick();
				if (d.posClick != null)
					d.posClick.onClick((int) e.getX(), (int) e.getY());
			}
			return true;
		}
		// While a move continues, events keep being consumed only if a button owns the gesture.
		return down != null;
	}
}
