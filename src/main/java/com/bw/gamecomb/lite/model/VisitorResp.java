/*
 * Response holder adding only an Integer numeric user id, which is null until set.
 */
package com.bw.gamecomb.lite.model;

public class VisitorResp extends CommnResp {

	private Integer userNumId;

	public Integer getUserNumId() {
		return userNumId;
	}

	public void setUserNumId(Integer userNumId) {
		this.userNumId = userNumId;
	}

}
