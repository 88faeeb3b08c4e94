/*
 * Stand-in for TalkingData's game account (see TalkingDataGA): one object per account id, whose
 * setters are logged.
 */
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TDGAAccount {
	public enum AccountType {
		REGISTERED
	}

	public enum Gender {
		MALE, FEMALE
	}

	private static final Map<String, TDGAAccount> ACCOUNTS = new HashMap<String, TDGAAccount>();

	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	/**
	 * Unlike the real SDK, which reports the account to TalkingData, this stub only keeps the
	 * object in memory and logs its first setting.
	 */
	public static synchronized TDGAAccount setAccount(String accountId) {
		TDGAAccount account = ACCOUNTS.get(accountId);
		if (account == null) {
			account = new TDGAAccount(accountId);
			ACCOUNTS.put(accountId, account);
			Log.i(TalkingDataGA.TAG, "setAccount " + accountId);
		}
		return account;
	}

	private void record(String what, Object value) {
		Log.i(TalkingDataGA.TAG, "account " + accountId + " " + what + "=" + value);
	}

	public void setGameServer(String gameServer) {
		record("gameServer", gameServer);
	}

	public void setAccountType(AccountType type) {
		record("accountType", type);
	}

	public void setAccountName(String name) {
		record("accountName", name);
	}

	public void setLevel(int level) {
		record("level", level);
	}

	public void setAge(int age) {
		record("age", age);
	}

	public void setGender(Gender gender) {
		record("gender", gender);
	}
}
