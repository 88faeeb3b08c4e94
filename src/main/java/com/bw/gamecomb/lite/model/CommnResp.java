package com.bw.gamecomb.lite.model;

/**
 * Base of every GameComb server reply: a result code and its message.
 */
public class CommnResp {

	private Integer code;
	private String msg;

	public Integer getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
