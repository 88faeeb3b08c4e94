/*
 * Request holder for visitor id, user id, password, confirmation password, game, channel, mail,
 * IMEI and IMSI, all strings with plain accessors and no checks.
 */
package com.bw.gamecomb.lite.model;

public class VisitorReq extends CommnReq {

	private String visitorId;
	private String userId;
	private String password;
	private String confirmPassword;
	private String gameId;
	private String channelId;
	private String mail;
	private String imei;
	private String imsi;

	public String getChannelId() {
		return channelId;
	}

	/**
	 * The accessor names spell confrimPassword while the field is confirmPassword, so tools that
	 * follow JavaBeans naming see a property called confrimPassword.
	 */
	public String getConfrimPassword() {
		return confirmPassword;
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

	public String getMail() {
		return mail;
	}

	public String getPassword() {
		return password;
	}

	public String getUserId() {
		return userId;
	}

	public String getVisitorId() {
		return visitorId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	/**
	 * Stores the value without comparing it to password, and no match check is done here.
	 */
	public void setConfrimPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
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

	public void setMail(String mail) {
		this.mail = mail;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVisitorId(String visitorId) {
		this.visitorId = visitorId;
	}

}
