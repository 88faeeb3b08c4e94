/*
 * Registration request holder for user id, device IMEI and IMSI, channel, game, OS version code,
 * password, email, user identity and user name. All ten fields are strings that are set and read
 * through plain accessors with no validation, so any left unset is null.
 */
package com.bw.gamecomb.lite.model;

public class GameRegReq extends CommnReq {

	private String userId;
	private String imei;
	private String imsi;
	private String channelId;
	private String gameId;
	/**
	 * Stored as text, and this class does no numeric conversion.
	 */
	private String osVersionCode;
	/**
	 * Held in memory exactly as given, with no hashing or masking in this class.
	 */
	private String password;
	private String email;
	private String userIdentity;
	private String userName;

	public String getChannelId() {
		return channelId;
	}

	public String getEmail() {
		return email;
	}

	public String getGameId() {
		return gameId;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public String getOsVersionCode() {
		return osVersionCode;
	}

	public String getPassword() {
		return password;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserIdentity() {
		return userIdentity;
	}

	public String getUserName() {
		return userName;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setOsVersionCode(String osVersionCode) {
		this.osVersionCode = osVersionCode;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserIdentity(String userIdentity) {
		this.userIdentity = userIdentity;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
