/*
 * Holds a bitmap, its rectangle in canvas units and two optional listeners; MyCanvasView reads
 * these package fields directly to draw, hit-test and press it.
 */
package com.mimenix.yjtool.util.tool.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

//画在MyCanvasView上的图片按钮，坐标为虚拟画布单位
public class MyImageButton {
	public RectF btrect;
	Bitmap bmp;
	boolean effect;//按下时变暗
	boolean pressed;
	ClickListn click;
	ClickPositionListener posClick;

	public MyImageButton(Context context, Bitmap bmp, int x, int y) {
		this(bmp, x, y, false);
	}

	public MyImageButton(Context context, Bitmap bmp, int x, int y, boolean pressEffect) {
		this(bmp, x, y, pressEffect);
	}

	public MyImageButton(Context context, String assetPath, float x, float y) {
		this(ImageUtil.getImageFromAssetsFile(context, assetPath), x, y, false);
	}

	private MyImageButton(Bitmap bmp, float x, float y, boolean pressEffect) {
		this.bmp = bmp;
		effect = pressEffect;
		// Without a bitmap the rectangle has zero size at (x, y), and MyCanvasView neither draws
		// nor hits such a button.
		btrect = bmp == null ? new RectF(x, y, x, y) : new RectF(x, y, x + bmp.getWidth(), y + bmp.getHeight());
	}

	public void setOnClickListen(ClickListn l) {
		click = l;
	}

	public void setOnClickPositionListener(ClickPositionListener l) {
		posClick = l;
	}
}
