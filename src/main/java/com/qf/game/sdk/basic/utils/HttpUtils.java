/*
 * Posts a byte body over HttpURLConnection and copies the reply body into the caller's stream. It
 * returns the HTTP status and throws only on I/O failure, so the caller decides what a non-200
 * status means. GcTask, for example, treats anything but 200 as no reply.
 */
package com.qf.game.sdk.basic.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUtils {
	/**
	 * Applied to connecting and, separately, to each read, so a slow reply can take longer than 15
	 * s in total.
	 */
	private static final int TIMEOUT_MS = 15000;

	/**
	 * Posts body to url with the given headers and copies the reply's body into out.
	 *
	 * @return the HTTP status of the reply
	 */
	public static int doHttpPost(String url, Map<String, String> headers, byte[] body, OutputStream out)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			for (Map.Entry<String, String> header : headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			// Writing the body before getResponseCode is needed because the request is sent only
			// then.
			OutputStream reqOut = conn.getOutputStream();
			reqOut.write(body);
			reqOut.close();
			int status = conn.getResponseCode();
			// From 400 on, HttpURLConnection gives the body through getErrorStream, which may be
			// null; then out stays empty and only the status is returned.
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in != null) {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				in.close();
			}
			return status;
		} finally {
			// Runs even when connecting or reading throws. out is not closed here because it
			// belongs to the caller.
			conn.disconnect();
		}
	}
}
