/*
 * Login response holder with a sign string, a numeric user id and an extra string map that is
 * created once and never replaced.
 */
package com.bw.gamecomb.lite.model;

import java.util.HashMap;
import java.util.Map;

public class GameLoginResp extends CommnResp {

	/**
	 * Key names for entries in the extra map.
	 */
	public static final String EXTRA_channelUserId = "channelUserId";
	public static final String EXTRA_channelUserName = "channelUserName";

	private String sign;
	private Integer userNumId;

	private final HashMap<String, String> extra;

	public GameLoginResp() {
		super();
		extra = new HashMap<String, String>();
	}

	public HashMap<String, String> getExtra() {
		return extra;
	}

	public String getSign() {
		return sign;
	}

	public Integer getUserNumId() {
		return userNumId;
	}

	/**
	 * Replaces the contents by clearing and then copying. A null argument leaves the map empty,
	 * and the getter hands out this live map.
	 */
	public void setExtra(Map<String, String> extra) {
		this.extra.clear();
		if (extra != null) {
			this.extra.putAll(extra);
		}
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setUserNumId(Integer userNumId) {
		this.userNumId = userNumId;
	}

}
