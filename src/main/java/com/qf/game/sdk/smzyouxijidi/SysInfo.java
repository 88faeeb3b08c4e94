/*
 * Holds device and system identifiers in static fields. init must be called first. It reads the
 * IMEI, SIM serial and Android ID through TelephonyManager and Settings, takes the wlan0 MAC from
 * a shell cat, and builds the combined ID. It also records the OS version, model and fingerprint
 * and logs them. Unreadable IDs fall back to "0". The getters return cached values, but
 * getCombinedId and getUUID first refresh the IMSI through the weakly held context. getTheImei and
 * md5 derive numeric and hex forms of these IDs.
 */
package com.qf.game.sdk.smzyouxijidi;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;
import java.util.Map;

/**
 * 基础信息类
 */
public final class SysInfo {

	/* IMEI */
	static String udid = "0";

	/* IMSI */
	static String imsi = "0";

	/* Sim Serial Number */
	static String iccid = "0";

	/* AndroidID */
	static String androidId = "0";

	/* MAC */
	static String macAddress = "0";

	/* Android version */
	static String osVersion = "Android-0";

	/* company-model */
	static String model;

	/* combined ID */
	static String combinedId = "0_0_0";

	/* device's fingerprint */
	static String fingerPrint;

	/* package list */
	static final Map<String, String> pkgList = new Hashtable<String, String>();

	/**
	 * A weak reference does not keep the Context alive, and refreshes are skipped once it has been
	 * collected.
	 */
	private static WeakReference<Context> contextRef;

	/**
	 * Needs contextRef from init. It re-reads the IMSI and rebuilds combinedId as
	 * udid_imsi_androidId, for example "1234_0_abcd" when no IMSI is available.
	 */
	static void refreshCombinedId() {
		Context context = contextRef.get();
		if (context != null) {
			TelephonyManager tManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				String tmp = tManager.getSubscriberId();
				// A missing or empty IMSI is stored as "0", matching the other fallbacks.
				if (tmp == null || tmp.length() == 0) {
					tmp = "0";
				}

				if (!tmp.equalsIgnoreCase(imsi)) {
					imsi = tmp;
				}

				combinedId = udid + "_" + imsi + "_" + androidId;
			} catch (Exception e) {
				// Any failure, such as a missing permission, leaves the previous imsi and
				// combinedId unchanged.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true for an empty string, because the loop never runs.
	 */
	private static boolean isAllDigits(String str) {
		int i = str.length();
		while (--i >= 0) {
			char ch = str.charAt(i);
			if (ch < '0' || ch > '9') {
				return false;
			}
		}
		return true;
	}

	public static String getAndroidId() {
		return androidId;
	}

	/* combined ID */
	public static String getCombinedId() {
		refreshCombinedId();
		return combinedId;
	}

	public static String getFingerPrint() {
		return fingerPrint;
	}

	public static String getICCID() {
		return iccid;
	}

	public static String getModel() {
		return model;
	}

	public static String getOsAndVersion() {
		return osVersion;
	}

	public static Map<String, String> getPkgList() {
		return pkgList;
	}

	/**
	 * To get an IMEI of at most 15 digits. If the UDID contains only digits,
	 * return its first 15 digits; otherwise read it as a hexadecimal number,
	 * translate it to decimal and return the last 15 digits.
	 * 
	 * @param udid
	 *            the UDID
	 * @return an imei number of at most 15 digits
	 */
	public static String getTheImei(String udid) {
		String imei = "0";
		// Example: the digits-only "1234567890123456" keeps its first 15 digits, while a hex ID
		// like "A1" is lowercased and read as 10*16+1 = 161.
		if (isAllDigits(udid)) {
			if (udid.length() > 15) {
				imei = udid.substring(0, 15);
			}else{
				imei = udid;
			}
		} else {
			try {
				// Characters outside 0-9 and a-z count as 0 in digitValue, and any exception here
				// yields "0".
				String len10Num = String.valueOf(NumCode.toTen(udid.toLowerCase(), 16));
				// Keeps the last 15 decimal digits, so the result has at most 15 digits.
				if (len10Num.length() > 15) {
					len10Num = len10Num.substring(len10Num.length() - 15,
							len10Num.length());
				}
				imei = len10Num;
			} catch (Exception e) {
				imei = "0";
			}
		}
		return imei;
	}

	public static String getUDID() {
		return udid;
	}

	public static String getUUID() {
		refreshCombinedId();
		return imsi;
	}

	public static void init(Context context) {
		// Stored before the refreshCombinedId call below, which needs it.
		contextRef = new WeakReference<Context>(context);

		TelephonyManager tManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// If getDeviceId throws, udid keeps its earlier value; the check below turns null or
			// empty into "0".
			udid = tManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (udid == null || udid.length() == 0) {
			udid = "0";
		}
		try {
			iccid = tManager.getSimSerialNumber();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (iccid == null || iccid.length() == 0) {
			iccid = "0";
		}
		try {
			androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String str = "";
		String address = "";
		try {
			// Reads the first line that the shell command prints and strips colons and dashes.
			Process pp = Runtime.getRuntime().exec(
					"cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			while (str != null) {
				str = input.readLine();
				if (str != null) {
					address = str.trim();
					break;
				}
			}
			input.close();
			pp.destroy();
			macAddress = address.replace("-", "").replace(":", "");
		} catch (IOException ex) {
			// On IOException macAddress becomes "0"; if no line is read it stays empty.
			macAddress = "0";
		}

		// Checked before refreshCombinedId, so the combined ID never holds a null Android ID.
		if (androidId == null || androidId.length() == 0) {
			androidId = "0";
		}

		refreshCombinedId();
		osVersion = "Android-" + Build.VERSION.SDK_INT;
		model = Build.MANUFACTURER + "-" + Build.MODEL;
		if (model == null) {
			model = "";
		}

		fingerPrint = Build.FINGERPRINT;
		if (fingerPrint == null) {
			fingerPrint = "";
		}

		Log.i("QFSDK", "IMEI: " + udid);
		Log.i("QFSDK", "IMSI: " + imsi);
		Log.i("QFSDK", "ICCID: " + iccid);
		Log.i("QFSDK", "AndroidID: " + androidId);
		Log.i("QFSDK", "version: " + osVersion);
		Log.i("QFSDK", "model: " + model);
		Log.i("QFSDK", "fingerPrint: " + fingerPrint);
		Log.i("QFSDK", "combinedId: " + combinedId);
	}

	/**
	 * Hashes the UTF-8 bytes of text and returns 32 lowercase hex characters, two per byte.
	 */
	public static String md5(String text) {
		byte[] md5hash;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md5hash = md.digest(text.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		StringBuilder hex = new StringBuilder(md5hash.length * 2);
		for (byte b : md5hash) {
			// Adds a leading zero for bytes below 0x10, since toHexString would give a single
			// digit.
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}

		return hex.toString();
	}

}
