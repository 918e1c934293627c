/*
 * Shows one asset-image button on a scaled canvas, runs the given callback on tap, and can draw an
 * animation frame over the button. Positions given to setPx, setPy and runActionMove are screen
 * pixels, turned into the button rectangle's canvas units by dividing by scalew and scaleh. Moves
 * and animations are Runnables that repost themselves on the main handler; starting a new one
 * replaces the move or anim field, and a stale runnable finds it is no longer current and stops.
 */
package com.mimenix.yjtool.util.tool.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.mimenix.yjtool.util.tool.interfac.Callback;

//单个可移动、可播放帧动画的悬浮按钮；所有方法可在任意线程调用，
//视图相关的操作都投递到主线程，移动/动画状态只在主线程修改
public class ExtendButtonView extends MyCanvasView {
	MyImageButton bt;
	Handler ui = new Handler(Looper.getMainLooper());
	/**
	 * volatile so isVisiable sees a show or hide from any thread before the posted visibility
	 * change has run.
	 */
	volatile boolean vis = true;
	Move move;//当前移动
	boolean paused;
	Anim anim;//当前动画
	Bitmap frame;//正在显示的动画帧

	public ExtendButtonView(Context context, String assetPath, final Callback onTap, float x, float y, int w, int h) {
		super(context);
		setWH(w, h);
		bt = new MyImageButton(context, assetPath, x, y);
		bt.setOnClickListen(new ClickListn() {
			@Override
			public void onclick() {
				onTap.doCallBack();
			}
		});
		addImageButton(bt);
	}

	public void show() {
		vis = true;
		ui.post(new Runnable() {
			public void run() {
				setVisibility(VISIBLE);
			}
		});
	}

	public void hide() {
		vis = false;
		ui.post(new Runnable() {
			public void run() {
				anim = null;
				frame = null;
				setVisibility(GONE);
			}
		});
	}

	public boolean isVisiable() {
		return vis;
	}

	// 按屏幕像素放置按钮左上角（主线程）
	void place(float sx, float sy) {
		// Example: with scalew 2, a screen x of 100 becomes a left edge of 50 canvas units.
		bt.btrect.offsetTo(sx / scalew, sy / scaleh);
		invalidate();
	}

	public void setPx(final float px) {
		ui.post(new Runnable() {
			public void run() {
				place(px, bt.btrect.top * scaleh);
			}
		});
	}

	public void setPy(final float py) {
		ui.post(new Runnable() {
			public void run() {
				place(bt.btrect.left * scalew, py);
			}
		});
	}

	class Move implements Runnable {
		Positon t;
		int sp;
		Callback end;

		public void run() {
			if (move != this || paused)
				return;
			float cx = bt.btrect.left * scalew, cy = bt.btrect.top * scaleh;
			float dx = t.x - cx, dy = t.y - cy, d = (float) Math.sqrt(dx * dx + dy * dy);
			// Snaps once within one step, so it never overshoots: from (0,0) to (30,40) at speed
			// 20 it steps to (12,16), then (24,32), then snaps to the target.
			if (d <= sp) {
				place(t.x, t.y);
				move = null;
				if (end != null)
					end.doCallBack();
			} else {
				place(cx + dx * sp / d, cy + dy * sp / d);
				ui.postDelayed(this, 30);
			}
		}
	}

	// target为屏幕像素，每30ms移动speed像素，到达后回调atEnd
	public void runActionMove(Positon target, int speed, Callback atEnd) {
		final Move m = new Move();
		m.t = target;
		// Speeds below 1 become 1, so every step advances and the move can finish.
		m.sp = Math.max(1, speed);
		m.end = atEnd;
		ui.post(new Runnable() {
			public void run() {
				move = m;
				paused = false;
				m.run();
			}
		});
	}

	public void stopMoveAction() {
		ui.post(new Runnable() {
			public void run() {
				paused = true;
			}
		});
	}

	public void resumeMoveAction() {
		ui.post(new Runnable() {
			public void run() {
				if (paused && move != null) {
					paused = false;
					// Drops the queued step first, so resuming before that step runs cannot start
					// a second chain.
					ui.removeCallbacks(move);
					move.run();
				}
			}
		});
	}

	class Anim implements Runnable {
		Bitmap[] f;
		boolean loop;
		int i;

		public void run() {
			if (anim != this)
				return;
			Bitmap b = null;
			// 跳过null帧，最多找一轮
			for (int n = 0; n < f.length && b == null; n++) {
				// Three frames without loop show 0, 1 and 2; the next run finds none, clears frame
				// and stops reposting.
				if (i >= f.length) {
					if (!loop)
						break;
					i = 0;
				}
				b = f[i++];
			}
			frame = b;
			invalidate();
			if (b != null)
				ui.postDelayed(this, 80);
		}
	}

	public void runAcitonAnimation(Bitmap[] frames, boolean loop) {
		final Anim a = new Anim();
		a.f = frames == null ? new Bitmap[0] : frames;
		a.loop = loop;
		ui.post(new Runnable() {
			public void run() {
				anim = a;
				a.run();
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (frame == null)
			return;
		// 动画帧缩放到按钮区域，画在按钮上面
		canvas.save();
		canvas.scale(scalew, scaleh);
		canvas.drawBitmap(frame, null, bt.btrect, paint);
		canvas.restore();
	}
}
