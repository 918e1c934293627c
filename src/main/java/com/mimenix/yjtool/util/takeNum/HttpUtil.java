/*
 * Runs a config fetch on a new thread: init reads UMENG_CHANNEL and GAME_SERVER from the manifest
 * meta-data, calls get, stores the reply in MessageUtil, sets hasTakeNumCallback and only then
 * calls the listener. get itself blocks and returns the trimmed UTF-8 body.
 */
package com.mimenix.yjtool.util.takeNum;

import android.app.Activity;

import com.mimenix.yjtool.util.tool.YJSDKManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches the channel's config (UMENG_CHANNEL) from the game server named by the GAME_SERVER
 * meta-data. A network failure still answers, with an empty message, so the launch goes on.
 */
public class HttpUtil {
	private static HttpUtil instance;
	/**
	 * volatile because the worker thread sets it while other threads may poll it; init resets it
	 * to false.
	 */
	public volatile boolean hasTakeNumCallback;

	public static HttpUtil getInstance() {
		if (instance == null) {
			instance = new HttpUtil();
		}
		return instance;
	}

	public void init(Activity activity, final takeNumCallbackListener listener) {
		hasTakeNumCallback = false;
		final String channel = YJSDKManager.getInstance().getAppLicationMetaString(activity, "UMENG_CHANNEL");
		final String server = YJSDKManager.getInstance().getAppLicationMetaString(activity, "GAME_SERVER");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String msg = "";
				try {
					// String.valueOf sends a null channel as the text null; a null server yields a
					// URL without protocol, whose MalformedURLException is an IOException and is
					// caught here.
					msg = get(server + "/config?channel=" + URLEncoder.encode(String.valueOf(channel), "UTF-8"));
				} catch (IOException e) {
					System.out.println("取参数失败:" + e);
				}
				MessageUtil.getInstance().setMessage(msg);
				hasTakeNumCallback = true;
				// Called on the worker thread, so UI work in the listener has to be posted to the
				// main thread.
				listener.dealNumer(msg);
			}
		}).start();
	}

	//玩家所在的省市，不知道时为""
	public String getShenFen() {
		return MessageUtil.getInstance().city;
	}

	public static String get(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(3000);
		conn.setReadTimeout(3000);
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) != -1; ) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8").trim();
		} finally {
			conn.disconnect();
		}
	}
}
