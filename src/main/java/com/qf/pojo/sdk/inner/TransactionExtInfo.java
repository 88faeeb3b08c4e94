package com.qf.pojo.sdk.inner;

import java.util.HashMap;

/**
 * 交易附加信息: the pay channel's own values that a charge callback carries.
 */
public class TransactionExtInfo extends HashMap<String, String> {
}
