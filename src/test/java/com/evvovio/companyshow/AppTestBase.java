/*
 * Base for the Robolectric tests: before each test it clears the app's singletons and points the
 * HTTP proxy at a freshly started CompanyServer, and after each test it stops that server. Its
 * static helpers let tests give the device storage and network, step the main looper until a
 * condition holds, follow the activities the app starts as the system would, and collect visible
 * texts from a view tree.
 */
package com.evvovio.companyshow;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvovio.companyshow.db.MyServerDBHelper;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.stub.CompanyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the company-server stand-in and gives the device what a user's phone has. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected CompanyServer server;

	@Before
	public void startSite() throws Exception {
		// Clearing these static fields makes each test build its application and database helpers
		// anew instead of reusing state from the previous test.
		ReflectionHelpers.setStaticField(BaseApplication.class, "instance", null);
		ReflectionHelpers.setStaticField(MyServerDBHelper.class, "uniqueInstance", null);
		ReflectionHelpers.setStaticField(MyServerDBHelper.class, "dbInstance", null);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(CompanyServer.PORT));
		server = CompanyServer.start();
	}

	@After
	public void stopSite() {
		server.stop();
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** An SD card and a connected network, as a user's phone has. */
	public static void givePhone() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
	}

	/** Idles the main looper until the condition holds, within 20 seconds. */
	public static boolean await(BooleanSupplier condition) {
		// Each round idles the main looper, so callbacks posted there run before the check;
		// between rounds it sleeps 20 ms. False means 20 seconds passed without the condition
		// holding.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return false;
	}

	/** Waits for the next activity the app starts and starts it as the system would. */
	public static Intent nextIntent() {
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda keep the intent it dequeued;
		// getNextStartedActivity removes it, so it must not be lost between polls.
		await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertNotNull("no activity was started", next[0]);
		return next[0];
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup() drives the activity through create, start and resume, like a real launch.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static <T extends Activity> T next() throws ClassNotFoundException {
		return follow(nextIntent());
	}

	/** Starts the launcher activity and follows the app to its home screen. */
	public static Activity launchToHome() throws ClassNotFoundException {
		givePhone();
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		// The launcher activity itself is discarded; the home screen is whichever activity it
		// starts next.
		follow(launch);
		return next();
	}

	/** The texts of the visible TextViews under a view, in order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		// Views that are not VISIBLE are skipped along with their whole subtree, and TextViews
		// with empty text add nothing; the walk is depth first, so the order follows the layout.
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}

	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}
}
