/*
 * Stand-in for TalkingData's game analytics SDK, which no registry here serves. It sends nothing:
 * each call is logged under the tag "TalkingData" with the values it was given.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class TalkingDataGA {
	static final String TAG = "TalkingData";

	public static int sPlatformType;

	public static void init(Context context, String appId, String channelId) {
		Log.i(TAG, "init appId=" + appId + " channelId=" + channelId + " platform=" + sPlatformType);
	}

	public static void onEvent(String eventId, Map<String, Object> eventData) {
		Log.i(TAG, "onEvent " + eventId + " " + new TreeMap<String, Object>(eventData));
	}
}
