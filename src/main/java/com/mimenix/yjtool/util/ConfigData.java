/*
 * Holds one mutable static switch shared across the whole process.
 */
package com.mimenix.yjtool.util;

public class ConfigData {
	//true时不查询订单（渠道不需要登录查单）
	public static boolean noLogin = false;
}
