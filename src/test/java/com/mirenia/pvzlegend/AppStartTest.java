package com.mirenia.pvzlegend;

import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void manifestApplicationLoadsTheBillingPluginLibrary() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof PvzApplication);
		String maps = new String(Files.readAllBytes(Paths.get("/proc/self/maps")));
		assertTrue(maps.contains("/libmegjb.so"));
	}
}
