/*
 * Stand-in for the ad service's SDK (not served by any registry; ad services are not rebuilt here).
 * An empty position id fails to load; any other loads. Shown, an ad is a plain placeholder box
 * in the container: a tap on it is a click, a tap on its close mark removes it and dismisses it;
 * a splash dismisses itself after 3 s. A reward video plays as a zero-length video. Callbacks
 * come on the main thread.
 */
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
	static final Handler main = new Handler(Looper.getMainLooper());

	public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
		return new AdWorker(context, container, listener, type);
	}

	public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String positionId, AdType type) {
		return new RewardVideoAdWorker(positionId);
	}

	static void load(final String positionId, final MimoAdListener listener) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (positionId == null || positionId.isEmpty()) {
					listener.onAdFailed("empty position id");
				} else {
					listener.onAdLoaded(1);
				}
			}
		});
	}

	static class AdWorker implements IAdWorker {
		final Context context;
		final ViewGroup container;
		final MimoAdListener listener;
		final AdType type;
		boolean loaded;

		AdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
			this.context = context;
			this.container = container;
			this.listener = listener;
			this.type = type;
		}

		@Override
		public void load(String positionId) {
			loaded = positionId != null && !positionId.isEmpty();
			AdWorkerFactory.load(positionId, listener);
		}

		@Override
		public void show() {
			if (!loaded) {
				listener.onAdFailed("not loaded");
				return;
			}
			final FrameLayout ad = new FrameLayout(context);
			ad.setBackgroundColor(Color.rgb(255, 224, 130));
			TextView label = new TextView(context);
			label.setText(type == AdType.AD_SPLASH ? "开屏广告 AD" : "广告 AD");
			label.setTextColor(Color.rgb(60, 40, 0));
			label.setTextSize(20);
			label.setGravity(Gravity.CENTER);
			ad.addView(label, new FrameLayout.LayoutParams(-1, -1));
			final TextView close = new TextView(context);
			close.setText(" × ");
			close.setTextSize(20);
			close.setTextColor(Color.WHITE);
			close.setBackgroundColor(Color.DKGRAY);
			ad.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT));
			ad.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onAdClick();
				}
			});
			final Runnable dismiss = new Runnable() {
				@Override
				public void run() {
					if (ad.getParent() != null) {
						container.removeView(ad);
						listener.onAdDismissed();
					}
				}
			};
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss.run();
				}
			});
			float dp = context.getResources().getDisplayMetrics().density;
			FrameLayout.LayoutParams lp;
			if (type == AdType.AD_BANNER) {
				lp = new FrameLayout.LayoutParams((int) (320 * dp), (int) (50 * dp));
			} else if (type == AdType.AD_INTERSTITIAL) {
				lp = new FrameLayout.LayoutParams((int) (240 * dp), (int) (180 * dp), Gravity.CENTER);
			} else {
				lp = new FrameLayout.LayoutParams(-1, -1);
			}
			container.addView(ad, lp);
			listener.onAdPresent();
			if (type == AdType.AD_SPLASH) {
				main.postDelayed(dismiss, 3000);
			}
		}

		@Override
		public void loadAndShow(String positionId) {
			load(positionId);
			if (loaded) {
				main.post(new Runnable() {
					@Override
					public void run() {
						show();
					}
				});
			}
		}
	}

	static class RewardVideoAdWorker implements IRewardVideoAdWorker {
		final String positionId;
		MimoRewardVideoListener listener;

		RewardVideoAdWorker(String positionId) {
			this.positionId = positionId;
		}

		@Override
		public void setListener(MimoRewardVideoListener listener) {
			this.listener = listener;
		}

		@Override
		public void load() {
			AdWorkerFactory.load(positionId, listener);
		}

		@Override
		public void show() {
			main.post(new Runnable() {
				@Override
				public void run() {
					listener.onAdPresent();
					listener.onVideoStart();
					listener.onVideoComplete();
					listener.onAdDismissed();
				}
			});
		}
	}
}
