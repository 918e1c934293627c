/*
 * Shows a canvas-drawn banner ad added straight onto an Activity's content. The constructor splits
 * the description into short lines and reports onAdShow. It then builds nativeAbcView, which
 * places the banner image at the layout's bottom edge and a close button on its corner. onDraw
 * writes the title and lines on top. Clicks on the banner report onAdClick; close hides the view
 * and reports onAdClose.
 */
package com.mimenix.abcsdk.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mimenix.yjtool.util.ad.interfac.AbcAllCallBackListener;
import com.mimenix.yjtool.util.tool.ui.ClickListn;
import com.mimenix.yjtool.util.tool.ui.ClickPositionListener;
import com.mimenix.yjtool.util.tool.ui.ImageUtil;
import com.mimenix.yjtool.util.tool.ui.MyCanvasView;
import com.mimenix.yjtool.util.tool.ui.MyImageButton;

import java.util.ArrayList;
import java.util.List;

//当广告条这用
public class BannerView {
	public BannerView(Context paraContext,final AbcAllCallBackListener acbl) {
		aaacbl=acbl;
		title="广告标题";
		String  ms="广告描述：模拟广告";
		// Splits ms into chunks of han characters: 30 characters give 14, 14, 2, and the
		// 9-character text here stays one line.
		int han=14;
		// 按每行han个字符拆分描述文字
		while(ms.length()>han)
		{
			msg.add(ms.substring(0, han));
			ms=ms.substring(han, ms.length());
		}
		if(ms.length()>0)
			msg.add(ms);
		// onAdShow fires here, once per banner.
		aaacbl.onAdShow();
		System.out.println("msg"+msg);
		System.out.println("title"+title);
		adView=new nativeAbcView(paraContext);
		vlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		((Activity)paraContext).addContentView(adView, vlp);
	}


	AbcAllCallBackListener aaacbl;
	nativeAbcView adView;
	FrameLayout.LayoutParams vlp;

	class nativeAbcView extends MyCanvasView {
		public Context context;

		public nativeAbcView(Context context) {
			super(context);
			this.context = context;
			if(screenWidth>screenHeight)
				setWH(800, 480);
			else
			setWH(480, 800);
			try {
				// The image goes into the outer bg field; a load failure is only printed and
				// construction carries on.
				BannerView.this.bg = ImageUtil.getImageFromAssetsFile(context, "extendsImage/adv.png");				
				if(screenWidth>screenHeight)
					BannerView.this.bg = ImageUtil.imgMatix(BannerView.this.bg, 500, 80);
				else
				BannerView.this.bg = ImageUtil.imgMatix(BannerView.this.bg, 480, 80);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// With the 80 height given to imgMatix, the banner spans y 400 to 480 in landscape and
			// 720 to 800 in portrait.
			int bgx=150;
			int bgy=400;
			if(screenHeight>screenWidth)
				{bgx=0;bgy=720;}
			MyImageButton mbbg=new MyImageButton(context, BannerView.this.bg, bgx,bgy);
			addImageButton(mbbg);
			Bitmap closeb=ImageUtil.imgMatix(ImageUtil.getImageFromAssetsFile(context, "extendsImage/adclose.png"),30, 30);
			MyImageButton close=new MyImageButton(context, closeb, bgx,bgy);
			mbbg.setOnClickPositionListener(new ClickPositionListener() {
				@Override
				public void onClick(int x, int y) {
					aaacbl.onAdClick();
				}
			});
			close.setOnClickListen(new ClickListn()
			{
				@Override
				public void onclick() {
					// The view is only hidden, not removed, so it stays in the content layout.
					nativeAbcView.this.setVisibility(View.INVISIBLE);
					aaacbl.onAdClose();
				}
				
			});
			addImageButton(close);
			
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			Paint p = new Paint();
			if(screenWidth>screenHeight)
			{
			p.setTextSize(scale * 22);
			p.setColor(Color.RED);
			canvas.drawText(title, scalew*300 , scaleh*430, p);
			
			Paint p1 = new Paint();
			p1.setTextSize(scale * 18);
			p1.setColor(Color.BLACK);
			// The lines centre on y 465: one line sits at 456, two at 447 and 465, 18 units apart
			// to match the text size.
			for(int i=0;i<msg.size();i++)
				canvas.drawText(msg.get(i), scalew*300 , scaleh*(465-msg.size()*9+i*18), p1);}
			else
			{
				p.setTypeface(Typeface.DEFAULT_BOLD);
				p.setTextSize(scale * 20);
				p.setColor(Color.RED);
				canvas.drawText(title, scalew*130 , scaleh*750, p);
				Paint p1 = new Paint();
				p1.setTextSize(scale * 15);
				p1.setColor(Color.BLACK);
				for(int i=0;i<msg.size();i++)
					canvas.drawText(msg.get(i), scalew*130 , scaleh*(785-msg.size()*7+i*15), p1);
			}
			
			// Invalidating inside onDraw asks for another frame, so the banner keeps redrawing.
			invalidate();
		}
		
	}
	String title;
	List<String> msg=new ArrayList();
	Bitmap bg;
	boolean isSuccess;
}
