/*
 * Base class for the SDK's API calls. A subclass builds a request, fills the shared app, channel
 * and device fields with fill, and calls post. post sends the request as RSA-encrypted JSON to
 * SdkConfig2.baseUrl plus the method name, then parses the decrypted reply into the given class.
 * The reply's code and msg stay on the instance for the subclass and its callers to read
 * afterwards.
 */
package com.qf.game.sdk.basic.api;

import android.os.Build;

import com.bw.security.crypto.rsa.RsaCipher;
import com.qf.game.sdk.basic.SdkConfig2;
import com.qf.game.sdk.basic.utils.DeviceUtils;
import com.qf.game.sdk.basic.utils.HttpUtils;
import com.qf.game.sdk.basic.utils.JsonUtils;
import com.qf.game.sdk.basic.utils.Logger;
import com.qf.pojo.sdk.QfReqBase;
import com.qf.pojo.sdk.QfRespBase;
import com.qf.pojo.sdk.inner.Device;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

public abstract class ApiClient {

	/**
	 * One cipher is built from the fixed key text when the class loads, and every instance shares
	 * it for both encrypt and decrypt.
	 */
	static RsaCipher rsaCipher = RsaCipher.create("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQojha+WgErqFX+ux1h04g/xun/n1MylirPnHKF23/COfpOHgECx/HhWaPIN5iRopVE2e261GGeBuIfBGKXy0RlkaOITKOcXEVdUJW0lPsBhvb+ScHP+LaxrFkRjEkRqPCuQR00582E+xeK+PdIthhTseu6rHdA2m8IXXgJlW+BQIDAQAB");

	/**
	 * Only post sets code and msg, after a 200 reply parses. Otherwise they keep their previous
	 * values, which are 0 and null before any success.
	 */
	protected int code;
	protected String msg;

	static byte[] encrypt(String content) throws Exception
	{
		return rsaCipher.encrypt(content);
	}

	static byte[] decrypt(byte[] rps) throws Exception
	{
		return rsaCipher.decrypt(rps);
	}

	/**
	 * Fills the fields that every request carries: the game, the channel and the device.
	 */
	static <T extends QfReqBase> T fill(T req, String appId, String channelId, String deviceId) {
		req.setAppId(appId);
		req.setChannelId(channelId);
		req.setDeviceId(deviceId);
		// The device model is the manufacturer and model joined by a hyphen, so "Maker" and "M1"
		// give "Maker-M1". The IMSI comes from DeviceUtils.
		req.setDevice(new Device(Build.MANUFACTURER + "-" + Build.MODEL, Build.VERSION.RELEASE, DeviceUtils.getImsi()));
		return req;
	}

	private String buildUrl(String method) {
		// No separator is inserted, so the method name is appended to the base URL exactly as
		// given.
		return SdkConfig2.baseUrl + method;
	}

	/**
	 * 获取关联的code
	 * 
	 * @return
	 */
	protected int getCode() {
		return this.code;
	}

	/**
	 * 发送请求和解析返回数据
	 * 
	 * @param method
	 * @param reqBean
	 * @param clazz
	 * @return
	 */
	protected QfRespBase post(String method, QfReqBase reqBean, Class clazz) {
		QfRespBase respBase = null;
		try {
			ByteArrayOutputStream rpsOutps = new ByteArrayOutputStream();
			String requestDataString = JsonUtils.toJson(reqBean);
			Logger.debug("[REQUEST-->]" + requestDataString);
			byte[] reqData = encrypt(requestDataString);
			Logger.debug("[REQUEST-->]" + "reqData = " + reqData);
			Map<String, String> headers = new Hashtable<String, String>();
			// The header value comes from the default locale: English in the United States gives
			// "en-US".
			headers.put("Accept-Language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
			headers.put("Content-Type", "application/octet-stream");
			int status = HttpUtils.doHttpPost(buildUrl(method), headers, reqData, rpsOutps);
			Logger.debug("[doHttpPost status-->]" + status);
			// Any other status leaves respBase null and leaves code and msg unchanged.
			if (status == 200) {
				byte[] rps = rpsOutps.toByteArray();
				Logger.debug("rsps = " + rps);
				String rpsData = new String(decrypt(rps));
				Logger.debug("[RESPONSE-->]" + rpsData);
				respBase = (QfRespBase) JsonUtils.fromJson(rpsData, clazz);
				code = respBase.getCode();
				msg = respBase.getMsg();
			}
			rpsOutps.close();
		} catch (Exception e) {
			if (Logger.debugEnabled) {
				e.printStackTrace();
			}
		}
		return respBase;
	}

	public String getMsg() {
		return msg;
	}
}
