/*
 * Drives GameCombSDK end to end under Robolectric: a pvzsequel activity, and a local
 * GameCombServer that serverUrl is pointed at. Each test resets the singletons, so one test's init
 * or login can't carry over into the next. Callbacks are recorded in Rec. Answers that come
 * through an AsyncTask arrive only after the main looper has run their onPostExecute, so those
 * tests go through await; answers given on the spot are checked right after the call or click.
 */
package com.bw.gamecomb.stub;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.model.GameActivtionReq;
import com.bw.gamecomb.lite.model.GameUpdateResp;
import com.bw.gamecomb.lite.model.PayReq;
import com.bw.gamecomb.server.GameCombServer;
import com.mirenia.pvzlegend.pvzsequel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class GameCombSdkTest {
	static final String GAME_ID = "1001";
	static final String DESC = "New levels";
	/**
	 * The update server offers this url, and the update test expects it back unchanged.
	 */
	static final String URL = "http://dl.example/pvz-1.2.10.apk";

	GameCombServer server;
	ActivityController<pvzsequel> controller;
	pvzsequel activity;
	GameCombSDK sdk;

	/** Records what a Callback was answered. */
	static class Rec implements Callback {
		/**
		 * Boxed, so null means no answer yet; await depends on this.
		 */
		Integer code;
		String msg;
		String extra;

		@Override
		public void onFinished(int resultCode, String retMsg, String extraData) {
			code = resultCode;
			msg = retMsg;
			extra = extraData;
		}

		JSONObject json() throws Exception {
			// Fails when extra is null, so call it only on answers that carry JSON.
			return new JSONObject(extra);
		}
	}

	@Before
	public void setUp() throws Exception {
		// Clears SdkConfig and GameCombSDK so that getInstance builds fresh ones; the field name
		// must match "instance" in both classes.
		for (Class<?> singleton : new Class<?>[] { SdkConfig.class, GameCombSDK.class }) {
			Field instance = singleton.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// The server's latest version is 1.2.10 with a mandatory flag; the update test asks with
		// 1.2.9 and with 1.2.10 against it.
		server = new GameCombServer("1.2.10", DESC, URL, GameUpdateResp.FLAG_MANDATORY);
		server.start();
		// Set before any task runs: GcTask reads serverUrl on every request.
		SdkConfig.serverUrl = server.baseUrl();
		// setup() runs create, start and resume, which are the first three events the lifecycle
		// test expects.
		controller = Robolectric.buildActivity(pvzsequel.class).setup();
		activity = controller.get();
		sdk = GameCombSDK.getInstance();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	void init() {
		// The arguments are app id 1001, orientation 1, channel 7 and config "{}"; with a null
		// callback the init answer isn't checked.
		sdk.init(activity, GAME_ID, 1, 7, "{}", null);
	}

	static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	/** Waits, bounded, for a callback answered from an AsyncTask's onPostExecute. */
	static Rec await(Rec rec) throws InterruptedException {
		// At most 500 rounds, each running the main looper and then sleeping 10 ms, which gives
		// the background thread roughly 5 s to answer.
		for (int i = 0; i < 500 && rec.code == null; i++) {
			idle();
			if (rec.code == null) {
				Thread.sleep(10);
			}
		}
		assertNotNull("no answer", rec.code);
		return rec;
	}

	static AlertDialog dialog() {
		// Runs the looper first, so that a dialog posted by the last click has been shown.
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String title(AlertDialog dialog) {
		return String.valueOf(shadowOf(dialog).getTitle());
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/**
	 * Depth-first, so fields come in layout order; submit relies on the name being first and the
	 * password second.
	 */
	static List<EditText> fields(View view, List<EditText> out) {
		if (view instanceof EditText) {
			out.add((EditText) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				fields(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	static List<EditText> fields(AlertDialog dialog) {
		return fields(dialog.getWindow().getDecorView(), new ArrayList<EditText>());
	}

	/** Types the name and password into a login dialog and presses "登录". */
	static void submit(AlertDialog loginDialog, String name, String password) {
		assertEquals("登录", title(loginDialog));
		List<EditText> fields = fields(loginDialog);
		fields.get(0).setText(name);
		fields.get(1).setText(password);
		press(loginDialog, AlertDialog.BUTTON_POSITIVE);
	}

	/** startLogin, then "注册及登录", giving the login dialog. */
	AlertDialog openLoginDialog(Rec rec) {
		sdk.startLogin(activity, rec);
		shadowOf(dialog()).clickOnItem(0);
		return dialog();
	}

	Rec login(String name, String password) throws Exception {
		Rec rec = new Rec();
		submit(openLoginDialog(rec), name, password);
		return await(rec);
	}

	void assertLoggedIn(Rec rec, String name) throws Exception {
		GameCombServer.User user = server.user(name);
		JSONObject extra = rec.json();
		assertEquals(0, (int) rec.code);
		assertEquals(name, extra.getString("userName"));
		// The id arrives in the JSON as text, so it is compared with the numId as a string.
		assertEquals(String.valueOf(user.numId), extra.getString("userId"));
		assertEquals(user.sign, extra.getString("sign"));
		assertEquals(name, sdk.getGcUserName());
	}

	@Test
	public void initAnswersZeroAndIsNeededFirst() {
		Rec before = new Rec();
		sdk.startLogin(activity, before);
		// Calling before init answers 2 at once, with no server request.
		assertEquals(2, (int) before.code);

		Rec rec = new Rec();
		sdk.init(activity, GAME_ID, 1, 7, "{}", rec);
		assertEquals(0, (int) rec.code);
		assertEquals(GAME_ID, sdk.getGameId());
		assertEquals("7", sdk.getChannelId());
	}

	@Test
	public void registerStoresTheGuestAndFillsTheNextLoginDialog() throws Exception {
		init();
		Rec rec = new Rec();
		press(openLoginDialog(rec), AlertDialog.BUTTON_NEUTRAL);
		AlertDialog register = dialog();
		assertEquals("注册", title(register));
		String name = fields(register).get(0).getText().toString();
		// The name proposed for a guest starts with "v1001".
		assertTrue(name, name.startsWith("v" + GAME_ID));
		press(register, AlertDialog.BUTTON_POSITIVE);

		assertLoggedIn(await(rec), name);
		// A guest's password is its own name, and the next login dialog comes prefilled with both.
		assertEquals(name, server.user(name).password);
		List<EditText> next = fields(openLoginDialog(new Rec()));
		assertEquals(name, next.get(0).getText().toString());
		assertEquals(name, next.get(1).getText().toString());
	}

	@Test
	public void loginChecksThePasswordAndOffersFailureAndCancel() throws Exception {
		init();
		server.addUser("alice", "secret");
		assertLoggedIn(login("alice", "secret"), "alice");

		Rec wrong = login("alice", "guess");
		// The wrong-password code and message are the server's reply, passed through unchanged.
		assertEquals(16, (int) wrong.code);
		assertEquals("Wrong user name or password", wrong.msg);

		// An empty password gives a toast, sends no request and gives no answer; the sleep and
		// idle give a stray task time to show that it was not started.
		int sent = server.requests().size();
		Rec empty = new Rec();
		submit(openLoginDialog(empty), "alice", "");
		assertEquals("请输入帐号和密码后继续!", ShadowToast.getTextOfLatestToast());
		Thread.sleep(100);
		idle();
		assertNull(empty.code);
		assertEquals(sent, server.requests().size());

		Rec failed = new Rec();
		sdk.startLogin(activity, failed);
		// In the login-flow menu, item 1 answers 16 and item 2 cancels with 1, both at once and
		// without the server.
		shadowOf(dialog()).clickOnItem(1);
		assertEquals(16, (int) failed.code);
		Rec cancelled = new Rec();
		sdk.startLogin(activity, cancelled);
		shadowOf(dialog()).clickOnItem(2);
		assertEquals(1, (int) cancelled.code);
	}

	@Test
	public void paymentNeedsLoginThenPlacesTheOrder() throws Exception {
		init();
		Rec[] early = { new Rec(), new Rec(), new Rec() };
		sdk.startPayment(activity, 6.5f, "Gems", "60 gems", "role=1", early[0]);
		sdk.startPayment(activity, 6, "Gems", "60 gems", "role=1", early[1]);
		sdk.startPayment("gems60", activity, 6f, "Gems", "60 gems", "role=1", early[2]);
		for (Rec rec : early) {
			// All three payment overloads answer 3 when no one is logged in.
			assertEquals(3, (int) rec.code);
		}
		server.addUser("bob", "pw");
		login("bob", "pw");

		Rec paid = new Rec();
		sdk.startPayment("gems60", activity, 12.5f, "Gems", "60 gems", "role=1", paid);
		shadowOf(dialog()).clickOnItem(0);
		assertEquals(0, (int) await(paid).code);
		PayReq order = server.order(paid.json().getString("gcOrderId"));
		assertEquals("bob", order.getUserId());
		// 12.5f becomes 1250, so the order holds hundredths.
		assertEquals(1250, (int) order.getConsumeAmount());
		assertEquals("Gems", order.getProduct());

		Rec failed = new Rec();
		sdk.startPayment(activity, 6, "Gems", "60 gems", "role=1", failed);
		shadowOf(dialog()).clickOnItem(1);
		// In the pay menu, item 1 fails with 32 and item 2 cancels with 1.
		assertEquals(32, (int) failed.code);
		Rec cancelled = new Rec();
		sdk.startPayment("gems60", activity, 6f, "Gems", "60 gems", "role=1", cancelled);
		shadowOf(dialog()).clickOnItem(2);
		assertEquals(1, (int) cancelled.code);
	}

	@Test
	public void activationNeedsTheServer() throws Exception {
		init();
		Rec rec = new Rec();
		sdk.startActivation(activity, rec);
		assertEquals(0, (int) await(rec).code);
		GameActivtionReq kept = server.activations().get(0);
		assertEquals(Arrays.asList(GAME_ID, "7", Build.MODEL), Arrays.asList(kept.getGameId(), kept.getChannelId(), kept.getHandsetModel()));

		int closedPort;
		// Binding to port 0 gets a free port; closing the socket leaves nothing listening on it,
		// so the next request is refused.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			closedPort = socket.getLocalPort();
		}
		SdkConfig.serverUrl = "http://127.0.0.1:" + closedPort + "/gamecomb/";
		Rec unreachable = new Rec();
		sdk.startActivation(activity, unreachable);
		// With the server unreachable, the game is answered 9.
		assertEquals(9, (int) await(unreachable).code);
	}

	@Test
	public void gameServerLoginNeedsLogin() throws Exception {
		init();
		Rec early = new Rec();
		sdk.startGameServerLogin(activity, "zone-1", early);
		// Game server login before any login answers 3 at once.
		assertEquals(3, (int) early.code);

		server.addUser("dave", "pw");
		login("dave", "pw");
		Rec rec = new Rec();
		sdk.startGameServerLogin(activity, "zone-1", rec);
		assertEquals(0, (int) await(rec).code);
	}

	@Test
	public void updateReportsANewerVersionOnly() throws Exception {
		init();
		Rec older = new Rec();
		sdk.startUpdate(activity, "1.2.9", older);
		JSONObject update = await(older).json();
		assertEquals(GameUpdateResp.FLAG_MANDATORY, update.getInt("flag"));
		assertEquals("1.2.10", update.getString("version"));
		assertEquals(DESC, update.getString("desc"));
		assertEquals(URL, update.getString("url"));

		Rec latest = new Rec();
		sdk.startUpdate(activity, "1.2.10", latest);
		// Asking with the latest version gives flag 0, meaning there is no update.
		assertEquals(0, await(latest).json().getInt("flag"));
	}

	@Test
	public void floatingUserCentreLogsOutAndSwitchesAccount() throws Exception {
		init();
		server.addUser("carol", "pw");
		SharedPreferences saved = activity.getSharedPreferences("gcsdk", 0);
		// "tun" and "tup" are the saved name and password; switching account must remove both.
		saved.edit().putString("tun", "carol").putString("tup", "pw").commit();
		Rec logout = new Rec();
		Rec switched = new Rec();
		sdk.setLogoutCallback(logout);
		sdk.setAccountSwitchCallback(switched);
		login("carol", "pw");

		ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
		// Counted before showing, so that exactly one new window is expected.
		int before = windows.getViews().size();
		sdk.showFloatingView(activity);
		idle();
		List<View> views = windows.getViews();
		assertEquals(before + 1, views.size());
		View floating = views.get(views.size() - 1);
		assertTrue(floating.isAttachedToWindow());

		tap(floating);
		AlertDialog centre = dialog();
		assertTrue(title(centre), title(centre).contains("carol"));
		// Item 0 of the user centre logs out: the logout callback gets 0 and the user id is
		// cleared.
		shadowOf(centre).clickOnItem(0);
		assertEquals(0, (int) logout.code);
		assertNull(sdk.getGcUserId());

		login("carol", "pw");
		tap(floating);
		// Item 1 switches account: it clears the user and the saved login, then shows the
		// login-flow menu again, and the new login is answered to the switch callback.
		shadowOf(dialog()).clickOnItem(1);
		assertNull(sdk.getGcUserName());
		assertFalse(saved.contains("tun") || saved.contains("tup"));
		AlertDialog menu = dialog();
		assertEquals("请选择要使用的登录流程", title(menu));
		shadowOf(menu).clickOnItem(0);
		submit(dialog(), "carol", "pw");
		assertLoggedIn(await(switched), "carol");

		sdk.hideFloatingView(activity);
		assertFalse(windows.getViews().contains(floating));
		Rec out = new Rec();
		sdk.startLogout(activity, out);
		assertEquals(0, (int) out.code);
		assertNull(sdk.getGcUserName());
	}

	static void tap(View view) {
		// Down and up at the same spot, 50 ms apart, with no move in between.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void exitPopupForumMemberCentreAndLifecycle() throws Exception {
		init();
		Rec quit = new Rec();
		sdk.openExitPopup(activity, quit);
		// In the exit popup, the positive button answers 0 and the negative button answers 1.
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, (int) quit.code);
		Rec stay = new Rec();
		sdk.openExitPopup(activity, stay);
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, (int) stay.code);

		Rec forum = new Rec();
		Rec member = new Rec();
		Rec extraPay = new Rec();
		sdk.openForum(activity, forum);
		sdk.openMemberCenter(activity, member);
		sdk.initExtraPayment("{}", activity, extraPay);
		// Forum, member centre and extra payment answer 0 at once, so no await is needed.
		assertEquals(Arrays.asList(0, 0, 0), Arrays.asList(forum.code, member.code, extraPay.code));

		// Together with setup()'s create, start and resume, this gives the six events in order.
		controller.pause().stop().destroy();
		// Counts only GCSDK log lines that match as a whole: "[INK][", 14 digits, a dot and 3
		// digits, "][", then the event name, kept in log order.
		Pattern event = Pattern.compile("\\[INK\\]\\[\\d{14}\\.\\d{3}\\]\\[(on\\w+)\\]");
		List<String> lifecycle = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GCSDK")) {
			Matcher m = event.matcher(item.msg);
			if (m.matches()) {
				lifecycle.add(m.group(1));
			}
		}
		assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"), lifecycle);
	}
}
