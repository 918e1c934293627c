/*
 * Stand-in for the Unity engine's player (the engine is not rebuilt here): a message to the game's
 * scripts is printed on a line, "UnitySendMessage object.method(message)".
 */
package com.unity3d.player;

public class UnityPlayer {
	public static void UnitySendMessage(String obj, String method, String msg) {
		System.out.println("UnitySendMessage " + obj + "." + method + "(" + msg + ")");
	}
}
