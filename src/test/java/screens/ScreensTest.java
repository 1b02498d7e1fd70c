/*
 * Base for the screen tests. Each test class gets one local theme server. Each test gets a device
 * state with the server url stored in preferences, media permissions granted and the network
 * marked online. Subclasses build activities with Robolectric and use waitFor so background jobs
 * can post back to the main looper, and nextStarted to read where a screen went. deadUrl gives an
 * address that refuses connections, and shot saves screenshots when a target-screens folder
 * exists.
 */
package screens;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import permission.MediaPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import server.ThemeServer;
import storage.FileUtils;

/** The device and the theme server stand-in that the screens' jobs run against. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ScreensTest {
	protected static ThemeServer server;
	protected static String base;
	protected Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ThemeServer();
		// start(0) asks for any free port and returns the bound one, which goes into base.
		base = "http://127.0.0.1:" + server.start(0) + "/";
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	@Before
	public void device() {
		app = RuntimeEnvironment.getApplication();
		// Robolectric gives each test new external storage; the app's folder (and FileProvider's root) is fixed once.
		ShadowEnvironment.setExternalStorageDirectory(FileUtils.appDirectory.getParentFile().toPath());
		// The app reads its server address from the server_url preference. commit writes the value
		// before any activity is built.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", base).commit();
		shadowOf(app).grantPermissions(MediaPermissions.permissions());
		online(true);
	}

	/**
	 * Replaces the active network's capabilities. Without NET_CAPABILITY_VALIDATED the screens
	 * treat the device as offline. Tests may call this mid-test, as the retry test does.
	 */
	protected void online(boolean on) {
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
		if (on) {
			shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
		}
		shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
	}

	/** Runs the main looper until the condition holds (background tasks post their results to it). */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Runs at most 400 rounds. Each round advances the looper 20 ms and sleeps 20 ms of real
		// time, about 8 s in all, so background threads get wall time and the results they post
		// get run.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		// A final idle runs work posted during the last round. The assertion fails with "timed
		// out" if the condition is still false.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		Assert.assertTrue("timed out", condition.getAsBoolean());
	}

	/** An address on this machine where nothing listens. */
	protected static String deadUrl() throws IOException {
		// Binds a free loopback port and closes it on return, so nothing listens there and
		// connections to it are refused.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return "http://127.0.0.1:" + socket.getLocalPort() + "/";
		}
	}

	protected Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** Renders the window to target-screens/NAME.png when that folder is there (left out of git). */
	protected static void shot(View decor, String name) throws Exception {
		File dir = new File("target-screens");
		if (!dir.isDirectory()) {
			return;
		}
		// Uses 480 by 800 when the root view has not been laid out and reports zero size.
		int w = decor.getRootView().getWidth() > 0 ? decor.getRootView().getWidth() : 480;
		int h = decor.getRootView().getHeight() > 0 ? decor.getRootView().getHeight() : 800;
		// Measuring and laying out with exact sizes comes before draw, or the views would draw at
		// size zero.
		decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	protected static void shot(Activity activity, String name) throws Exception {
		shot(activity.getWindow().getDecorView(), name);
	}
}
