/*
 * Plain mutable point; ExtendButtonView reads it as screen pixels.
 */
package com.mimenix.yjtool.util.tool.ui;

public class Positon {
	public float x, y;

	public Positon(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
