/*
 * Checks NumCode's base conversion: main's printed output is captured and compared whole, and
 * baseString and toTen are checked on small numbers in bases 62 and 36.
 */
package com.qf.game.sdk.smzyouxijidi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;

public class NumCodeTest {

	@Test
	public void mainPrintsTheBase62FormOf999999999999999() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures what main prints; the finally puts System.out back even if main throws, so
		// later tests still print normally.
		System.setOut(new PrintStream(printed));
		try {
			NumCode.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("output>>>>>>>>>>>>4zXyLE1Gv", printed.toString());
	}

	@Test
	public void conversionsBetweenBasesGoBothWays() {
		assertEquals("0", NumCode.baseString(BigInteger.ZERO, 62));
		// 383 is 6*62 + 11, and digit 11 is b once 0-9 are used, giving "6b"; likewise "ff" in
		// base 36 is 15*36 + 15 = 555.
		assertEquals("6b", NumCode.baseString(BigInteger.valueOf(383), 62));
		assertEquals(BigInteger.valueOf(383), NumCode.toTen("6b", 62));
		assertEquals(BigInteger.valueOf(555), NumCode.toTen("ff", 36));
		assertEquals(BigInteger.valueOf(61), NumCode.toTen("Z", 62));
	}
}
