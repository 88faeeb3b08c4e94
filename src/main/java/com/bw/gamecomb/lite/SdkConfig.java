package com.bw.gamecomb.lite;

import android.content.Context;

/**
 * The GameComb SDK's settings: the game, its channel and the server's address.
 */
public class SdkConfig {
	/**
	 * Base address of the GameComb server; each request is posted to it plus the request's name.
	 */
	public static String serverUrl = "http://127.0.0.1:18090/gamecomb/";

	private static SdkConfig instance;

	private String gameId;
	private String channelId;

	public static synchronized SdkConfig getInstance() {
		if (instance == null) {
			instance = new SdkConfig();
		}
		return instance;
	}

	/**
	 * channelId is the default channel until setChannelInfo gives the real one; debug is the
	 * caller's build flag, which changes nothing here.
	 */
	public void init(Context context, String gameId, String channelId, boolean debug) {
		this.gameId = gameId;
		this.channelId = channelId;
	}

	/**
	 * channelConfig is the channel's own configuration, which only channel plug-ins read.
	 */
	public void setChannelInfo(int channelId, String channelConfig) {
		this.channelId = String.valueOf(channelId);
	}

	public String getGameId() {
		return gameId;
	}

	public String getChannelId() {
		return channelId;
	}
}
