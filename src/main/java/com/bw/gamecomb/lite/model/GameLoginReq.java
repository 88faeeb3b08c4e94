/*
 * Login request holder with user, password, game, channel and IMEI fields plus an extra string
 * map. The map is created once in the constructor and the field is final, so getExtra never
 * returns null.
 */
package com.bw.gamecomb.lite.model;

import java.util.HashMap;
import java.util.Map;

public class GameLoginReq extends CommnReq {

	/**
	 * Key names for entries in the extra map.
	 */
	public static final String EXTRA_appId = "appId";
	public static final String EXTRA_appKey = "appKey";
	public static final String EXTRA_channelType = "channelType";
	public static final String EXTRA_tokenenc = "tokenenc";
	public static final String EXTRA_token = "token";

	private String userId;
	private String password;
	private String gameId;
	private String channelId;
	private String imei;

	private final HashMap<String, String> extra;

	public GameLoginReq() {
		super();
		extra = new HashMap<String, String>();
	}

	public String getChannelId() {
		return channelId;
	}

	public HashMap<String, String> getExtra() {
		return extra;
	}

	public String getGameId() {
		return gameId;
	}

	public String getImei() {
		return imei;
	}

	public String getPassword() {
		return password;
	}

	public String getUserId() {
		return userId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	/**
	 * Clears the map and then copies in the given entries. Previous contents are dropped, a null
	 * argument just empties the map, and later changes to the caller's map do not reach this one.
	 */
	public void setExtra(Map<String, String> extra) {
		this.extra.clear();
		if (extra != null) {
			this.extra.putAll(extra);
		}
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
