/*
 * Checks the push-message service: launching the app starts BootMsgService, and a poll turns the
 * server's three messages into notifications and stored ids. A second poll adds none, and a
 * destroyed service posts nothing. It also checks where each notification's intent leads and that
 * the message list deletes a row. Notifications are read from Robolectric's shadow
 * NotificationManager.
 */
package com.evvovio.companyshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.evvovio.companyshow.bean.BaseBean;
import com.evvovio.companyshow.db.MyServerDBHelper;
import com.evvovio.companyshow.service.BootMsgService;
import com.evvovio.companyshow.ui.ArticleDetailActivity;
import com.evvovio.companyshow.ui.NotificationActivity;
import com.evvovio.companyshow.ui.ShowWebViewActivity;
import com.evvovio.cshlbely.R;
import com.evvovio.stub.CompanyServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class PushTest extends AppTestBase {

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** The service as the app starts it: one poll of the push-message URL. */
	private void poll() {
		// Builds the service and calls create and then startCommand, the order the system uses.
		Robolectric.buildService(BootMsgService.class).create().startCommand(0, 1);
		// await is given a predicate that turns true only after four seconds, so the test waits
		// that long while the service works. The result of await is ignored.
		long until = System.currentTimeMillis() + 4000;
		await(() -> System.currentTimeMillis() > until);
	}

	@Test
	public void launchStartsTheServiceWhichStoresAndNotifiesNewMessagesOnce() throws Exception {
		launchToHome();
		assertEquals(BootMsgService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		poll();
		// The server's push list yields three notifications and three stored message ids.
		assertEquals(3, notifications().size());
		assertEquals(3, MyServerDBHelper.getInstance(app()).getAddMsgIds().size());
		// A second poll finds the same messages already stored, so the count stays at three.
		poll();
		assertEquals(3, notifications().size());
	}

	@Test
	public void aDestroyedServicePollsNoMore() throws Exception {
		launchToHome();
		// destroy follows startCommand at once. After the same four-second wait, no notification
		// has been posted.
		Robolectric.buildService(BootMsgService.class).create().startCommand(0, 1).destroy();
		long until = System.currentTimeMillis() + 4000;
		await(() -> System.currentTimeMillis() > until);
		assertEquals(0, notifications().size());
	}

	@Test
	public void notificationsOpenTheArticleOrTheWebPage() throws Exception {
		launchToHome();
		poll();
		// each notification opens its own message: the two articles and the web page
		Map<String, Intent> opens = new HashMap<>();
		// An article's saved intent carries a BaseBean under "detail" and is keyed by its id. An
		// intent without it is keyed "web".
		for (Notification notification : notifications()) {
			Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
			BaseBean detail = (BaseBean) intent.getSerializableExtra("detail");
			opens.put(detail == null ? "web" : detail.getId(), intent);
		}
		assertEquals(new HashSet<>(Arrays.asList("1001", "1002", "web")), opens.keySet());
		Intent local = opens.get("1001");
		Intent web = opens.get("web");
		// Opening article 1001 loads its body text into the detail WebView through
		// loadDataWithBaseURL.
		ArticleDetailActivity article = follow(local);
		assertTrue(await(() -> {
			WebView view = article.findViewById(R.id.article_detail_wv);
			return shadowOf(view).getLastLoadDataWithBaseURL() != null
					&& shadowOf(view).getLastLoadDataWithBaseURL().data.contains("长风科技新闻正文1。");
		}));
		// The web message opens ShowWebViewActivity with the page's absolute URL on the stub
		// server in http_url.
		assertEquals(ShowWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(CompanyServer.BASE + "/page/site.html", web.getStringExtra("http_url"));
	}

	@Test
	public void messageListShowsStoredMessagesAndDeletesOne() throws Exception {
		launchToHome();
		poll();
		NotificationActivity list = follow(new Intent(app(), NotificationActivity.class));
		assertTrue(texts(list).contains("新品发布会即将召开"));
		assertTrue(texts(list).contains("公司官网全新改版"));
		ListView messages = list.findViewById(R.id.notification_list);
		// The delete button on the first row opens a confirmation dialog, and the test clicks its
		// negative button.
		messages.getChildAt(0).findViewById(R.id.notification_btn_delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Running the main looper, then 100 ms more, lets the delete and the new screen go
		// through. The old list finishes and a new NotificationActivity shows the two remaining
		// rows.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		NotificationActivity rest = next();
		assertTrue(list.isFinishing());
		assertEquals(2, ((ListView) rest.findViewById(R.id.notification_list)).getAdapter().getCount());
		assertTrue(texts(rest).contains("公司官网全新改版"));
	}
}
