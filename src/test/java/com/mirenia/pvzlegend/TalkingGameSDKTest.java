/*
 * Robolectric test that TalkingGameSDK's static calls reach the analytics library with the right
 * arguments, read back in order as log messages under tag "TalkingData". The constructor call
 * comes first because its init report must be the first line. The account setters then report
 * against account 42. The charge, failure and event lines follow in a fixed order, checked as
 * offsets from the gender lines.
 */
package com.mirenia.pvzlegend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class TalkingGameSDKTest {

	/** What reached the TalkingData stand-in, one line a call, in order. */
	static List<String> reported() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingData")) {
			lines.add(item.msg);
		}
		return lines;
	}

	@Test
	public void gameReportsReachTalkingData() {
		// Reports init with channel7 and platform 1. This must precede every other call.
		new TalkingGameSDK(RuntimeEnvironment.getApplication(), "channel7");
		TalkingGameSDK.setTalkingGameAccount("42");
		TalkingGameSDK.setTalkingGameServer("s1");
		TalkingGameSDK.setTalkingGameAccountName("ann");
		TalkingGameSDK.setTalkingGameLevel(5);
		TalkingGameSDK.setTalkingGameAge(20);
		TalkingGameSDK.setTalkingGameGender(1);
		// 1 reports MALE and 0 FEMALE. The two lines are adjacent and give the anchor index for
		// everything after.
		TalkingGameSDK.setTalkingGameGender(0);
		TalkingGameSDK.onTalkingGameChargeRequest("gem", 6.0, "CNY", 60.0, "sms");
		TalkingGameSDK.onTalkingGameChargeSuccess();
		TalkingGameSDK.onFailed("payFail", "timeout");
		TalkingGameSDK.setTalkingCombLogo("a1", "v1", "d1");
		TalkingGameSDK.setTalkingGameUserLoginPlatform("a1", "n1", "c1", "s1");
		TalkingGameSDK.setTalkingStartUpdate("a1", "1.0");
		TalkingGameSDK.setTalkingEndUpdate("a1", "1.0", "1.1", "12");

		List<String> lines = reported();
		assertEquals("init appId=YOUR_TALKINGDATA_APP_ID channelId=channel7 platform=1", lines.get(0));
		// Checked with contains, since only the gender lines and what follows them are pinned by
		// position.
		assertTrue(lines.contains("account 42 accountType=REGISTERED"));
		assertTrue(lines.contains("account 42 gameServer=s1"));
		assertTrue(lines.contains("account 42 accountName=ann"));
		assertTrue(lines.contains("account 42 level=5"));
		assertTrue(lines.contains("account 42 age=20"));
		int male = lines.indexOf("account 42 gender=MALE");
		assertTrue(male > 0 && lines.get(male + 1).equals("account 42 gender=FEMALE"));

		// The order id is account 42 followed by at most five digits below 60000, e.g. 4212345.
		Matcher request = Pattern.compile("onChargeRequest orderId=(42(\\d+)) iapId=gem currencyAmount=6.0 "
				+ "currencyType=CNY virtualCurrencyAmount=60.0 paymentType=sms").matcher(lines.get(male + 2));
		assertTrue(request.matches());
		// For 4212345, group(2) is "12345": length 5, and 12345 < 60000.
		assertTrue(request.group(2).length() <= 5 && Integer.parseInt(request.group(2)) < 60000);
		// The success report must repeat the same id, so the SDK keeps the last request's order
		// id.
		assertEquals("onChargeSuccess orderId=" + request.group(1), lines.get(male + 3));

		assertEquals("onEvent payFail {cause=timeout}", lines.get(male + 4));
		// Event parameters print as a map with keys sorted, so setTalkingCombLogo("a1", "v1",
		// "d1") fills appId, versionId and deviceId in that argument order.
		assertEquals("onEvent Login001 {appId=a1, deviceId=d1, versionId=v1}", lines.get(male + 5));
		// The login call's second argument becomes versionId and its fourth deviceId; c1 is the
		// channel.
		assertEquals("onEvent Login005 {appId=a1, channelId=c1, deviceId=s1, versionId=n1}", lines.get(male + 6));
		// Update events report deviceId=0 whatever the arguments.
		assertEquals("onEvent StartUpdate {Original_Version_No=1.0, appId=a1, deviceId=0}", lines.get(male + 7));
		assertEquals("onEvent EndUpdate {Original_Version_No=1.0, Target_Version_No=1.1, Time=12, appId=a1, deviceId=0}",
				lines.get(male + 8));
	}
}
