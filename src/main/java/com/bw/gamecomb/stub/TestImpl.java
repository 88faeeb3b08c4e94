/*
 * Implements the GameCombSDK contract with simple dialogs in which the user picks an outcome
 * (success, failure, cancel) for login and payment, and runs the lite tasks for real register,
 * login, payment, activation, game-server login and update calls. init must run first: it stores
 * the Activity used as context for preferences and tasks, and it sets the channel and game ids
 * that checkInitialized tests before most entry points. A successful login or registration fills
 * the four user fields that checkLoggedIn, the payment order id and the user centre read; logout
 * and account switch clear them. Each task's own result code is mapped to the small set of codes
 * passed to Callback.onFinished. A draggable floating text view opens the user centre on tap, and
 * logos are read from init.prop and swapped for orientation-specific assets when such files exist.
 */
package com.bw.gamecomb.stub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.model.PaymentInfo;
import com.bw.gamecomb.lite.task.ActivationTask;
import com.bw.gamecomb.lite.task.GameServerLoginTask;
import com.bw.gamecomb.lite.task.LoginTask;
import com.bw.gamecomb.lite.task.PaymentTask;
import com.bw.gamecomb.lite.task.RegisterTask;
import com.bw.gamecomb.lite.task.UpdateTask;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class TestImpl extends GameCombSDK
{
	/**
	 * Always set together with gcUserId from the same value, so the channel identity mirrors the
	 * GameComb one; nulled on logout and account switch.
	 */
	protected String channelUserId;
	protected String channelUserName;
	/**
	 * The Activity passed to init; used for SharedPreferences and as the context of the login and
	 * register tasks, so those dialogs need init to have run.
	 */
	private Context context;
	protected String gcUserId;
	protected String gcUserName;
	private int orientation;
	private View floatingView;
	private Callback logoutCallback;
	private Callback accountSwitchCallback;
	/**
	 * Raw screen position of the last ACTION_DOWN, used by the touch listener to tell a tap from a
	 * drag.
	 */
	private int touchStartX;
	private int touchStartY;
	private boolean tapping;
	/**
	 * Created by addFloatingWindow and reused by moveView, which only changes x and y, so moveView
	 * must not run before the window has been added.
	 */
	private WindowManager.LayoutParams layoutParams;
	View popupView = null;
	
	/**
	 * Inserts "-" plus the orientation before the extension and keeps that name only if such an
	 * asset exists. For example, "logo.png" with "land" becomes "logo-land.png" when that asset is
	 * present, and stays "logo.png" otherwise. Names with no dot, or whose only dot is the first
	 * character (p == 0), are returned unchanged.
	 */
	private String resolveLocalizedAsset(String logoAssetsName, String orientation)
	{
		int p = logoAssetsName.lastIndexOf(".");
		
		if (p > 0)
		{
			String localizedAssetsName = logoAssetsName.substring(0, p) + "-" + orientation + "." + logoAssetsName.substring(p + 1);
			
			if (assetExists(localizedAssetsName))
			{
				logoAssetsName = localizedAssetsName;
			}
		}
		
		return logoAssetsName;
	}
	
	private boolean assetExists(String logoAssetsName)
	{
		boolean exists = false;
		
		try
		{
			// Looks the asset up as a class-path resource under /assets/; any exception counts as
			// "not found" and leaves the result false.
			exists = getClass().getResource("/assets/" + logoAssetsName) != null;
		}
		catch (Exception e)
		{
			
		}
		
		return exists;
	}
	
	/**
	 * Shared by logEvent to stamp each log line to the millisecond.
	 */
	static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss.SSS");
	
	/**
	 * Builds "v" plus the game id plus the current time in milliseconds in hex. For example, game
	 * id "12" at millis 1000 gives "v12" + "3e8" = "v123e8". It is used as both the default
	 * account name and the default password in the register dialog.
	 */
	String generateGuestName()
	{
		String timeStr = Long.toHexString(System.currentTimeMillis());
		String gameIdStr = "v" + SdkConfig.getInstance().getGameId();
		return gameIdStr + timeStr;
	}
	
	/**
	 * Shared result handler for the login and register tasks. Only code 10023 stores the user id
	 * and name into all four user fields and puts userName, userId and the token (as "sign") into
	 * the JSON extra data. The callback then gets 0 for 10023 and 16 for anything else, with "{}"
	 * as extra data on failure.
	 */
	void onLoginResult(int resultCode, String retMsg, String userName, int userId, String token, Callback callback)
	{
		JSONObject extraData = new JSONObject();
		
		try
		{
			if (resultCode == 10023)
			{
				this.gcUserId = String.valueOf(userId);
				this.gcUserName = userName;
				this.channelUserId = this.gcUserId;
				this.channelUserName = this.gcUserName;
				extraData.put("userName", userName);
				extraData.put("userId", this.gcUserId);
				extraData.put("sign", token);
			}
			
			if (callback != null)
			{
				callback.onFinished(resultCode == 10023 ? 0 : 16, retMsg, extraData.toString());
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a PaymentInfo from SdkConfig and the logged-in user and runs PaymentTask. The order
	 * id has the form G<gameId>C<channelId>U<gcUserId>T<millis>; for example, game "12", channel
	 * "5", user "7" at millis 1000 gives "G12C5U7T1000".
	 */
	void submitPayment(final Activity activity, float money, String payName, String payDesc, String extInfo, final Callback callback)
	{
		PaymentInfo info = new PaymentInfo();
		info.channelId = SdkConfig.getInstance().getChannelId();
		// amount in hundredths of the currency unit
		info.amount = Math.round(money * 100);
		info.extInfo = extInfo;
		info.gameId = SdkConfig.getInstance().getGameId();
		info.productDesc = payDesc;
		info.realAmount = Math.round(money * 100);
		info.productName = payName;
		info.userName = this.gcUserName;
		info.orderId = "G" + info.gameId + "C" + info.channelId + "U" + this.gcUserId + "T" + System.currentTimeMillis();
		
		new PaymentTask(activity, "Test", info, new PaymentTask.Listener()
		{
			@Override
			public void onFinished(int resultCode, String retMsg, String gcOrderId, String orderAmount, Map<String, String> vparam)
			{
				if (callback != null)
				{
					JSONObject extraData = new JSONObject();
					
					try
					{
						// Task code 20 is reported as 0 with the server order id; any other code
						// is reported as 32 with empty JSON.
						if (resultCode == 20)
						{
							extraData.put("gcOrderId", gcOrderId);
						}
						
						callback.onFinished(resultCode == 20 ? 0 : 32, retMsg, extraData.toString());
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}
		}).execute();
	}
	
	/**
	 * Shows account and password fields prefilled from the "tun" and "tup" preferences, which a
	 * successful registration saves. Login runs LoginTask and reports through onLoginResult; the
	 * neutral button switches to the register dialog with the same callback; cancel reports 1.
	 */
	void showLoginDialog(final Activity activity, final Callback callback)
	{
		SharedPreferences preferences = this.context.getSharedPreferences("gcsdk", Context.MODE_PRIVATE);
		String tmpUserName = preferences.getString("tun", null);
		String tmpPassword = preferences.getString("tup", null);
		LinearLayout contentView = new LinearLayout(activity);
		contentView.setOrientation(LinearLayout.VERTICAL);
		final EditText userNameView = new EditText(activity);
		userNameView.setHint("登录帐号");
		userNameView.setText(tmpUserName);
		contentView.addView(userNameView);
		final EditText passwordView = new EditText(activity);
		passwordView.setHint("登录密码");
		passwordView.setText(tmpPassword);
		contentView.addView(passwordView);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("登录");
		builder.setView(contentView);
		builder.setCancelable(false);
		builder.setPositiveButton("登录", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				String userName = userNameView.getText().toString();
				String password = passwordView.getText().toString();
				
				// Both fields must be non-empty; otherwise a toast is shown, and the callback gets
				// nothing from this click.
				if ((!TextUtils.isEmpty(userName)) && (!TextUtils.isEmpty(password)))
				{
					new LoginTask(TestImpl.this.context, new LoginTask.Listener()
					{
						@Override
						public void onFinished(int resultCode, String retMsg, String userName, int userId, String token, Map<String, String> vparam)
						{
							TestImpl.this.onLoginResult(resultCode, retMsg, userName, userId, token, callback);
						}
					}).execute(userName, password);
					// The dialog is dismissed right after the task starts, so the result arrives
					// only through the task listener.
					dialog.dismiss();
				}
				else
				{
					Toast.makeText(activity, "请输入帐号和密码后继续!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		builder.setNeutralButton("注册", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				TestImpl.this.showRegisterDialog(activity, callback);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				TestImpl.this.notifyCallback(callback, 1, null, null);
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Lists logout and account switch, and marks each with "*" when no callback has been
	 * registered for it. Logout delegates to startLogout with the logout callback. Switch clears
	 * the user fields and the saved "tun"/"tup" credentials, then restarts login, reporting to the
	 * account-switch callback.
	 */
	void showUserCenter(final Context context)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true).setTitle("个人中心(" + getGcUserName() + "/" + getGcUserId() + ")").setItems(new String[] { "退出登录" + (this.logoutCallback == null ? "*" : ""), "切换账户" + (this.accountSwitchCallback == null ? "*" : "") }, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (which == 0)
				{
					TestImpl.this.startLogout(null, TestImpl.this.logoutCallback);
				}
				else if (which == 1)
				{
					TestImpl.this.gcUserId = null;
					TestImpl.this.gcUserName = null;
					TestImpl.this.channelUserId = null;
					TestImpl.this.channelUserName = null;
					
					try
					{
						context.getSharedPreferences("gcsdk", Context.MODE_PRIVATE).edit().remove("tun").remove("tup").commit();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					
					// The cast requires the given context to be an Activity; the floating view is
					// created with an Activity in showFloatingView, so its context meets this.
					TestImpl.this.startLogin((Activity) context, TestImpl.this.accountSwitchCallback);
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Adds the view as a separate window anchored at the top-left, so layoutParams.x and y are
	 * screen offsets of its corner. FLAG_NOT_FOCUSABLE keeps key input going to the game window
	 * underneath.
	 */
	void addFloatingWindow(Context context, View floatingView)
	{
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		this.layoutParams = new WindowManager.LayoutParams();
		this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		this.layoutParams.format = PixelFormat.TRANSPARENT;
		this.layoutParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		this.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowManager.addView(floatingView, this.layoutParams);
	}
	
	/**
	 * A press counts as a tap while every move stays within 5 pixels of the down point on both
	 * axes. tapping is recomputed on each move, so coming back within 5 pixels before lifting
	 * still counts as a tap. A tap opens the user centre on ACTION_UP; otherwise each move places
	 * the window's top-left at the finger's raw position.
	 */
	void enableDragging(final View view)
	{
		view.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				int action = event.getAction();
				float nx = event.getRawX();
				float ny = event.getRawY();
				
				switch (action)
				{
					case MotionEvent.ACTION_DOWN:
					{
						TestImpl.this.tapping = true;
						TestImpl.this.touchStartX = (int) nx;
						TestImpl.this.touchStartY = (int) ny;
						break;
					}

					case MotionEvent.ACTION_UP:
					{
						if (TestImpl.this.tapping)
						{
							view.performClick();
							TestImpl.this.showUserCenter(view.getContext());
						}
						
						break;
					}

					case MotionEvent.ACTION_MOVE:
					{
						TestImpl.this.tapping = Math.abs(nx - TestImpl.this.touchStartX) < 5.0F && Math.abs(ny - TestImpl.this.touchStartY) < 5.0F;
						
						if (!TestImpl.this.tapping)
						{
							// Moves the window held in floatingView rather than the touched view;
							// the two are the same object because showFloatingView installs this
							// listener on floatingView.
							TestImpl.this.moveView(TestImpl.this.floatingView, (int) nx, (int) ny);
						}
						
						break;
					}
				}
				
				return false;
			}
		});
	}
	
	void moveView(View view, int x, int y)
	{
		this.layoutParams.x = x;
		this.layoutParams.y = y;
		WindowManager windowManager = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.updateViewLayout(view, this.layoutParams);
	}
	
	/**
	 * Forwards to the callback only when one was given, so callers can pass null freely.
	 */
	void notifyCallback(Callback callback, int resultCode, String retMsg, String extraData)
	{
		if (callback != null)
		{
			callback.onFinished(resultCode, retMsg, extraData);
		}
	}
	
	void logEvent(String action)
	{
		// Produces lines such as "[INK][<yyyyMMddHHmmss.SSS>][startLogin]" under the GCSDK tag.
		Log.i("GCSDK", String.format("[INK][%s][%s]", timeFormat.format(new Date()), action));
	}
	
	/**
	 * Reads /assets/init.prop and appends one Logo per key starting with "logo", ignoring case.
	 * Each entry is joined as "key-value", the joined strings are sorted as plain strings (so
	 * "logo10" comes before "logo2"), and they are split again on "-". For example,
	 * logo1=splash.png,5 yields asset "splash.png" shown for 5 seconds; with no comma the time
	 * defaults to 3. Any exception is logged and stops the loop, keeping the logos added so far.
	 */
	synchronized void loadLogos(Vector<Logo> outLogos)
	{
		try
		{
			Properties prop = new Properties();
			InputStream in = getClass().getResourceAsStream("/assets/init.prop");
			prop.load(in);
			in.close();
			Vector<String> logoKeys = new Vector<String>();
			Enumeration<Object> keys = prop.keys();
			
			while (keys.hasMoreElements())
			{
				String key = keys.nextElement().toString();
				String lowerKey = key.toLowerCase();
				String value = prop.getProperty(key, "").trim();
				
				if (lowerKey.startsWith("logo"))
				{
					logoKeys.add(key + "-" + value);
				}
			}
			
			String[] logoKeyStrs = logoKeys.toArray(new String[logoKeys.size()]);
			Arrays.sort(logoKeyStrs);
			
			for (String logoKey : logoKeyStrs)
			{
				String[] kvs = logoKey.split("[-]");
				String[] vs = kvs[1].split(",");
				Logo logo = new Logo();
				logo.assetsName = vs[0];
				logo.visibleSeconds = (vs.length > 1 ? Integer.parseInt(vs[1]) : 3);
				outLogos.add(logo);
			}
		}
		catch (Exception e)
		{
			Log.w("GCSDK", "Error occurred while loading <init.prop>.", e);
		}
	}
	
	/**
	 * Treats the SDK as initialized when both the channel id and the game id in SdkConfig are set.
	 * Otherwise it reports code 2 to the callback and returns false, so callers just return
	 * without sending a second result.
	 */
	boolean checkInitialized(Callback callback)
	{
		boolean initialized = true;
		
		if ((SdkConfig.getInstance().getChannelId() == null) || (SdkConfig.getInstance().getGameId() == null))
		{
			initialized = false;
			
			if (callback != null)
			{
				callback.onFinished(2, "Initialization has not been finished", null);
			}
		}
		
		return initialized;
	}
	
	/**
	 * Prefills both fields with the same generated guest name. A successful register (10012) saves
	 * the name and password under "tun"/"tup" for the next login dialog and is passed on as 10023,
	 * so onLoginResult treats it as a login. Any other code passes through unchanged and ends up
	 * as 16.
	 */
	void showRegisterDialog(final Activity activity, final Callback callback)
	{
		final String tmpUserName = generateGuestName();
		LinearLayout contentView = new LinearLayout(activity);
		contentView.setOrientation(LinearLayout.VERTICAL);
		final EditText userNameView = new EditText(activity);
		userNameView.setHint("登录帐号");
		userNameView.setText(tmpUserName);
		contentView.addView(userNameView);
		final EditText passwordView = new EditText(activity);
		passwordView.setHint("登录密码");
		passwordView.setText(tmpUserName);
		contentView.addView(passwordView);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("注册");
		builder.setView(contentView);
		builder.setCancelable(false);
		builder.setPositiveButton("注册并登录", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				String userName = userNameView.getText().toString();
				final String password = passwordView.getText().toString();
				
				if ((!TextUtils.isEmpty(userName)) && (!TextUtils.isEmpty(password)))
				{
					RegisterTask task = new RegisterTask(TestImpl.this.context, new RegisterTask.Listener()
					{
						@Override
						public void onFinished(int resultCode, String retMsg, String userName, int userId, String token)
						{
							if (resultCode == 10012)
							{
								TestImpl.this.context.getSharedPreferences("gcsdk", Context.MODE_PRIVATE).edit().putString("tun", userName).putString("tup", password).commit();
							}
							
							TestImpl.this.onLoginResult(resultCode == 10012 ? 10023 : resultCode, retMsg, userName, userId, token, callback);
						}
					});
					// RegisterTask gets the user name, the password and a fixed mail address, in
					// that order.
					task.execute(userName, password, "test@mail.example");
					dialog.dismiss();
				}
				else
				{
					Toast.makeText(activity, "请输入帐号和密码后继续!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				TestImpl.this.notifyCallback(callback, 1, null, null);
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Runs checkInitialized first, so a callback gets at most one failure: 2 when not initialized,
	 * or 3 when gcUserId or gcUserName is null.
	 */
	boolean checkLoggedIn(Callback callback)
	{
		boolean loggedIn = false;
		
		if (checkInitialized(callback))
		{
			if ((this.gcUserId != null) && (this.gcUserName != null))
			{
				loggedIn = true;
			}
			else if (callback != null)
			{
				callback.onFinished(3, "This operation requires login", null);
			}
		}
		
		return loggedIn;
	}
	
	@Override
	public String getChannelId()
	{
		return SdkConfig.getInstance().getChannelId();
	}
	
	@Override
	public String getChannelUserId()
	{
		return this.channelUserId;
	}
	
	@Override
	public String getChannelUserName()
	{
		return this.channelUserName;
	}
	
	@Override
	public String getGameId()
	{
		return SdkConfig.getInstance().getGameId();
	}
	
	@Override
	public String getGcUserId()
	{
		return this.gcUserId;
	}
	
	@Override
	public String getGcUserName()
	{
		return this.gcUserName;
	}
	
	@Override
	public List<Logo> getLogos()
	{
		logEvent("getLogos");
		// Any orientation other than landscape, including an unset 0, selects the "port" variants.
		String orientation = this.orientation == Configuration.ORIENTATION_LANDSCAPE ? "land" : "port";
		Vector<Logo> logos = new Vector<Logo>();
		loadLogos(logos);
		// Copies each logo into a new object, so the list returned holds the orientation-resolved
		// names while loadLogos' own objects stay untouched.
		Vector<Logo> logos2 = new Vector<Logo>();
		
		for (Logo logo : logos)
		{
			Logo logo2 = new Logo();
			logo2.visibleSeconds = logo.visibleSeconds;
			logo2.assetsName = resolveLocalizedAsset(logo.assetsName, orientation);
			Log.i("GCSDK", "getLogos: " + logo2.assetsName);
			logos2.add(logo2);
		}
		
		return logos2;
	}
	
	@Override
	public int getOrientation()
	{
		return this.orientation;
	}
	
	/**
	 * Clearing the field after removal lets a later showFloatingView build and add a fresh view; a
	 * second call with no view shown does nothing.
	 */
	@Override
	public void hideFloatingView(Activity activity)
	{
		logEvent("hideFloatingView");
		
		if (this.floatingView != null)
		{
			WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			windowManager.removeView(this.floatingView);
			this.floatingView = null;
		}
	}
	
	/**
	 * Stores the Activity and orientation, then configures SdkConfig with the app id and channel
	 * data. Success (0) is reported right away, with no check of the arguments.
	 */
	@Override
	public void init(Activity activity, String appId, int orientation, int channelId, String channelConfig, final Callback callback)
	{
		this.context = activity;
		this.orientation = orientation;
		logEvent("init");
		SdkConfig.getInstance().init(activity, appId, "3", true);
		SdkConfig.getInstance().setChannelInfo(channelId, channelConfig);
		
		if (callback != null)
		{
			callback.onFinished(0, null, null);
		}
	}
	
	/**
	 * Only logs the config data and reports 0; no payment setup is done.
	 */
	@Override
	public void initExtraPayment(String configData, Activity activity, final Callback callback)
	{
		logEvent("initExtraPayment:" + configData);
		
		if (callback != null)
		{
			callback.onFinished(0, null, null);
		}
	}
	
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
		logEvent("onActivityResult");
	}
	
	@Override
	public void onCreate(Activity activity)
	{
		logEvent("onCreate");
	}
	
	@Override
	public void onDestroy(Activity activity)
	{
		logEvent("onDestroy");
	}
	
	@Override
	public void onNewIntent(Activity activity, Intent intent)
	{
		logEvent("onNewIntent");
	}
	
	@Override
	public void onPause(Activity activity)
	{
		logEvent("onPause");
	}
	
	@Override
	public void onResume(Activity activity)
	{
		logEvent("onResume");
	}
	
	@Override
	public void onStart(Activity activity)
	{
		logEvent("onStart");
	}
	
	@Override
	public void onStop(Activity activity)
	{
		logEvent("onStop");
	}
	
	/**
	 * Reports 0 when the user confirms exit and 1 when they choose to continue; the dialog cannot
	 * be dismissed any other way. Nothing is shown when not initialized.
	 */
	@Override
	public void openExitPopup(final Activity activity, final Callback callback)
	{
		logEvent("openExitPopup");
		
		if (checkInitialized(callback))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setCancelable(false).setTitle("请确认").setMessage("请确认是否要退出游戏？").setPositiveButton("退出游戏", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					TestImpl.this.notifyCallback(callback, 0, null, null);
				}
			}).setNegativeButton("继续游戏", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					TestImpl.this.notifyCallback(callback, 1, null, null);
				}
			});
			builder.create().show();
		}
	}
	
	/**
	 * Reports success without showing any UI once initialized.
	 */
	@Override
	public void openForum(Activity activity, Callback callback)
	{
		logEvent("openForum");
		
		if (checkInitialized(callback) && (callback != null))
		{
			callback.onFinished(0, null, null);
		}
	}
	
	@Override
	public void openMemberCenter(Activity activity, Callback callback)
	{
		logEvent("openMemberCenter");
		
		if (checkInitialized(callback) && (callback != null))
		{
			callback.onFinished(0, null, null);
		}
	}
	
	@Override
	public void setAccountSwitchCallback(Callback accountSwitchCallback)
	{
		logEvent("setAccountSwitchCallback");
		this.accountSwitchCallback = accountSwitchCallback;
	}
	
	@Override
	public void setLogoutCallback(Callback logoutCallback)
	{
		logEvent("setLogoutCallback");
		this.logoutCallback = logoutCallback;
	}
	
	@Override
	public void showFloatingView(Activity activity)
	{
		logEvent("showFloatingView");
		
		// Builds the view only when none is showing, so repeated calls never add a second window.
		if (this.floatingView == null)
		{
			this.floatingView = new TextView(activity);
			((TextView) this.floatingView).setText("[个人中心]");
			((TextView) this.floatingView).setTextColor(1610547200);
			((TextView) this.floatingView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
			this.floatingView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			// The drag listener must be installed before the view is added, and addFloatingWindow
			// must set layoutParams before any move reaches moveView.
			enableDragging(this.floatingView);
			addFloatingWindow(activity, this.floatingView);
		}
	}
	
	/**
	 * Runs ActivationTask and maps its code 10062 to 0 and any other code to 9.
	 */
	@Override
	public void startActivation(Context context, final Callback callback)
	{
		logEvent("startActivation");
		
		if (checkInitialized(callback))
		{
			new ActivationTask(context, new ActivationTask.Listener()
			{
				@Override
				public void onFinished(int resultCode, String retMsg)
				{
					if (callback != null)
					{
						callback.onFinished(resultCode == 10062 ? 0 : 9, retMsg, null);
					}
				}
			}).execute();
		}
	}
	
	/**
	 * Needs a logged-in user; the game-server login uses gcUserName. Code 10090 maps to 0 and any
	 * other code to 9.
	 */
	@Override
	public void startGameServerLogin(Context context, String gameServerId, final Callback callback)
	{
		logEvent("startGameServerLogin");
		
		if (checkLoggedIn(callback))
		{
			new GameServerLoginTask(context, new GameServerLoginTask.Listener()
			{
				@Override
				public void onFinished(int resultCode, String retMsg)
				{
					if (callback != null)
					{
						callback.onFinished(resultCode == 10090 ? 0 : 9, retMsg, null);
					}
				}
			}).execute(this.gcUserName, gameServerId);
		}
	}
	
	/**
	 * Offers three outcomes: the real login and register dialogs, an immediate failure (16 with a
	 * message), or cancel (1). Choosing a list item dismisses the dialog before the listener runs.
	 */
	@Override
	public void startLogin(final Activity activity, final Callback callback)
	{
		logEvent("startLogin");
		
		if (checkInitialized(callback))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setCancelable(false).setTitle("请选择要使用的登录流程").setItems(new String[] { "注册及登录", "登录失败", "用户取消" }, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					if (which == 0)
					{
						TestImpl.this.showLoginDialog(activity, callback);
					}
					else if (which == 1)
					{
						TestImpl.this.notifyCallback(callback, 16, "登录失败", null);
					}
					else
					{
						TestImpl.this.notifyCallback(callback, 1, null, null);
					}
				}
			});
			builder.create().show();
		}
	}
	
	/**
	 * Clears all four user fields regardless of state and always reports 0, so later payments and
	 * game-server logins fail with code 3 until the next login.
	 */
	@Override
	public void startLogout(Activity activity, final Callback callback)
	{
		logEvent("startLogout");
		this.gcUserId = null;
		this.gcUserName = null;
		this.channelUserId = null;
		this.channelUserName = null;
		
		if (callback != null)
		{
			callback.onFinished(0, null, null);
		}
	}
	
	/**
	 * Lets the user choose a real order through submitPayment, a simulated failure (32), or cancel
	 * (1). The checks require both init and login first.
	 */
	@Override
	public void startPayment(final Activity activity, final float amount, final String productName, final String productDesc, final String gameInfo, final Callback callback)
	{
		logEvent("startPayment");
		
		if (checkLoggedIn(callback))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setCancelable(false).setTitle("请选择要模拟的下单结果").setItems(new String[] { "下单成功", "下单失败", "用户取消" }, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					if (which == 0)
					{
						TestImpl.this.submitPayment(activity, amount, productName, productDesc, gameInfo, callback);
					}
					else if (which == 1)
					{
						TestImpl.this.notifyCallback(callback, 32, "下单失败", null);
					}
					else
					{
						TestImpl.this.notifyCallback(callback, 1, null, null);
					}
				}
			});
			builder.create().show();
		}
	}
	
	/**
	 * The int price is cast to float and treated in the same units as the float overload, so 6
	 * becomes 600 hundredths in submitPayment.
	 */
	@Override
	public void startPayment(final Activity activity, final int price, final String productName, final String productDesc, final String gameInfo, final Callback callback)
	{
		startPayment(activity, (float) price, productName, productDesc, gameInfo, callback);
	}
	
	/**
	 * The product id is only logged; the order is built from the other arguments.
	 */
	@Override
	public void startPayment(String productId, Activity activity, float amount, String productName, String productDesc, String gameInfo, Callback callback)
	{
		logEvent("startPayment:" + productId);
		startPayment(activity, amount, productName, productDesc, gameInfo, callback);
	}
	
	/**
	 * Always reports result 0. The outcome is in the JSON: "flag" is 0 for task code -4 and
	 * otherwise the task's update type, and only for code 7 are the version, description and
	 * download url added.
	 */
	@Override
	public void startUpdate(Activity activity, String updateConfig, final Callback callback)
	{
		logEvent("startUpdate");
		
		if (checkInitialized(callback))
		{
			new UpdateTask(activity, new UpdateTask.Listener()
			{
				@Override
				public void onFinished(int resultCode, String retMsg, int type, String versionDesc, String url)
				{
					if (callback != null)
					{
						JSONObject extraData = new JSONObject();
						
						try
						{
							extraData.put("flag", resultCode == -4 ? 0 : type);
							
							if (resultCode == 7)
							{
								extraData.put("version", versionDesc);
								extraData.put("desc", retMsg);
								extraData.put("url", url);
							}
							
							callback.onFinished(0, retMsg, extraData.toString());
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				}
			}).execute(updateConfig);
		}
	}
	
	@Override
	public void submitExtendData(String dataType, String dataContent)
	{
		// The base class handles the data first; this override only adds a log line.
		super.submitExtendData(dataType, dataContent);
		logEvent("submitExtendData");
	}
}
