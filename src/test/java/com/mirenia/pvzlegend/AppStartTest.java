/*
 * Robolectric tests of app start-up: the manifest's application class, the launcher loading the
 * engine's native library either from the package or from a version-checked cache under the files
 * directory's Resources folder, and the launcher handing over to pvzsequel. Each test seeds
 * Resources with an init.xml and library files, then calls launch(), which builds the launcher and
 * asserts the handover. It then checks which library path shows up in the process memory map. The
 * last test runs UnzipAPK on its own thread and then drains the main looper, so the launcher's
 * handler can load the extracted engine.
 */
package com.mirenia.pvzlegend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	/**
	 * Built engine library. Tests copy its bytes into the staging folder or a zip, and expect its
	 * own path to be mapped when no cache is used.
	 */
	static final File ENGINE_LIB = new File("target/native/libcocos2dcpp.so");

	static boolean loaded(String path) throws Exception {
		// A library counts as loaded when its absolute path appears in any mapping of the JVM
		// running the test, so this needs a procfs system such as Linux.
		return new String(Files.readAllBytes(Paths.get("/proc/self/maps"))).contains(path);
	}

	static File resources() {
		// Cache root. The launcher is expected to keep init.xml, the libs/ staging folder and
		// lib/armeabi/ under it.
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "Resources");
	}

	static void write(File file, byte[] data) throws Exception {
		// mkdirs creates nested folders such as lib/armeabi. Files.write then creates the file or
		// overwrites it.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
	}

	static byte[] initXml(String version) {
		// Smallest init.xml the launcher reads. Its version is compared with the packaged one.
		return ("<init><version>" + version + "</version></init>").getBytes();
	}

	/** Starts the launcher as a phone would and checks that it hands over to pvzsequel. */
	static LanuchActivity launch() {
		// setup() runs create, start and resume, so the launcher's start-up work is done before
		// the started intent is read.
		LanuchActivity launcher = Robolectric.buildActivity(LanuchActivity.class).setup().get();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(pvzsequel.class.getName(), next.getComponent().getClassName());
		assertTrue(launcher.isFinishing());
		return launcher;
	}

	@Test
	public void manifestApplicationLoadsTheBillingPluginLibrary() throws Exception {
		// Robolectric creates the manifest's application class before the test runs, so the plugin
		// library must already be mapped.
		assertTrue(RuntimeEnvironment.getApplication() instanceof PvzApplication);
		assertTrue(loaded(new File("target/native/libmegjb.so").getAbsolutePath()));
	}

	@Test
	public void launcherWithoutCacheLoadsThePackagedEngine() throws Exception {
		launch();
		assertTrue(loaded(ENGINE_LIB.getAbsolutePath()));
		// With no init.xml there is no cache, so nothing is copied into lib/armeabi.
		assertFalse(new File(resources(), "lib/armeabi/libcocos2dcpp.so").exists());
	}

	@Test
	public void launcherMovesTheStagedEngineIntoTheCacheAndLoadsIt() throws Exception {
		// 1.0.30 is the cut-off kept by the next test, so this cache survives and the staged
		// library gets used.
		write(new File(resources(), "init.xml"), initXml("1.0.30"));
		File staged = new File(resources(), "libs/libcocos2dcpp.so");
		write(staged, Files.readAllBytes(ENGINE_LIB.toPath()));
		launch();
		File cached = new File(resources(), "lib/armeabi/libcocos2dcpp.so");
		// The staged file must be moved, not copied.
		assertFalse(staged.exists());
		assertTrue(cached.exists());
		assertTrue(loaded(cached.getAbsolutePath()));
	}

	@Test
	public void cacheIsClearedUnlessItsVersionIsAtLeastThePackagedOne() throws Exception {
		File marker = new File(resources(), "marker");
		// Each pair is a cache version (null means no init.xml) and the marker's expected fate.
		// 1.1.0 is kept although its last part 0 is below 30, so versions compare part by part
		// from the left.
		String[][] cases = { { "1.0.29", "cleared" }, { null, "cleared" }, { "1.0.31", "kept" }, { "1.1.0", "kept" },
				{ "1.0.30", "kept" } };
		for (String[] c : cases) {
			// The marker is recreated each round because a clearing round deletes it. init.xml is
			// deleted so the null case really has none.
			write(marker, new byte[1]);
			new File(resources(), "init.xml").delete();
			if (c[0] != null) {
				write(new File(resources(), "init.xml"), initXml(c[0]));
			}
			launch();
			// The version string is the assertion message, naming the failing case.
			assertEquals(c[0], c[1].equals("kept"), marker.exists());
		}
	}

	@Test
	public void unzippedEngineIsLoadedByTheLauncherHandler() throws Exception {
		LanuchActivity launcher = launch();
		File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "game.apk");
		// Only the assets/ and lib/ entries are expected to be extracted; res/other.png must be
		// skipped.
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("assets/init.xml"));
		zip.write(initXml("1.0.30"));
		zip.putNextEntry(new ZipEntry("res/other.png"));
		zip.write(new byte[3]);
		zip.putNextEntry(new ZipEntry("lib/armeabi/libcocos2dcpp.so"));
		zip.write(Files.readAllBytes(ENGINE_LIB.toPath()));
		zip.close();

		resources().mkdirs();
		// The handler is reached through the static s_Instance, so it is set before the thread
		// starts. After the handover it is expected back at null.
		LanuchActivity.s_Instance = launcher;
		launcher.m_unzipApk = new UnzipAPK(launcher, apk.getPath(), resources().getPath() + "/");
		launcher.m_unzipApk.start();
		// join waits for extraction. idle then runs what the thread posted to the main looper,
		// where the library is loaded and pvzsequel started.
		launcher.m_unzipApk.join();
		shadowOf(Looper.getMainLooper()).idle();

		File lib = new File(resources(), "lib/armeabi/libcocos2dcpp.so");
		assertTrue(new File(resources(), "assets/init.xml").exists());
		assertFalse(new File(resources(), "res/other.png").exists());
		assertTrue(loaded(lib.getAbsolutePath()));
		assertEquals(pvzsequel.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		assertNull(LanuchActivity.s_Instance);
	}
}
