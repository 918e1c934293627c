/*
 * QDSDKPay calls exit before finishing activities, and cancel from the negative button.
 */
package com.mimenix.yjtool.util.tool.interfac;

//渠道退出框的结果
public interface ExitGameInterface {
	public void exit();
	public void cancel();
}
