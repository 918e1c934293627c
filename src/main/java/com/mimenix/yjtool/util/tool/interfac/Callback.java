/*
 * Argument-free hook, used for ExtendButtonView taps and move completion.
 */
package com.mimenix.yjtool.util.tool.interfac;

public interface Callback {
	public void doCallBack();
}
