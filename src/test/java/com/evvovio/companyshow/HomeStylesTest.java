/*
 * Checks which home screen each server layout style opens, the parallel_graph and bottom-bar
 * homes, and the launch flow: the update download and the dialogs for missing storage, missing
 * network and failed requests. The home helper sets the style and category count on CompanyServer
 * before launching, so each test configures the server first. Tests that need a second launch stop
 * and restart the site to reset the app's singletons.
 */
package com.evvovio.companyshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evvovio.companyshow.ui.AutoListViewActivity;
import com.evvovio.companyshow.ui.ColumnListActivity;
import com.evvovio.companyshow.ui.CubeColorViewActivity;
import com.evvovio.companyshow.ui.CubeImageViewActivity;
import com.evvovio.companyshow.ui.FirstListActivity;
import com.evvovio.companyshow.ui.FloatGridViewActivity;
import com.evvovio.companyshow.ui.FullScreenGridViewActivity;
import com.evvovio.companyshow.ui.FirstPageActivity;
import com.evvovio.companyshow.ui.MainTabHostActivity;
import com.evvovio.companyshow.ui.NewsListActivity;
import com.evvovio.companyshow.ui.OrdinaryGridViewActivity;
import com.evvovio.companyshow.ui.OrdinaryListActivity;
import com.evvovio.companyshow.ui.SplashActivity;
import com.evvovio.companyshow.ui.VerticalGridViewActivity;
import com.evvovio.companyshow.ui.win.Window8Cube11Activity;
import com.evvovio.companyshow.ui.win.Window8Cube6Activity;
import com.evvovio.companyshow.ui.win.Window8Cube9Activity;
import com.evvovio.cshlbely.R;
import com.evvovio.stub.CompanyServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class HomeStylesTest extends AppTestBase {

	private Activity home(String style, int categories, Class<? extends Activity> screen) throws Exception {
		server.setLayoutStyle(style);
		// The category count matters for styles such as win8_fixed_num_home, which pick a screen
		// by it.
		server.setHomeCount(categories);
		Activity home = launchToHome();
		assertEquals(screen, home.getClass());
		// The home screen has loaded once the category text appears.
		assertTrue(await(() -> texts(home).contains("公司新闻")));
		return home;
	}

	@Test
	public void floatSquare() throws Exception {
		home("float_square", 9, FloatGridViewActivity.class);
	}

	@Test
	public void fullscreenTable() throws Exception {
		Activity home = home("fullscreen_table", 9, FullScreenGridViewActivity.class);
		assertEquals(0xFF0D47A1, ((ColorDrawable) home.findViewById(R.id.title_bar).getBackground()).getColor());
	}

	@Test
	public void imageCube() throws Exception {
		home("image_cube", 7, CubeImageViewActivity.class);
	}

	@Test
	public void customCube() throws Exception {
		home("custom_cube", 9, CubeColorViewActivity.class);
	}

	@Test
	public void verticalTable() throws Exception {
		home("vertical_table", 10, VerticalGridViewActivity.class);
	}

	@Test
	public void columnListview() throws Exception {
		home("column_listview", 9, OrdinaryListActivity.class);
	}

	@Test
	public void newsListview() throws Exception {
		home("news_listview", 9, NewsListActivity.class);
	}

	@Test
	public void win8HomeFollowsTheCategoryCount() throws Exception {
		// with no categories loaded the win8 homes close instead of failing
		for (Class<? extends Activity> screen : new Class[] { Window8Cube6Activity.class, Window8Cube11Activity.class }) {
			// Built directly with no categories loaded, these screens finish instead of failing.
			assertTrue(Robolectric.buildActivity(screen).setup().get().isFinishing());
		}
		home("win8_fixed_num_home", 6, Window8Cube6Activity.class);
		// Stopping and starting again clears the app singletons and gives a fresh server, so the
		// next launch reads the new count.
		stopSite();
		startSite();
		home("win8_fixed_num_home", 9, Window8Cube9Activity.class);
		stopSite();
		startSite();
		home("win8_fixed_num_home", 11, Window8Cube11Activity.class);
	}

	@Test
	public void parallelGraphListsCategoriesInAlternatingRowsAndAsksBeforeExit() throws Exception {
		Activity home = home("parallel_graph", 9, ColumnListActivity.class);
		ListView list = home.findViewById(R.id.list_view);
		// Row 1 opens the list screen of bean type 1.
		list.performItemClick(null, 1, 1);
		Intent news = nextIntent();
		assertEquals(AutoListViewActivity.class.getName(), news.getComponent().getClassName());
		assertEquals(1, news.getIntExtra("item_bean_type", -1));
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back only shows a toast; the second one finishes the home screen.
		assertEquals("再点一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}

	@Test
	public void gridviewNavHomeOpensNavCategoriesFromItsBottomBar() throws Exception {
		Activity home = home("gridview_nav_home", 9, MainTabHostActivity.class);
		LinearLayout bar = home.findViewById(R.id.buttom_bar);
		// The bar holds three nav entries, and the middle one carries the guest-book label.
		assertEquals(3, bar.getChildCount());
		assertEquals("留言", texts(bar.getChildAt(1)).get(0));
		bar.getChildAt(1).performClick();
		AutoListViewActivity book = next();
		// Pages opened from the bar are marked with comefrom set to true.
		assertTrue(book.getIntent().getBooleanExtra("comefrom", false));
		assertTrue(await(() -> texts(book).contains("合作意向")));
	}

	@Test
	public void unroutedHomesOpenByIntent() throws Exception {
		// Launching first loads the app's data; these homes are then built directly because no
		// style routes to them.
		launchToHome();
		for (Class<? extends Activity> screen : new Class[] { FirstListActivity.class, OrdinaryGridViewActivity.class }) {
			Activity home = Robolectric.buildActivity(screen).setup().get();
			assertTrue(await(() -> texts(home).contains("走进我们")));
		}
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		// With version 2 on the server, the launch downloads the apk and starts the installer with
		// that file instead of the home screen.
		server.setVersion(2);
		givePhone();
		follow(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
		Intent install = nextIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The saved file holds exactly the bytes the server serves.
		assertEquals("companyshow apk, version 2", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
	}

	private String launchDialogTitle() throws Exception {
		// Reset so that a dialog from an earlier launch cannot satisfy the wait.
		ShadowDialog.reset();
		follow(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
		assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString();
	}

	@Test
	public void missingSdCardShowsItsDialog() throws Exception {
		// Without givePhone the device has no mounted external storage, so the launch stops at the
		// SD-card dialog.
		assertEquals(app().getString(R.string.dialog_sdcardexist_title), launchDialogTitle());
	}

	@Test
	public void missingNetworkShowsItsDialogAndTheLaunchGoesOnOnceItIsSetUp() throws Exception {
		givePhone();
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both Wi-Fi and mobile report disconnected.
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0,
					true, NetworkInfo.State.DISCONNECTED));
		}
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app().getString(R.string.dialog_network_unconnected_title), shadowOf(dialog).getTitle().toString());
		// The positive button opens Wi-Fi settings.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, nextIntent().getAction());
		givePhone();
		// Once the network is up, pausing and resuming the splash lets the launch go on to
		// FirstPageActivity.
		splash.pause().resume();
		assertEquals(FirstPageActivity.class.getName(), nextIntent().getComponent().getClassName());
	}

	@Test
	public void failingServerShowsTheRequestFailDialog() throws Exception {
		givePhone();
		server.stop();
		assertEquals(app().getString(R.string.dialog_request_fail_title), launchDialogTitle());
		// Restarted so that stopSite in @After has a server to stop.
		server = CompanyServer.start();
	}

	@Test
	public void failingSkinOrApkDownloadShowsTheRequestFailDialog() throws Exception {
		givePhone();
		// A missing skin archive fails the launch with the request-fail dialog, and so does a
		// missing apk once a newer version is offered.
		server.removeFile("/theme/skin.zip");
		assertEquals(app().getString(R.string.dialog_request_fail_title), launchDialogTitle());
		server.setVersion(2);
		server.removeFile("/download/companyshow.apk");
		assertEquals(app().getString(R.string.dialog_request_fail_title), launchDialogTitle());
	}
}
