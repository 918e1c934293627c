/*
 * Builds the dialog ad view on a MyCanvasView. It picks an 800x480 or 480x800 layout by screen
 * shape and reports onAdShow. It centres the asset image as a clickable button that reports
 * onAdClick. A close button on the image's top-right corner reports onAdClose, then dismisses the
 * given Dialog.
 */
package com.mimenix.abcsdk.tool;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.mimenix.yjtool.util.ad.interfac.AbcAllCallBackListener;
import com.mimenix.yjtool.util.tool.ui.ClickListn;
import com.mimenix.yjtool.util.tool.ui.ClickPositionListener;
import com.mimenix.yjtool.util.tool.ui.ImageUtil;
import com.mimenix.yjtool.util.tool.ui.MyCanvasView;
import com.mimenix.yjtool.util.tool.ui.MyImageButton;

//由CanvasView绘制的对话框广告内容：居中的广告图和右上角的关闭按钮
public class AbcView extends MyCanvasView {
Bitmap bg;
Context paraContext;
	public AbcView(final Context context,final Dialog dia,AbcAllCallBackListener aacbl1) {
		super(context);
		paraContext=context;
		bg = ImageUtil.getImageFromAssetsFile(context, "extendsImage/bg.png");
		setWH(800, 480);
		int w = 800;
		int h = 480;
		// A taller-than-wide screen switches to the portrait layout, so w and h always match the
		// size passed to setWH.
		if (screenHeight > screenWidth) {
			setWH(480, 800);
			w = 480;
			h = 800;
		}
		this.aacbl=aacbl1;
		// aacbl must be set on the line above, since onAdShow fires during construction, before
		// either button is added.
		aacbl.onAdShow();
		bg = ImageUtil.imgMatix(bg, 300, 300);
		System.out.println(bg.getWidth() + "=========," + bg.getHeight());
		System.out.println(screenWidth + "=========," + screenHeight);
		// Centred in layout units: with w=800 and a 300-wide bg, left is 400-150=250.
		MyImageButton bgimg = new MyImageButton(context, bg, w / 2
				- bg.getWidth() / 2, h / 2 - bg.getHeight() / 2, true);
		bgimg.setOnClickPositionListener(new ClickPositionListener() {
			@Override
			public void onClick(int x, int y) {
				aacbl.onAdClick();
			}
		});
		addImageButton(bgimg);
		Bitmap cimg = ImageUtil.getImageFromAssetsFile(context,
				"extendsImage/dialog_close.png");

		System.out.println(bgimg.btrect.left + "<," + bgimg.btrect.right);
		System.out.println((w / 2 - bg.getWidth() / 2) + ","
				+ (w / 2 + bg.getWidth() / 2));

		// x is the image's right edge minus the close width and y is the image's top, so the two
		// top-right corners meet.
		MyImageButton close = new MyImageButton(context, cimg,w / 2 + bg.getWidth() / 2 - cimg.getWidth(), h / 2
				- bg.getHeight() / 2, false);
		close.setOnClickListen(new ClickListn() {

			@Override
			public void onclick() {
				aacbl.onAdClose();
				dia.dismiss();
			}
		});
		addImageButton(close);
	}
	
	AbcAllCallBackListener aacbl;//这里只管抛出消息
}
