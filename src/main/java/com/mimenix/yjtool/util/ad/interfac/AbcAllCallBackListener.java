/*
 * Extends the imported abcsdk AbcInterface, which shadows the same-named interface in this
 * package.
 */
package com.mimenix.yjtool.util.ad.interfac;

import com.mimenix.abcsdk.tool.AbcInterface;

//一般广告的回调加上视频播放完毕
public interface AbcAllCallBackListener extends AbcInterface {
	public void onVideoPlayComplete();
}
