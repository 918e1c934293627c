/*
 * Stand-in for the ad service's SDK (not served by any registry; ad services are not rebuilt here).
 * See AdWorkerFactory for what it does.
 */
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
	void load(String positionId) throws Exception;

	void show() throws Exception;

	void loadAndShow(String positionId) throws Exception;
}
