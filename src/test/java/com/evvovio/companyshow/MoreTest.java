/*
 * Drives the screens reached from the home screen's grid and from the "更多" menu against the stub
 * company server: branch list and maps, the contact page, the menu rows and push switch, the about
 * text, a guestbook message, feedback and the version check. Grid taps go through tap, which
 * reuses one launched home screen per test. Screens opened directly are started with follow after
 * launchToHome. Several tests first change the server's data with setBranchCount or setVersion, so
 * the app answers with a different screen, toast or dialog.
 */
package com.evvovio.companyshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.evvovio.companyshow.service.BootMsgService;
import com.evvovio.companyshow.ui.AboutUsActivity;
import com.evvovio.companyshow.ui.AutoListViewActivity;
import com.evvovio.companyshow.ui.ContactUsActivity;
import com.evvovio.companyshow.ui.FeedBackActivity;
import com.evvovio.companyshow.ui.MoreInfoActivity;
import com.evvovio.companyshow.ui.NavMapActivity;
import com.evvovio.companyshow.ui.NotificationActivity;
import com.evvovio.companyshow.ui.SendLeaveMsgActivity;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.cshlbely.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MoreTest extends AppTestBase {

	/**
	 * The home screen launched by the first tap of a test. JUnit builds a new instance for each
	 * test, so it is null at the start of every test.
	 */
	private Activity home;

	/**
	 * Clicks the grid item numbered category, passing the number as both position and id, and
	 * returns the activity that click started. The home screen is launched only on the first call,
	 * so later taps in the same test click the same grid.
	 */
	private <T extends Activity> T tap(int category) throws Exception {
		if (home == null) {
			home = launchToHome();
		}
		((GridView) home.findViewById(R.id.gridView)).performItemClick(null, category, category);
		return next();
	}

	@Test
	public void mapShowsOneBranchOrAllBranches() throws Exception {
		// Grid item 6 is the branches entry. With the starting data the app lists the branches,
		// and the test waits for both rows to load.
		AutoListViewActivity branches = tap(6);
		assertTrue(await(() -> branches.uilist.size() == 2));
		((ListView) branches.findViewById(R.id.listview)).performItemClick(null, 1, 1);
		// Row 1 opens a map for that one branch with one marker. E6 values are micro-degrees, so
		// the centre 31235000, 121507000 is 31.235 N, 121.507 E (31235000 / 1,000,000 = 31.235).
		NavMapActivity one = next();
		MapView map = one.findViewById(R.id.bmapsView);
		assertEquals(1, map.getOverlays().size());
		assertEquals(31235000, map.getController().getCenter().getLatitudeE6());
		assertEquals(121507000, map.getController().getCenter().getLongitudeE6());
		assertEquals("长风科技上海分公司", one.getTitle().toString());
		assertNotNull(BaseApplication.getInstance().getAppMap());

		// Grid item 7 maps every branch. The markers arrive after the data loads, hence the wait,
		// and they keep the server's order.
		NavMapActivity all = tap(7);
		MapView allMap = all.findViewById(R.id.bmapsView);
		assertTrue(await(() -> allMap.getOverlays().size() == 2));
		assertEquals("长风科技北京总部", allMap.getOverlays().get(0).getTitle());

		// With no branches, the same item shows the no-result toast instead of a map.
		server.setBranchCount(0);
		tap(7);
		assertTrue(await(() -> app().getString(R.string.toast_noresult).equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void oneBranchIsShownAsContactUs() throws Exception {
		// With exactly one branch, item 6 skips the list and opens ContactUsActivity showing that
		// branch's name, phone and address.
		server.setBranchCount(1);
		ContactUsActivity contact = tap(6);
		assertTrue(await(() -> texts(contact).contains("长风科技北京总部")));
		assertTrue(texts(contact).contains("010-88886666"));
		assertTrue(texts(contact).contains("北京市海淀区中关村大街1号"));
	}

	@Test
	public void moreMenuRowsReachTheirScreens() throws Exception {
		// Item 8 is the more menu, which shows its title and the version name 1.0.
		MoreInfoActivity more = tap(8);
		assertTrue(texts(more).contains("更多"));
		assertTrue(texts(more).contains("1.0"));
		// rows and screens are paired by index: clicking rows[i] must start screens[i], which is
		// read from the next started intent.
		int[] rows = { R.id.more_about, R.id.more_msg_book, R.id.more_feedback, R.id.more_notification };
		Class<?>[] screens = { AboutUsActivity.class, SendLeaveMsgActivity.class, FeedBackActivity.class, NotificationActivity.class };
		for (int i = 0; i < rows.length; i++) {
			more.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), nextIntent().getComponent().getClassName());
		}
		// The push switch starts checked. Unchecking it stores notification=1 in the appsetting
		// preferences and stops BootMsgService; checking it again stores 0.
		CheckBox push = more.findViewById(R.id.more_pushset);
		assertTrue(push.isChecked());
		push.performClick();
		// The getInt defaults (0 here, 1 below) are the opposite of the expected values, so a
		// missing key fails the assertion.
		assertEquals(1, app().getSharedPreferences("appsetting", 0).getInt("notification", 0));
		assertEquals(BootMsgService.class.getName(), shadowOf(more).getNextStoppedService().getComponent().getClassName());
		push.performClick();
		assertEquals(0, app().getSharedPreferences("appsetting", 0).getInt("notification", 1));
	}

	@Test
	public void aboutUsShowsTheCompanyText() throws Exception {
		// The about screen is opened straight from an intent once the home screen has started the
		// app.
		launchToHome();
		AboutUsActivity about = follow(new Intent(app(), AboutUsActivity.class));
		assertTrue(await(() -> texts(about).toString().contains("长风科技有限公司成立于2008年，专注于企业移动展示与信息化服务。")));
	}

	@Test
	public void leftMessageNeedsTitleContentAndNameThenShowsInTheGuestbook() throws Exception {
		launchToHome();
		SendLeaveMsgActivity send = follow(new Intent(app(), SendLeaveMsgActivity.class));
		// Each submit with a field missing shows that field's toast, in the order title, content,
		// name. Filling one field moves the check on to the next.
		send.findViewById(R.id.msg_submit).performClick();
		assertEquals(app().getString(R.string.title_canot_null), ShadowToast.getTextOfLatestToast());
		((EditText) send.findViewById(R.id.title)).setText("售后咨询");
		send.findViewById(R.id.msg_submit).performClick();
		assertEquals(app().getString(R.string.content_canot_null), ShadowToast.getTextOfLatestToast());
		((EditText) send.findViewById(R.id.content)).setText("展示屏保修几年？");
		send.findViewById(R.id.msg_submit).performClick();
		assertEquals(app().getString(R.string.name_canot_null), ShadowToast.getTextOfLatestToast());
		((EditText) send.findViewById(R.id.name)).setText("赵先生");
		send.findViewById(R.id.msg_submit).performClick();
		// A complete submit finishes the screen once the request succeeds, and then the success
		// toast is shown.
		assertTrue(await(send::isFinishing));
		assertEquals(app().getString(R.string.the_ruquest_success), ShadowToast.getTextOfLatestToast());

		// launchToHome above did not set home, so this tap launches the home screen again. The
		// guestbook at item 5 then lists the new message with its name.
		AutoListViewActivity book = tap(5);
		assertTrue(await(() -> texts(book).contains("展示屏保修几年？")));
		assertTrue(texts(book).contains("赵先生"));
	}

	@Test
	public void feedbackNeedsContentAndNameThenReachesTheServer() throws Exception {
		launchToHome();
		FeedBackActivity feedback = follow(new Intent(app(), FeedBackActivity.class));
		// Feedback has no title field, so the checks run content first, then name.
		feedback.findViewById(R.id.msg_submit).performClick();
		assertEquals(app().getString(R.string.content_canot_null), ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.content)).setText("界面清晰");
		feedback.findViewById(R.id.msg_submit).performClick();
		assertEquals(app().getString(R.string.name_canot_null), ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.name)).setText("钱女士");
		feedback.findViewById(R.id.msg_submit).performClick();
		assertTrue(await(feedback::isFinishing));
		// The first entry the server recorded carries the posted message text.
		assertEquals("界面清晰", server.feedback.get(0).get("msg"));
	}

	@Test
	public void checkVersionSaysNewestOrOffersTheUpdate() throws Exception {
		MoreInfoActivity more = tap(8);
		// At the server's starting version, the check only toasts that this is the newest.
		more.findViewById(R.id.more_ver).performClick();
		assertTrue(await(() -> app().getString(R.string.now_the_newest).equals(ShadowToast.getTextOfLatestToast())));

		// A higher version makes the app show an AlertDialog with the update's description.
		server.setVersion(2);
		more.findViewById(R.id.more_ver).performClick();
		assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
		AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(notice).getMessage().toString().contains("修复已知问题"));
		assertEquals(View.VISIBLE, notice.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility()); // not a must: "later"
		// Accepting the update starts a VIEW intent with the APK MIME type, and the more screen
		// stays open.
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent install = nextIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertFalse(more.isFinishing());
	}
}
