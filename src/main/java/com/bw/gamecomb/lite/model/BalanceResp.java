/*
 * Response holder for an Integer result code and a balance kept as text.
 */
package com.bw.gamecomb.lite.model;

public class BalanceResp extends CommnResp {

	private Integer code;
	private String balance;

	public String getBalance() {
		return balance;
	}

	/**
	 * These overrides keep the code in this class's own field instead of calling the superclass.
	 */
	@Override
	public Integer getCode() {
		return code;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	@Override
	public void setCode(Integer code) {
		this.code = code;
	}

}
