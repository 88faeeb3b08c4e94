/*
 * Build-time constants: args_json holds the gid, cid, logos and plugins settings, and sdk_package
 * picks the implementation package.
 */
package com.qf.game.sdk.base.impl;

public class SdkConfig {
	public static final String args_json = "{\"MMFirst\":false,\"cid\":\"3\",\"gid\":\"1005\",\"logos\":[{\"name\":\"bwlogo2.png\",\"sec\":2}],\"plugins\":[\"SMZYouxijidi\"],\"removeIcon\":false,\"testMode\":false}";
	public static final String sdk_package = "nto1";
}
