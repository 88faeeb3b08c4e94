package com.qf.game.sdk.basic;

import android.content.Context;

/**
 * The QF SDK's settings: the game, its channel, the app context and the QF server's address.
 */
public class SdkConfig2 {
	/**
	 * Base address of the QF server; ApiClient posts to it plus the method name.
	 */
	public static String baseUrl = "http://127.0.0.1:18091/qf/";

	private static SdkConfig2 instance;

	private Context context;
	private String appId;
	private String channelId;

	public static synchronized SdkConfig2 getInstance() {
		if (instance == null) {
			instance = new SdkConfig2();
		}
		return instance;
	}

	public void init(Context context, String appId, String channelId) {
		this.context = context.getApplicationContext();
		this.appId = appId;
		this.channelId = channelId;
	}

	public Context getContext() {
		return context;
	}

	public String getAppId() {
		return appId;
	}

	public String getChannelId() {
		return channelId;
	}
}
