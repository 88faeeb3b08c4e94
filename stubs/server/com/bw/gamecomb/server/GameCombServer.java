// A stand-in for the GameComb server, which can't be had here: a small HTTP server on loopback that
// tests start. It keeps users, orders and activations in memory and computes each reply from the request.
package com.bw.gamecomb.server;

import com.bw.gamecomb.lite.model.CommnResp;
import com.bw.gamecomb.lite.model.GameActivtionReq;
import com.bw.gamecomb.lite.model.GameLoginReq;
import com.bw.gamecomb.lite.model.GameLoginResp;
import com.bw.gamecomb.lite.model.GameRegReq;
import com.bw.gamecomb.lite.model.GameRegResp;
import com.bw.gamecomb.lite.model.GameServerLoginReq;
import com.bw.gamecomb.lite.model.GameUpdateReq;
import com.bw.gamecomb.lite.model.GameUpdateResp;
import com.bw.gamecomb.lite.model.PayReq;
import com.bw.gamecomb.lite.model.PayResp;
import com.qf.game.sdk.basic.utils.DeviceUtils;
import com.qf.game.sdk.basic.utils.JsonUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameCombServer {
	private static final String PATH = "/gamecomb/";

	/** A registered user as the server keeps it. */
	public static class User {
		public final String name;
		public final String password;
		public final int numId;
		public final String sign;

		User(String name, String password, int numId) {
			this.name = name;
			this.password = password;
			this.numId = numId;
			this.sign = DeviceUtils.digest(name + numId);
		}
	}

	private final HttpServer server;
	private final Map<String, User> users = new HashMap<String, User>();
	private final Map<String, PayReq> orders = new HashMap<String, PayReq>();
	private final List<GameActivtionReq> activations = new ArrayList<GameActivtionReq>();
	private final List<String> requests = new ArrayList<String>();
	private final String latestVersion;
	private final String description;
	private final String downloadUrl;
	private final int flag;
	private int lastUserId = 100000;
	private int lastOrder = 0;

	/** The latest version of the game, its description, download url and update flag. */
	public GameCombServer(String latestVersion, String description, String downloadUrl, int flag) throws IOException {
		this.latestVersion = latestVersion;
		this.description = description;
		this.downloadUrl = downloadUrl;
		this.flag = flag;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext(PATH, exchange -> {
			try {
				handle(exchange);
			} finally {
				exchange.close();
			}
		});
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The base address to assign to SdkConfig.serverUrl. */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	public synchronized User user(String name) {
		return users.get(name);
	}

	public synchronized PayReq order(String gcOrderId) {
		return orders.get(gcOrderId);
	}

	/** The activations that the game reported, in order. */
	public synchronized List<GameActivtionReq> activations() {
		return new ArrayList<GameActivtionReq>(activations);
	}

	/** The names of the requests that arrived, in order. */
	public synchronized List<String> requests() {
		return new ArrayList<String>(requests);
	}

	/** Stores a new user; null if the name is taken. */
	public synchronized User addUser(String name, String password) {
		if (name == null || users.containsKey(name)) {
			return null;
		}
		User user = new User(name, password, ++lastUserId);
		users.put(name, user);
		return user;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(PATH.length());
		String body = read(exchange.getRequestBody());
		Object reply;
		synchronized (this) {
			requests.add(name);
			reply = reply(name, body);
		}
		byte[] out = reply == null ? new byte[0] : JsonUtils.toJson(reply).getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	private Object reply(String name, String body) {
		if (name.equals("register")) {
			GameRegReq req = (GameRegReq) JsonUtils.fromJson(body, GameRegReq.class);
			User user = addUser(req.getUserName(), req.getPassword());
			GameRegResp resp = new GameRegResp();
			if (user == null) {
				return answer(resp, 10013, "User name already taken: " + req.getUserName());
			}
			resp.setUserNumId(user.numId);
			resp.setSign(user.sign);
			return ok(resp, 10012);
		}
		if (name.equals("login")) {
			GameLoginReq req = (GameLoginReq) JsonUtils.fromJson(body, GameLoginReq.class);
			User user = users.get(req.getUserId());
			GameLoginResp resp = new GameLoginResp();
			if (user == null || !user.password.equals(req.getPassword())) {
				return answer(resp, 10024, "Wrong user name or password");
			}
			resp.setUserNumId(user.numId);
			resp.setSign(user.sign);
			resp.getExtra().put(GameLoginResp.EXTRA_channelUserId, String.valueOf(user.numId));
			resp.getExtra().put(GameLoginResp.EXTRA_channelUserName, user.name);
			return ok(resp, 10023);
		}
		if (name.equals("pay")) {
			PayReq req = (PayReq) JsonUtils.fromJson(body, PayReq.class);
			PayResp resp = new PayResp();
			if (!users.containsKey(req.getUserId())) {
				return answer(resp, 21, "Unknown user: " + req.getUserId());
			}
			String gcOrderId = "GC" + (++lastOrder);
			orders.put(gcOrderId, req);
			resp.setGcOrderId(gcOrderId);
			resp.setOrderAmount(String.valueOf(req.getConsumeAmount()));
			resp.setPayInfo(new HashMap<String, String>(req.getPayInfo()));
			return ok(resp, 20);
		}
		if (name.equals("activation")) {
			activations.add((GameActivtionReq) JsonUtils.fromJson(body, GameActivtionReq.class));
			return ok(new CommnResp(), 10062);
		}
		if (name.equals("serverLogin")) {
			GameServerLoginReq req = (GameServerLoginReq) JsonUtils.fromJson(body, GameServerLoginReq.class);
			if (!users.containsKey(req.getUserId())) {
				return answer(new CommnResp(), 10091, "Unknown user: " + req.getUserId());
			}
			return ok(new CommnResp(), 10090);
		}
		if (name.equals("update")) {
			GameUpdateReq req = (GameUpdateReq) JsonUtils.fromJson(body, GameUpdateReq.class);
			GameUpdateResp resp = new GameUpdateResp();
			if (compareVersions(req.getVersion(), latestVersion) >= 0) {
				return answer(resp, -4, "No newer version");
			}
			resp.setVersion(latestVersion);
			resp.setDownLoadUrl(downloadUrl);
			resp.setFlag(flag);
			return answer(resp, 7, description);
		}
		return null;
	}

	private static CommnResp ok(CommnResp resp, int code) {
		return answer(resp, code, "OK");
	}

	private static CommnResp answer(CommnResp resp, int code, String msg) {
		resp.setCode(code);
		resp.setMsg(msg);
		return resp;
	}

	/** Compares dotted versions part by part as numbers; a missing part counts as 0. */
	static int compareVersions(String a, String b) {
		String[] as = a == null ? new String[0] : a.trim().split("\\.");
		String[] bs = b.trim().split("\\.");
		for (int i = 0; i < Math.max(as.length, bs.length); i++) {
			int c = part(as, i).compareTo(part(bs, i));
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	private static BigInteger part(String[] parts, int i) {
		String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
		return digits.isEmpty() ? BigInteger.ZERO : new BigInteger(digits);
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toString("UTF-8");
	}
}
