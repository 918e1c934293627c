/*
 * Stand-in for the ad service's SDK (not served by any registry; ad services are not rebuilt here).
 * See AdWorkerFactory for what it does.
 */
package com.miui.zeus.mimo.sdk.listener;

public interface MimoAdListener {
	void onAdPresent();

	void onAdClick();

	void onAdDismissed();

	void onAdFailed(String s);

	void onAdLoaded(int count);

	void onStimulateSuccess();
}
