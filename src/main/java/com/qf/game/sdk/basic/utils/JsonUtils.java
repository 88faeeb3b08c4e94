/*
 * Converts objects to JSON and back through one Gson instance that every call shares.
 */
package com.qf.game.sdk.basic.utils;

import com.google.gson.Gson;

public class JsonUtils {
	private static final Gson GSON = new Gson();

	public static String toJson(Object obj) {
		return GSON.toJson(obj);
	}

	/**
	 * Returns Object, so callers cast to clazz themselves.
	 */
	public static Object fromJson(String json, Class clazz) {
		return GSON.fromJson(json, clazz);
	}
}
