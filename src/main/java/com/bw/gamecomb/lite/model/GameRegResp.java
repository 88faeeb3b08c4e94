/*
 * Registration response holder for a sign string and an Integer numeric user id, which stays null
 * until set.
 */
package com.bw.gamecomb.lite.model;

public class GameRegResp extends CommnResp {

	private String sign;
	private Integer userNumId;

	public String getSign() {
		return sign;
	}

	public Integer getUserNumId() {
		return userNumId;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setUserNumId(Integer userNumId) {
		this.userNumId = userNumId;
	}

}
