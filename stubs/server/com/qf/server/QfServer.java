/*
 * Stand-in for the QF server, which can't be had here. It listens on loopback with its own RSA key
 * pair: requests come encrypted with its public key, replies go out encrypted with its private key.
 * It checks each request with verify() and answers plainly; it keeps the requests for tests to read.
 */
package com.qf.server;

import com.bw.security.crypto.rsa.RsaCipher;
import com.qf.game.sdk.basic.utils.JsonUtils;
import com.qf.pojo.sdk.InitReq;
import com.qf.pojo.sdk.InitResp;
import com.qf.pojo.sdk.NotifyReq;
import com.qf.pojo.sdk.PayReq;
import com.qf.pojo.sdk.PayResp;
import com.qf.pojo.sdk.QfReqBase;
import com.qf.pojo.sdk.QfRespBase;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class QfServer {
	/** The requests received, in order. */
	public final List<QfReqBase> requests = new CopyOnWriteArrayList<QfReqBase>();
	private HttpServer http;
	private KeyPair keys;
	private int orders;
	/** The pay type this server is set to choose at init; null chooses the first one asked for. */
	public String payType;

	public void start() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		keys = generator.generateKeyPair();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		http.createContext("/qf/", this::handle);
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	/** ApiClient posts to this plus "init", "pay" or "notify". */
	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/qf/";
	}

	public PublicKey publicKey() {
		return keys.getPublic();
	}

	private void handle(HttpExchange exchange) {
		try {
			String method = exchange.getRequestURI().getPath().substring("/qf/".length());
			Class<? extends QfReqBase> type = method.equals("init") ? InitReq.class
					: method.equals("pay") ? PayReq.class : method.equals("notify") ? NotifyReq.class : null;
			if (type == null) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			String json = new String(new RsaCipher(keys.getPrivate()).decrypt(readAll(exchange.getRequestBody())), "UTF-8");
			QfReqBase req = (QfReqBase) JsonUtils.fromJson(json, type);
			requests.add(req);
			byte[] reply = new RsaCipher(keys.getPrivate()).encrypt(JsonUtils.toJson(answer(req)));
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	private QfRespBase answer(QfReqBase req) {
		List<String> missing = req.verify();
		QfRespBase resp;
		if (req instanceof InitReq) {
			InitResp init = new InitResp();
			if (missing.isEmpty())
				init.setPayType(payType != null ? payType : ((InitReq) req).getPayTypes().get(0));
			resp = init;
		} else if (req instanceof PayReq) {
			PayReq payReq = (PayReq) req;
			PayResp pay = new PayResp();
			if (missing.isEmpty()) {
				pay.setPltOrderId("QF" + nextOrder());
				pay.setNotifyUrl(payReq.getCallBackUrl());
				Map<String, String> result = new HashMap<String, String>();
				result.put("cpOrderId", payReq.getCpOrderId());
				result.put("amount", String.valueOf(payReq.getChargeAmount()));
				pay.setResult(result);
			}
			resp = pay;
		} else {
			resp = new QfRespBase();
		}
		resp.setCode(missing.isEmpty() ? 0 : 1);
		resp.setMsg(missing.isEmpty() ? "" : String.join(",", missing));
		return resp;
	}

	private synchronized int nextOrder() {
		return ++orders;
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}
}
