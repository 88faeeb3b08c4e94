/*
 * Robolectric tests of QfGameCenter's init, payment, exit popup, login and splash against a local
 * QfServer, whose base URL and public key are wired into SdkConfig2 and ApiClient before each
 * test. Each test clears the QfGameCenter singleton and starts pvzsequel, then calls the SDK with
 * cb, which appends every (code, msg, data) answer to answers. Network work runs off the main
 * thread, so waitFor polls while draining the main looper; server.requests keeps what the server
 * got, filtered by type with received. Billing outcomes are set through
 * GameInterface.setBillingResult and reset after each test.
 */
package com.qf.game.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.DisplayMetrics;

import cn.cmgame.billing.api.GameInterface;

import com.bw.security.crypto.rsa.RsaCipher;
import com.mirenia.pvzlegend.pvzsequel;
import com.qf.game.sdk.base.GenericCallback;
import com.qf.game.sdk.base.QfGameCenter;
import com.qf.game.sdk.base.SplashBitmap;
import com.qf.game.sdk.basic.SdkConfig2;
import com.qf.game.sdk.basic.api.ApiClient;
import com.qf.game.sdk.basic.task.QfPayTask;
import com.qf.pojo.sdk.InitReq;
import com.qf.pojo.sdk.NotifyReq;
import com.qf.pojo.sdk.PayReq;
import com.qf.pojo.sdk.QfReqBase;
import com.qf.server.QfServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class QfGameCenterTest {
	/**
	 * What a successful init answers, naming pay type Youxijidi.
	 */
	private static final String INIT_DATA = "{\"isMusic\":true,\"type\":\"Youxijidi\"}";
	/**
	 * JUnit builds a new test object per test method, so each test gets its own server and answers
	 * list.
	 */
	private final QfServer server = new QfServer();
	private final List<Object[]> answers = new ArrayList<Object[]>();
	/**
	 * Answers only grow. Tests index them by call order, so init's answer is 0 and the next call's
	 * is 1.
	 */
	private final GenericCallback cb = (code, msg, data) -> answers.add(new Object[] { code, msg, data });
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server.start();
		SdkConfig2.baseUrl = server.baseUrl();
		// A cipher built from this server's public key, so client and server share a key pair.
		setStatic(ApiClient.class, "rsaCipher", new RsaCipher(server.publicKey()));
		setStatic(QfGameCenter.class, "instance", null); // each test is a fresh start of the app
		activity = Robolectric.buildActivity(pvzsequel.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
		// The billing result is static; resetting it keeps a result from leaking into the next
		// test.
		GameInterface.setBillingResult(0);
	}

	@Test
	public void initChoosesThePayPluginLocallyOrByTheServer() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, init picks the pay type locally and sends nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertAnswer(init(), 0, "", INIT_DATA);
		assertTrue(server.requests.isEmpty());

		shadowOf(cm).setActiveNetworkInfo(network); // a second init on the same instance answers too
		assertAnswer(init(), 0, "", INIT_DATA);
		InitReq req = (InitReq) server.requests.get(0);
		assertEquals("1005", req.getAppId());
		assertEquals("3", req.getChannelId());
		assertEquals(Arrays.asList("SMZYouxijidi"), req.getPayTypes());
		assertEquals("[]", req.verify().toString()); // deviceId and device are there too
		assertTrue(logged("QFSDK", "返回正常paytype")); // the server's pay type was taken

		// Nothing normally listens on port 1, so the connection fails and init still answers
		// success with the local choice.
		SdkConfig2.baseUrl = "http://127.0.0.1:1/qf/";
		assertAnswer(init(), 0, "", INIT_DATA);
		assertTrue(logged("QFSDK", "服务器连接失败"));
	}

	@Test
	public void paymentBillsTheProductsCodeAndConfirmsAPaidOne() throws Exception {
		init();
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH is zero-based and unpadded; the key is built the same way so it matches
		// the stored tally.
		String month = "" + now.get(Calendar.YEAR) + now.get(Calendar.MONTH);
		String day = "" + now.get(Calendar.DAY_OF_MONTH);
		SharedPreferences prefs = activity.getSharedPreferences("QFUserInfo", Context.MODE_PRIVATE);
		// Both counters start at 5 for this month and day.
		String tally = "{\"month_limit\":\"" + month + ":5\",\"day_limit\":\"" + day + ":5\"}";
		prefs.edit().putString("Youxijidi3", Base64.encodeToString(tally.getBytes(), Base64.NO_WRAP)).commit();

		assertEquals("006", pay("o1", 1000, "无此商品")); // no keyword matches: the amount's first code
		// The failed billing answers code 1 with the order's data.
		assertAnswer(answers.get(1), 1, "", "{\"orderId\":\"o1\",\"cbData\":\"d\",\"amount\":1000}");
		assertEquals("020", pay("o2", 10, "0.1元超值礼包"));
		// Result 1 means paid, so o3 answers 0. o1 and o2 ran under the default result 0 and were
		// not counted.
		GameInterface.setBillingResult(1);
		assertEquals("007", pay("o3", 10, "小粒钻石"));
		assertAnswer(answers.get(3), 0, "", "{\"orderId\":\"o3\",\"cbData\":\"d\",\"amount\":10}");

		JSONObject stored = new JSONObject(new String(Base64.decode(prefs.getString("Youxijidi3", ""), 0)));
		// Only o3's 10 is added: 5 + 10 = 15 for month and day alike.
		assertEquals(month + ":15", stored.getString("month_limit"));
		assertEquals(day + ":15", stored.getString("day_limit"));

		// The confirmation is sent on another thread after the paid billing.
		waitFor("the confirmation", () -> received(NotifyReq.class).size() == 1);
		NotifyReq n = (NotifyReq) received(NotifyReq.class).get(0);
		assertEquals("[]", n.verify().toString()); // so the server answered 0
		// Code "1" is the billing result as text, and status 0 is the server's answer.
		assertEquals(Arrays.asList("SMZYouxijidi", "o3", 10, "小粒钻石", "d", "1", 0, "RMB"),
				Arrays.asList(n.getPayType(), n.getCpOrderId(), n.getAmount(), n.getProductName(), n.getCpData(),
						n.getCode(), n.getStatus(), n.getCurrency()));
	}

	@Test
	public void exitPopupIsTheBillingSdksDialog() {
		init();
		// Code 0 clicks the positive button and 1 the negative; the answer's code must equal it.
		for (int code = 0; code < 2; code++) {
			int shown = ShadowDialog.getShownDialogs().size();
			QfGameCenter.getInstance().openExitPopup(activity, cb);
			assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
			dialog.getButton(code == 0 ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
			// The click's answer is posted to the main looper.
			shadowOf(getMainLooper()).idle();
			assertEquals(code, answers.get(answers.size() - 1)[0]);
		}
	}

	@Test
	public void aPayTypeWithNoPluginFailsInitAndPaymentAndExitAsksPlainly() {
		// No plugin exists for this pay type. Init answers 9 with null data, payment answers 1
		// without billing, and exit falls back to a plain dialog.
		server.payType = "Nosuch";
		assertAnswer(init(), 9, "", null);
		QfGameCenter.getInstance().startPayment(activity, "o1", 10, "小粒钻石", "d", cb);
		assertAnswer(answers.get(1), 1, "", null);
		QfGameCenter.getInstance().openExitPopup(activity, cb);
		assertEquals("提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void loginSucceedsWithoutAChannelPlugin() {
		init();
		QfGameCenter.getInstance().startLogin(activity, cb);
		// With no channel login plugin, login answers success with empty data.
		assertAnswer(answers.get(1), 0, "", "");
	}

	@Test
	public void splashIsTheLogoCutToTheScreen() {
		// Needs no init.
		Iterator<SplashBitmap> splash = QfGameCenter.getInstance().getSplashBitmap(activity);
		SplashBitmap logo = splash.next();
		assertFalse(splash.hasNext());
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		String variant = "bwlogo2-" + (dm.widthPixels > dm.heightPixels ? "land" : "port") + ".png";
		// The orientation variant is used when the classpath has it, else the plain logo. Either
		// way it is scaled to the exact display size.
		assertEquals(getClass().getResource("/assets/" + variant) != null ? variant : "bwlogo2.png", logo.assetsName);
		assertEquals(2, logo.visibleSeconds);
		assertEquals(dm.widthPixels, logo.bitmap.getWidth());
		assertEquals(dm.heightPixels, logo.bitmap.getHeight());
	}

	@Test
	public void payTaskHandsOnTheServersOrder() {
		init();
		List<Object[]> got = new ArrayList<Object[]>();
		QfPayTask.QfPayTaskListener listener = (code, msg, url, id, ext) -> got.add(new Object[] { code, msg, url, id, ext });
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("k", "v");
		// Arguments are the cp order id, the amount as text, product, extra and notify URL; info
		// travels as payInfo.
		new QfPayTask(activity, info, listener).execute("cp1", "10", "小粒钻石", "desc", "http://cp/notify");
		waitFor("the pay task", () -> got.size() == 1);
		PayReq req = (PayReq) received(PayReq.class).get(0);
		assertEquals(Arrays.asList("cp1", 10, "小粒钻石", "desc", info),
				Arrays.asList(req.getCpOrderId(), req.getChargeAmount(), req.getProduct(), req.getExtra(), req.getPayInfo()));
		Map<String, String> result = new HashMap<String, String>();
		result.put("cpOrderId", "cp1");
		result.put("amount", "10");
		// Success passes on the notify URL, the server's order id QF1, and a map echoing cpOrderId
		// and amount.
		assertEquals(Arrays.asList(0, "", "http://cp/notify", "QF1", result), Arrays.asList(got.get(0)));

		SdkConfig2.getInstance().init(activity, "", "3"); // a request without appId fails verify()
		new QfPayTask(activity, info, listener).execute("cp2", "10", "小粒钻石", "desc", "http://cp/notify");
		waitFor("the pay task", () -> got.size() == 2);
		// On failure the message is the field verify() named, and the other values are null.
		assertEquals(Arrays.asList(1, "appId", null, null, null), Arrays.asList(got.get(1)));
	}

	private Object[] init() {
		// The count before the call locates this call's answer even after earlier answers.
		int n = answers.size();
		QfGameCenter.getInstance().init(activity, "1005", cb);
		waitFor("init to answer", () -> answers.size() > n);
		return answers.get(n);
	}

	/** Pays and returns the pay code billed. */
	private String pay(String orderId, int amount, String product) {
		int n = answers.size();
		QfGameCenter.getInstance().startPayment(activity, orderId, amount, product, "d", cb);
		// startPayment answers before it returns, with exactly one answer.
		assertEquals(n + 1, answers.size());
		String msg = null;
		// The last doBilling log is this payment's billing; the regex keeps the token after
		// billingIndex=.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameInterface"))
			if (item.msg.startsWith("doBilling "))
				msg = item.msg;
		return msg.replaceFirst("doBilling billingIndex=(\\S*) .*", "$1");
	}

	private List<QfReqBase> received(Class<?> type) {
		List<QfReqBase> list = new ArrayList<QfReqBase>();
		for (QfReqBase req : server.requests)
			if (type.isInstance(req))
				list.add(req);
		return list;
	}

	private static void assertAnswer(Object[] answer, int code, String msg, String data) {
		assertEquals(Arrays.asList(code, msg, data), Arrays.asList(answer));
	}

	private static boolean logged(String tag, String msg) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
	}

	private static void waitFor(String what, BooleanSupplier done) {
		// Up to 500 rounds of 20 ms, about 10 s. Each round idles the main looper so callbacks
		// posted by background threads run.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// A last check after the loop, whose message names what timed out.
		assertTrue("timed out waiting for " + what, done.getAsBoolean());
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		// Lets private static fields be set; set gets a null receiver because the field is static.
		field.setAccessible(true);
		field.set(null, value);
	}
}
