/*
 * Fans one SDK facade out to plugin implementations loaded by reflection: channel plugins, whose
 * configured names start with "c", and a single payment plugin. doInit reads the plugin list from
 * SdkConfig.args_json and creates the channel plugins. It calls each one's protected doInit
 * through a reflected Method, and meanwhile picks a payment type, from the server through
 * QfInitTask when online or locally otherwise. The channel and payment sides finish independently
 * and share status fields, so whichever finishes last reports one combined result. Payments,
 * lifecycle events, exit popups and login then go to the plugins chosen during init.
 */
package com.qf.game.sdk.nto1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.qf.game.sdk.base.GenericCallback;
import com.qf.game.sdk.base.impl.QfGameCenterBasic;
import com.qf.game.sdk.base.impl.SdkConfig;
import com.qf.game.sdk.basic.task.QfInitTask;
import com.qf.game.sdk.basic.utils.DeviceUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QfGameCenterSub extends QfGameCenterBasic {
	/**
	 * Plugin that handles payments; it stays null when the payment type names one of the channel
	 * plugins, which then takes payments through posArray.
	 */
	private QfGameCenterBasic paymentPlugin = null;
	/**
	 * Set once the channel loop and the payment init have each run, so the shared Method loses its
	 * accessibility only after both have used it.
	 */
	protected boolean initArrayAlready = false;
	protected boolean initPaymentAlready = false;
	/**
	 * Channel init status: -1 pending, 0 succeeded, 1 failed. It starts at 0 and loadArgs moves it
	 * to -1 only if a channel plugin is configured, so with no channel plugins the payment side
	 * reports alone.
	 */
	protected int initArrayOk = 0;
	/**
	 * Payment init status with the same codes, starting as pending.
	 */
	protected int initPaymentOk = -1;
	/** Channel plugins that have not answered init yet, and whether any of them failed. */
	private int channelsLeft;
	private boolean channelFailed;
	/**
	 * Channel plugin instances and their lowercased names, index for index; an instance is null
	 * when its class could not be loaded.
	 */
	protected ArrayList<QfGameCenterBasic> INSTARRAY = new ArrayList<QfGameCenterBasic>();
	protected ArrayList<String> strArray = new ArrayList<String>();
	/**
	 * Reflected QfGameCenterBasic.doInit, reused for every channel plugin and for the payment
	 * plugin.
	 */
	protected Method method;
	/**
	 * Index into INSTARRAY of the channel plugin that handles payments, or -1.
	 */
	protected int posArray;
	protected String[] plugins;
	protected String[] pluginOrderM;
	protected String[] pluginOrderU;
	protected String[] pluginOrderT;
	protected boolean mmFirst;

	/**
	 * Result of a successful payment init, kept so the channel callback can report it if the
	 * channel side finishes later.
	 */
	private int paymentState;
	private String paymentMsg;
	private String paymentData;

	/**
	 * Tells doInit that paymentPlugin and posArray have been settled.
	 */
	private interface InitCallback {
		void onFinish();
	}

	/**
	 * A type starting with "c" or "C" is looked up case-insensitively among the channel names. For
	 * example, "CAbc" against a channel "cabc" sets posArray to that index and returns null, so
	 * the channel plugin takes payments. Any other type, or one with no match, is loaded as its
	 * own plugin, and a null return with posArray -1 means that load failed.
	 */
	private QfGameCenterBasic createPaymentPlugin(String paymentTypeStr) {
		posArray = -1;
		if (paymentTypeStr.startsWith("C") || paymentTypeStr.startsWith("c")) {
			for (int i = 0; i < strArray.size(); i++) {
				if (strArray.get(i).toLowerCase().equals(paymentTypeStr.toLowerCase()))
					posArray = i;
			}
		}
		if (posArray == -1) {
			return createPlugin(paymentTypeStr);
		}
		return null;
	}

	/**
	 * Picks the payment plugin name without the server. A single configured plugin wins outright;
	 * otherwise it takes the first pluginOrderT entry equal to a configured name, ignoring case,
	 * then the first name containing "aiyouxi", then plugins[0]. It also records pluginOrderM from
	 * mmFirst, keeping the first matching name.
	 */
	private String choosePluginName(Activity activity) {
		if (plugins != null && plugins.length == 1) {
			return plugins[0];
		} else {
			if (mmFirst) {
				for (int i = 0; i < plugins.length; i++) {
					if (plugins[i].toLowerCase().contains("mm")) {
						pluginOrderM = new String[1];
						pluginOrderM[0] = plugins[i];
						break;
					}
				}
			} else {
				for (int i = 0; i < plugins.length; i++) {
					if (plugins[i].toLowerCase().contains("youxijidi")) {
						pluginOrderM = new String[1];
						pluginOrderM[0] = plugins[i];
						break;
					}
				}
			}

			String imsi = DeviceUtils.getImsi();
			Log.i("QFSDK", "imsi = " + imsi);
			// The carrier prefixes are checked, but every carrier takes the telecom order below
			imsi.startsWith("46003");
			imsi.startsWith("46011");
			imsi.startsWith("46005");
			imsi.startsWith("46020");
			Log.i("QFSDK", "电信");
			// A null pluginOrderT counts as empty, so the search falls through to "aiyouxi".
			int len = pluginOrderT == null ? 0 : pluginOrderT.length;
			for (int i = 0; i < len; i++) {
				for (int j = 0; j < plugins.length; j++) {
					if (pluginOrderT[i].equalsIgnoreCase(plugins[j])) {
						return plugins[j];
					}
				}
			}
			for (int j = 0; j < plugins.length; j++) {
				if (plugins[j].toLowerCase().contains("aiyouxi")) {
					return plugins[j];
				}
			}
		}
		return plugins[0];
	}

	/**
	 * Settles the payment plugin, then calls callback.onFinish: synchronously when offline, and
	 * from the QfInitTask listener otherwise. When paymentPlugin is already set nothing happens
	 * and the callback never runs, which doInit avoids by clearing it first.
	 */
	private void initPaymentPlugin(final Activity activity,
                                   final InitCallback callback) {
		if (paymentPlugin == null) {
			if (!isNetworkAvailable(activity)) {
				Log.i("QFSDK", "没有网络");
				paymentPlugin = createPaymentPlugin(choosePluginName(activity));
				callback.onFinish();
				return;
			}
			(new QfInitTask(activity, plugins,
					new QfInitTask.QfInitTaskListener() {
						@Override
						public void onFinished(int state, String msg,
								String payTypes) {
							// State 0 with an empty payTypes, and any nonzero state, both fall
							// back to the local choice.
							if (state == 0) {
								if (TextUtils.isEmpty(payTypes)) {
									Log.i("QFSDK", "服务器返回空paytype");
									paymentPlugin = createPaymentPlugin(choosePluginName(activity));
								} else {
									Log.i("QFSDK", "返回正常paytype");
									paymentPlugin = createPaymentPlugin(payTypes);
								}
							} else {
								Log.i("QFSDK", "服务器连接失败");
								paymentPlugin = createPaymentPlugin(choosePluginName(activity));
							}
							callback.onFinish();
						}
					})).execute();

		}
	}

	/**
	 * Reads "plugins" and the optional "MMFirst" from SdkConfig.args_json. Each plugin name
	 * starting with "c" is created at once as a channel plugin and marks the channel side pending.
	 * Here pluginOrderM keeps the last matching name. A JSON error returns false and keeps
	 * whatever was filled so far.
	 */
	private boolean loadArgs() {
		try {
			JSONObject args = new JSONObject(SdkConfig.args_json);
			if (args.has("plugins")) {
				JSONArray arr = args.getJSONArray("plugins");
				plugins = new String[arr.length()];
				for (int i = 0; i < arr.length(); ++i) {
					plugins[i] = arr.getString(i);
					Log.i("QFSDK", "plugins[" + i + "] = " + plugins[i]);
					if (plugins[i].toLowerCase().startsWith("c")) {
						INSTARRAY.add(createPlugin(plugins[i]));
						strArray.add(plugins[i].toLowerCase());
						initArrayOk = -1;
					}
				}
			}
			if (args.has("MMFirst")) {
				mmFirst = args.getBoolean("MMFirst");
				if (mmFirst) {
					for (int i = 0; i < plugins.length; i++) {
						if (plugins[i].toLowerCase().contains("mm")) {
							pluginOrderM = new String[1];
							pluginOrderM[0] = plugins[i];
						}
					}
				} else {
					for (int i = 0; i < plugins.length; i++) {
						if (plugins[i].toLowerCase().contains("youxijidi")) {
							pluginOrderM = new String[1];
							pluginOrderM[0] = plugins[i];
						}
					}
				}
			}
		} catch (JSONException e) {
			return false;
		}
		return true;
	}

	/**
	 * False for a null context, for no active network, or for one reported unavailable.
	 */
	private boolean isNetworkAvailable(Context context) {
		if (null != context) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();

			if (null != info) {
				return info.isAvailable();
			}
		}
		return false;
	}

	/**
	 * Creates com.qf.game.sdk.<lowercased name>.QfGameCenterSub through its no-argument
	 * constructor; the name "Cabc" becomes com.qf.game.sdk.cabc.QfGameCenterSub. Any of the caught
	 * failures prints a trace and returns null.
	 */
	private QfGameCenterBasic createPlugin(String name) {
		QfGameCenterBasic instance = null;
		try {
			String className = "com.qf.game.sdk." + name.toLowerCase()
					+ ".QfGameCenterSub";
			if (className != null) {
				Log.i("QFSDK", "Will load " + className);
				Class<?> clazz = Class.forName(className);
				instance = (QfGameCenterBasic) clazz.newInstance();
			}
			return instance;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return instance;
	}

	@Override
	protected void doInit(final Activity activity, final String channelId,
                          final String channelKey, final GenericCallback callback) {
		// Reset all shared state so a repeated doInit starts clean; clearing paymentPlugin is
		// required for initPaymentPlugin to do anything.
		paymentPlugin = null;
		INSTARRAY.clear();
		strArray.clear();
		posArray = -1;
		initArrayAlready = false;
		initPaymentAlready = false;
		initArrayOk = 0;
		initPaymentOk = -1;
		channelFailed = false;

		paymentState = -1;
		paymentMsg = null;
		paymentData = null;

		loadArgs();

		Log.i("QFSDK", "doInit INSTARRAY.size = " + INSTARRAY.size());
		method = null;
		try {
			// doInit is protected in QfGameCenterBasic, so plugins in other packages are reached
			// through this reflected method made accessible.
			method = QfGameCenterBasic.class.getDeclaredMethod("doInit",
					Activity.class, String.class, String.class,
					GenericCallback.class);
			method.setAccessible(true);
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		}
		// Every channel plugin answers once. The channel side is done with the last answer, and
		// failed if any answer failed.
		final GenericCallback channelCallback = new GenericCallback() {
							@Override
							public void onFinished(int state, String msg,
									String data) {
								Log.i("QFSDK", "渠道初始化结果, state = " + state + " msg = "
										+ msg + " data = " + data);
								if (state != 0)
									channelFailed = true;
								if (--channelsLeft > 0)
									return;
								// Once every channel plugin has answered, the channel side reports
								// only if the payment side has finished. It sends the stored
								// payment result on success, or state 9 if either side failed;
								// otherwise the payment callback reports later.
								if (!channelFailed) {
									Log.i("QFSDK", "arg0 === QfConstants.STATUS_OK");
									initArrayOk = 0;
									if (initPaymentOk == 0) {
										Log.i("QFSDK", "arg0 === QfConstants.STATUS_OK initPaymentOk == 0");
										notifyFinished(callback,
												paymentState, paymentMsg,
												paymentData);
									} else if (initPaymentOk == 1) {
										Log.i("QFSDK", "arg0 === QfConstants.STATUS_OK initPaymentOk == 1");
										notifyFinished(callback,
												9, "",null);
									}
								} else {
									initArrayOk = 1;
									Log.i("QFSDK", "arg0 !== QfConstants.STATUS_OK");
									if (initPaymentOk != -1) {
										Log.i("QFSDK", "arg0 !== QfConstants.STATUS_OK initPaymentOk != -1");
										notifyFinished(callback,
												9, "",
												null);
									}
									Log.i("QFSDK", "arg0 !== QfConstants.STATUS_OK initPaymentOk ==!= -1");
								}
							}
						};
		// Set before the loop, since a plugin may answer synchronously inside invoke.
		channelsLeft = INSTARRAY.size();
		for (int i = 0; i < INSTARRAY.size(); i++) {
			try {
				if (INSTARRAY.get(i) != null) {
					method.invoke(INSTARRAY.get(i), activity,
						channelId, channelKey, channelCallback);
				} else {
					// A channel plugin that could not be loaded answers as failed.
					channelCallback.onFinished(1, "", null);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				// A throwing doInit counts as that plugin's failed answer, so the count still
				// reaches zero.
				channelCallback.onFinished(1, "", null);
			}
		}
		// Its callback mirrors channelCallback and reports only when the channel side is no longer
		// pending.
		initPaymentPlugin(activity, new InitCallback() {
			@Override
			public void onFinish() {
				try {
					if (paymentPlugin != null) {
						method.invoke(
								paymentPlugin,
								activity,
								channelId,
								channelKey,
								new GenericCallback() {
									@Override
									public void onFinished(int state,
											String msg, String data) {
										Log.i("QFSDK", "运营商初始化结果, state = " + state + " msg = "
														+ msg + " data = " + data);
										if (state == 0) {
											Log.i("QFSDK", "arg0 == QfConstants.STATUS_OK");
											initPaymentOk = 0;
											paymentState = state;
											paymentMsg = msg;
											paymentData = data;
											if (initArrayOk == 0) {
												Log.i("QFSDK", "arg0 == QfConstants.STATUS_OK initArrayOk == 0");
												notifyFinished(callback,paymentState, paymentMsg, paymentData);
											} else if (initArrayOk == 1) {
												Log.i("QFSDK", "arg0 == QfConstants.STATUS_OK initArrayOk == 1");
												notifyFinished(callback,9, "",null);
											}
										} else {
											Log.i("QFSDK", "arg0 != QfConstants.STATUS_OK");
											initPaymentOk = 1;
											if (initArrayOk != -1) {
												Log.i("QFSDK", "arg0 != QfConstants.STATUS_OK initArrayOk != -1");
												notifyFinished(callback,9, "",null);
											}
											Log.i("QFSDK", "arg0 != QfConstants.STATUS_OK initArrayOk == -1");
										}
									}
								});
					} else if (posArray == -1) {
						// The chosen payment type's plugin could not be loaded: the payment side fails.
						initPaymentOk = 1;
						if (initArrayOk != -1) {
							notifyFinished(callback, 9, "", null);
						}
					} else {
						// A channel plugin handles payments, so the payment side succeeds at once
						// with data {"type": channel name}.
						initPaymentOk = 0;
						paymentState = 0;
						paymentMsg = "";
						JSONObject temp = new JSONObject();
						try {
							temp.put("type", strArray.get(posArray));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						paymentData = temp.toString();
						if (initArrayOk == 0) {
							Log.i("QFSDK", "arg0 == QfConstants.STATUS_OK initArrayOk == 0");
							notifyFinished(callback, paymentState, paymentMsg, paymentData);
						} else if (initArrayOk == 1) {
							Log.i("QFSDK", "arg0 == QfConstants.STATUS_OK initArrayOk == 1");
							notifyFinished(callback, 9, "",null);
						}
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				// Whichever of this callback and the end of doInit runs last turns off
				// accessibility on the shared Method.
				initPaymentAlready = true;
				if (initArrayAlready) {
					method.setAccessible(false);
				}
			}

		});
		// When offline, the payment callback has already run above, so initPaymentAlready is
		// already true here.
		initArrayAlready = true;
		if (initPaymentAlready) {
			method.setAccessible(false);
		}
	}

	/**
	 * Forwards to the payment plugin, else to the channel plugin at posArray, else reports failure
	 * state 1. The reflected method is looked up on each call.
	 */
	@Override
	protected void doStartPayment(final Activity activity,
                                  final String paymentId, final int price, final String name,
                                  final String description, final GenericCallback callback) {
		try {
			Method method = QfGameCenterBasic.class.getDeclaredMethod(
					"doStartPayment", Activity.class, String.class, int.class,
					String.class, String.class, GenericCallback.class);
			method.setAccessible(true);
			try {
				if (paymentPlugin != null) {
					method.invoke(paymentPlugin, activity, paymentId, price,
							name, description, callback);
				} else if (posArray != -1 && INSTARRAY.get(posArray) != null) {
					method.invoke(INSTARRAY.get(posArray), activity, paymentId,
							price, name, description, callback);
				} else {
					// No plugin for the payment type could be loaded, so the payment fails.
					notifyFinished(callback, 1, "", null);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			method.setAccessible(false);
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		}

	}

	public String[] getPluginOrderM() {

		return pluginOrderM;
	}

	public String[] getPluginOrderT() {

		return pluginOrderT;
	}

	public String[] getPluginOrderU() {

		return pluginOrderU;
	}

	public String[] getPlugins() {

		return plugins;
	}

	/**
	 * Forwards super first, then each loaded channel plugin, then the payment plugin. Any
	 * exception from a channel plugin is dropped, and the payment plugin is still called. The
	 * lifecycle methods below keep the same order.
	 */
	@Override
	public void onCreate(Activity activity) {
		super.onCreate(activity);
		try {
			for (int i = 0; i < INSTARRAY.size(); i++) {
				if (INSTARRAY.get(i) != null) {
					INSTARRAY.get(i).onCreate(activity);
				}
			}
		} catch (Exception e) {
		}
		if (paymentPlugin != null) {
			paymentPlugin.onCreate(activity);
		}
	}

	@Override
	public void onDestory(Activity activity) {
		super.onDestory(activity);
		try {
			for (int i = 0; i < INSTARRAY.size(); i++) {
				if (INSTARRAY.get(i) != null) {
					INSTARRAY.get(i).onDestory(activity);
				}
			}
		} catch (Exception e) {
		}
		if (paymentPlugin != null) {
			paymentPlugin.onDestory(activity);
		}
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		super.onNewIntent(activity, intent);
		try {
			for (int i = 0; i < INSTARRAY.size(); i++) {
				if (INSTARRAY.get(i) != null) {
					INSTARRAY.get(i).onNewIntent(activity, intent);
				}
			}
		} catch (Exception e) {
		}
		if (paymentPlugin != null) {
			paymentPlugin.onNewIntent(activity, intent);
		}
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		try {
			for (int i = 0; i < INSTARRAY.size(); i++) {
				if (INSTARRAY.get(i) != null) {
					INSTARRAY.get(i).onPause(activity);
				}
			}
		} catch (Exception e) {
		}
		if (paymentPlugin != null) {
			paymentPlugin.onPause(activity);
		}
	}

	@Override
	public void onRestart(Activity activity) {
		super.onRestart(activity);
		try {
			for (int i = 0; i < INSTARRAY.size(); i++) {
				if (INSTARRAY.get(i) != null) {
					INSTARRAY.get(i).onRestart(activity);
				}
			}
		} catch (Exception e) {
		}
		if (paymentPlugin != null) {
			paymentPlugin.onRestart(activity);
		}
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		try {
			for (int i = 0; i < INSTARRAY.size(); i++) {
				if (INSTARRAY.get(i) != null) {
					INSTARRAY.get(i).onResume(activity);
				}
			}
		} catch (Exception e) {
		}
		if (paymentPlugin != null) {
			paymentPlugin.onResume(activity);
		}
	}

	@Override
	public void onStart(Activity activity) {
		super.onStart(activity);
		try {
			for (int i = 0; i < INSTARRAY.size(); i++) {
				if (INSTARRAY.get(i) != null) {
					INSTARRAY.get(i).onStart(activity);
				}
			}
		} catch (Exception e) {
		}
		if (paymentPlugin != null) {
			paymentPlugin.onStart(activity);
		}
	}

	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);
		try {
			for (int i = 0; i < INSTARRAY.size(); i++) {
				if (INSTARRAY.get(i) != null) {
					INSTARRAY.get(i).onStop(activity);
				}
			}
		} catch (Exception e) {
		}
		if (paymentPlugin != null) {
			paymentPlugin.onStop(activity);
		}
	}

	/**
	 * Only the first loaded channel plugin shows its popup. The payment plugin also shows one when
	 * no channel popup appeared, or when a configured name contains "youxijidi"; if neither shows
	 * one, the base popup is used.
	 */
	@Override
	public void openExitPopup(Activity activity, GenericCallback callback) {
		boolean channelPopupShown = false;
		boolean youxijidiConfigured = false;
		try {
			for (int i = 0; i < INSTARRAY.size(); i++) {
				if (INSTARRAY.get(i) != null && !channelPopupShown) {
					INSTARRAY.get(i).openExitPopup(activity, callback);
					channelPopupShown = true;
				}
			}
		} catch (Exception e) {
		}
		for (int j = 0; j < plugins.length; j++) {
			if (plugins[j].toLowerCase().contains("youxijidi")) {
				youxijidiConfigured = true;
			}
		}
		if ((!channelPopupShown || youxijidiConfigured) && paymentPlugin != null) {
			paymentPlugin.openExitPopup(activity, callback);
		} else if (!channelPopupShown) {
			// No plugin could show one, so the plain exit popup asks.
			super.openExitPopup(activity, callback);
		}
	}

	/**
	 * Login goes to the first channel plugin only. With no channel plugins, or if the call throws,
	 * success state 0 with empty data is reported.
	 */
	@Override
	public void startLogin(Activity activity, GenericCallback callback) {
		try {
			if (INSTARRAY.size() > 0) {
				INSTARRAY.get(0).startLogin(activity, callback);
			} else {
				notifyFinished(callback, 0, "", "");
			}
		} catch (Exception e) {
			notifyFinished(callback, 0, "", "");
		}
	}
}
