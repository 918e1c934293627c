package com.mimenix.yjtool.util.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mimenix.yjtool.util.takeNum.HttpUtil;
import com.mimenix.yjtool.util.takeNum.MessageUtil;
import com.mimenix.yjtool.util.takeNum.takeNumCallbackListener;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * Asks the game server what "more games" opens for the NT channel: a store id or a page,
 * "error" for an unknown channel; "-1" here means the network failed.
 */
public class HttpGetUtil {
	Context context;
	public String onlineNumName;

	public HttpGetUtil(Context context) {
		this.context = context;
		onlineNumName = MessageUtil.getInstance().ntOnlineNumName;
	}

	public String getUrl() {
		try {
			return YJSDKManager.getInstance().getAppLicationMetaString(context, "GAME_SERVER")
					+ "/more?channel=" + URLEncoder.encode(onlineNumName, "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	public void start(final String url, final takeNumCallbackListener listener) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String answer;
				try {
					answer = HttpUtil.get(url);
				} catch (Exception e) {
					answer = "-1";
				}
				final String result = answer;
				main.post(new Runnable() {
					@Override
					public void run() {
						listener.dealNumer(result);
					}
				});
			}
		}).start();
	}
}
