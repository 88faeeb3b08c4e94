/*
 * Application subclass that loads optional plugins when the process starts. In onCreate it reads
 * the "plugins" array from SdkConfig.args_json and, for each name, creates
 * com.qf.game.sdk.<lower-case name>.QfApplicationSub by reflection and calls both initInOnCreate
 * overloads on it. The two overloads do nothing here; plugins override them.
 */
package com.qf.game.sdk.base.ctx;

import android.app.Application;
import android.content.Context;

import com.qf.game.sdk.base.impl.SdkConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QfApplication extends Application {

	QfApplication plugin;
	Application baseApplication;
	
	public void initInOnCreate(Application app) {
		;
	}

	public void initInOnCreate(Context context) {
		;
	}

	/**
	 * Returns null when the class is missing or cannot be instantiated, and the caller then skips
	 * that name.
	 */
	private QfApplication createPlugin(String name) {
		QfApplication plugin = null;
		try {
			String classname = "com.qf.game.sdk." + name.toLowerCase() + ".QfApplicationSub";
			plugin = classname != null ? (QfApplication) Class.forName(classname).newInstance() : null;
		} catch (ClassNotFoundException e) {
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return plugin;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Kept so that plugins receive this Application object.
		baseApplication = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			JSONObject arg = new JSONObject(SdkConfig.args_json);
			if (arg.has("plugins")) {
				JSONArray pluginNames = arg.getJSONArray("plugins");
				for (int i = 0; i < pluginNames.length(); i++) {
					// Each name has its own try, so a bad entry or a thrown Error skips only that
					// plugin and the loop goes on.
					try {
						plugin = createPlugin(pluginNames.getString(i));
						if (plugin != null) {
							plugin.initInOnCreate(baseApplication);
							plugin.initInOnCreate(baseApplication.getApplicationContext());
							// The field holds a plugin only while it is being initialised.
							plugin = null;
						}
					} catch (JSONException e) {
					} catch (Error e) {
					}
				}
			}
		} catch (JSONException e) {
		} catch (Error e) {
		}
	}

}
