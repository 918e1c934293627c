package com.mimenix.yjtool.util.takeNum;

/**
 * The channel's config from the game server. The reply is a comma-separated list of items, each a
 * tag followed directly by its value, e.g. "ADOpen0,GGOpen2,SD0,SdkKind1,AdDefenceOf1,Free0,
 * NtNameNT1001,LogIp127.0.0.1,City深圳". A missing or empty item keeps its default.
 */
public class MessageUtil {
	private static MessageUtil instance;
	int adOpen, ggOpen;
	String sdkKind, adDefenceOf, free;
	String city;
	public String ntOnlineNumName = "";//更多游戏用的渠道名
	public String logIp = null;

	public static MessageUtil getInstance() {
		if (instance == null) {
			instance = new MessageUtil();
			instance.setMessage("");
		}
		return instance;
	}

	public void setMessage(String msg) {
		adOpen = number(value(msg, "ADOpen"));
		ggOpen = number(value(msg, "GGOpen"));
		sdkKind = value(msg, "SdkKind");
		adDefenceOf = value(msg, "AdDefenceOf");
		free = value(msg, "Free").equals("") ? "0" : value(msg, "Free");
		city = value(msg, "City");
		ntOnlineNumName = value(msg, "NtName");
		logIp = value(msg, "LogIp").equals("") ? null : value(msg, "LogIp");
	}

	private static String value(String msg, String tag) {
		for (String item : msg.split(",")) {
			if (item.trim().startsWith(tag)) {
				return item.trim().substring(tag.length());
			}
		}
		return "";
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int getADOpen() {
		return adOpen;
	}

	public int getGGOpen() {
		return ggOpen;
	}

	public String getSdkKind() {
		return sdkKind;
	}

	public String getAdDefenceOf() {
		return adDefenceOf;
	}

	public String getFree() {
		return free;
	}
}
