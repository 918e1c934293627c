/*
 * Stand-in for the ad service's SDK (not served by any registry; ad services are not rebuilt here).
 * See AdWorkerFactory for what it does.
 */
package com.xiaomi.ad.common.pojo;

public enum AdType {
	AD_INTERSTITIAL, AD_BANNER, AD_REWARDED_VIDEO, AD_SPLASH
}
