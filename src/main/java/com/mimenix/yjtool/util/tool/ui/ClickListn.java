/*
 * Fired by MyCanvasView when a touch lifts on the button it started on.
 */
package com.mimenix.yjtool.util.tool.ui;

public interface ClickListn {
	public void onclick();
}
