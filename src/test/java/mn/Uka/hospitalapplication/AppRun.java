package mn.Uka.hospitalapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import hospitalserver.HospitalServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Runs the app as a phone does: permissions granted at install, screens handed on by intents. */
final class AppRun {

	private AppRun() {
	}

	static void install() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				"android.permission.INTERNET", "android.permission.CALL_PHONE",
				"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
				"android.permission.READ_EXTERNAL_STORAGE");
	}

	/** The server replacement on the port that R.string.server_address names. */
	static HospitalServer startServer() throws Exception {
		String address = RuntimeEnvironment.getApplication().getString(R.string.server_address);
		HospitalServer server = new HospitalServer(java.net.URI.create(address).getPort(),
				new File("stubs/server/data"));
		server.start();
		return server;
	}

	/** A server on the same port that answers every request with an empty body. */
	static HttpServer startBlankServer() throws Exception {
		String address = RuntimeEnvironment.getApplication().getString(R.string.server_address);
		HttpServer blank = HttpServer.create(new InetSocketAddress("localhost", java.net.URI.create(address).getPort()), 0);
		blank.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		blank.start();
		return blank;
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The screen that {@code from} started last, built from the intent it started it with. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return start(cls, intent);
	}

	/** Lets every AsyncTask started so far finish, then runs their onPostExecute. */
	static void finishTasks() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		if (!done.await(20, TimeUnit.SECONDS))
			throw new AssertionError("tasks still running");
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
