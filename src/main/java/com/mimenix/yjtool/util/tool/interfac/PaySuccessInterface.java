/*
 * payListener calls exactly one of these per channel result.
 */
package com.mimenix.yjtool.util.tool.interfac;

//支付结果回调，id为支付时传入的计费点
public interface PaySuccessInterface {
	public void doPaySuccess(int id);
	public void doPayFalse(int id);
	public void doPayCancel(int id);
}
