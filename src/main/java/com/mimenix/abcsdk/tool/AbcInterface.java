package com.mimenix.abcsdk.tool;

//一般的广告一定存在的回调接口
public interface AbcInterface {
	public void onAdShow();//广告展示完毕
	public void onAdClick();//广告点击
	public void onAdClose();//广告关闭
	/**
	 * errMessage carries the failure reason; no other callback takes arguments.
	 */
	public void onAdFailed(String errMessage);//广告展示失败
	public void onAdReady();//广告准备完毕

}
