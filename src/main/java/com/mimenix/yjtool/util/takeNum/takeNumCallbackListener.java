/*
 * Receives the text of a config or more-games server reply.
 */
package com.mimenix.yjtool.util.takeNum;

public interface takeNumCallbackListener {
	public void dealNumer(String msg);
}
