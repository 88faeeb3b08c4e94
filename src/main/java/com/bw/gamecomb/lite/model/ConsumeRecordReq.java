/*
 * Request holder for a user id and an int pid; pid reads as 0 until set.
 */
package com.bw.gamecomb.lite.model;

public class ConsumeRecordReq extends CommnReq {
	
	private String userId;
	private int pid;

	public int getPid() {
		return pid;
	}

	public String getUserId() {
		return userId;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
