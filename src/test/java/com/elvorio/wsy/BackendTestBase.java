/*
 * Each test gets a fresh temporary folder and a BackendServer serving from it. The JVM's HTTP
 * proxy properties send the app's plain http requests to the server's port, and both the server
 * and the properties are undone after the test.
 */
package com.elvorio.wsy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.selrivo.backend.BackendServer;

// Starts the backend replacement on a data folder that the test fills, and points the app at it.
public abstract class BackendTestBase {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	protected BackendServer backend;

	@Before
	public void startBackend() throws IOException {
		backend = new BackendServer(data.getRoot());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(backend.getPort()));
	}

	@After
	public void stopBackend() {
		backend.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	protected File dataFile(String path) throws IOException {
		File file = new File(data.getRoot(), path);
		// Only the parent folders are made; the caller writes the file.
		Files.createDirectories(file.getParentFile().toPath());
		return file;
	}

	// Runs the main looper until the condition holds, for 10 s at most.
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
			// idle runs what has been posted to the main looper, where the network answer's
			// message lands, so the condition can change between checks.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The condition is checked once more after the loop, so a timeout fails the test with
		// "timed out".
		assertTrue("timed out", condition.getAsBoolean());
	}
}
