/*
 * Alternative tap callback on MyImageButton, called after ClickListn when both are set.
 */
package com.mimenix.yjtool.util.tool.ui;

//x,y是点击位置（屏幕像素）
public interface ClickPositionListener {
	public void onClick(int x, int y);
}
