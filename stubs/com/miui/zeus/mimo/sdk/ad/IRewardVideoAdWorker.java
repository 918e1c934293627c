/*
 * Stand-in for the ad service's SDK (not served by any registry; ad services are not rebuilt here).
 * See AdWorkerFactory for what it does.
 */
package com.miui.zeus.mimo.sdk.ad;

import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;

public interface IRewardVideoAdWorker {
	void setListener(MimoRewardVideoListener listener);

	void load() throws Exception;

	void show() throws Exception;
}
