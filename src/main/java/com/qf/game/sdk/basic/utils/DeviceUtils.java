package com.qf.game.sdk.basic.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.qf.game.sdk.basic.SdkConfig2;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Device values for QF requests, read through SdkConfig2's context. A read that Android refuses
 * (no permission, no SIM, no context yet) gives "0", or "" for the IMSI.
 */
public class DeviceUtils {

	/**
	 * @return the hex MD5 of text, 32 lowercase characters
	 */
	public static String digest(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, hash));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return the handset's IMEI
	 */
	public static String getDeviceIdTypeNo() {
		try {
			String imei = telephony().getDeviceId();
			return imei == null || imei.isEmpty() ? "0" : imei;
		} catch (Exception e) {
			return "0";
		}
	}

	/**
	 * @return the Android id that goes with the IMEI in the device id
	 */
	public static String getDeviceIdExtra() {
		try {
			String androidId = Settings.Secure.getString(SdkConfig2.getInstance().getContext().getContentResolver(),
					Settings.Secure.ANDROID_ID);
			return androidId == null || androidId.isEmpty() ? "0" : androidId;
		} catch (Exception e) {
			return "0";
		}
	}

	/**
	 * @return the SIM's IMSI, never null
	 */
	public static String getImsi() {
		try {
			String imsi = telephony().getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * @return the channel id that SdkConfig2 holds
	 */
	public static String getCreChannelId() {
		return SdkConfig2.getInstance().getChannelId();
	}

	private static TelephonyManager telephony() {
		return (TelephonyManager) SdkConfig2.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
	}
}
