/*
 * Update response holder with a version, a download URL and an int flag.
 */
package com.bw.gamecomb.lite.model;

public class GameUpdateResp extends CommnResp {

	/**
	 * Values for flag. An unset flag is 0, which matches neither of them.
	 */
	public static final int FLAG_OPTIONAL = 1;
	public static final int FLAG_MANDATORY = 2;

	private String version;
	private String downLoadUrl;
	private int flag;

	public String getDownLoadUrl() {
		return downLoadUrl;
	}

	public int getFlag() {
		return flag;
	}

	public String getVersion() {
		return version;
	}

	public void setDownLoadUrl(String downLoadUrl) {
		this.downLoadUrl = downLoadUrl;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
