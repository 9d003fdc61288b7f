/*
 * Checks the home banner. It shows three items and advances by itself one step within each 4.5
 * seconds of idled looper time, wrapping back to the first. Each item opens its own target when
 * tapped, and the circle indicator follows the selection. A second test checks that spreading two
 * fingers on the web page raises its text size from NORMAL to LARGER.
 */
package com.evvovio.companyshow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evvovio.companyshow.bean.BaseBean;
import com.evvovio.companyshow.ui.ArticleDetailActivity;
import com.evvovio.companyshow.ui.BrowserSettings;
import com.evvovio.companyshow.ui.ShowWebViewActivity;
import com.evvovio.companyshow.view.circleflow.CircleFlowIndicator;
import com.evvovio.companyshow.view.circleflow.ViewFlow;
import com.evvovio.cshlbely.R;
import com.evvovio.stub.CompanyServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Native graphics make drawing into a Bitmap produce real pixels, which activeCircle reads.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerTest extends AppTestBase {

	@Test
	public void slideshowAdvancesByItselfAndATapOpensTheBanner() throws Exception {
		Activity home = launchToHome();
		ViewFlow flow = home.findViewById(R.id.viewflow);
		CircleFlowIndicator indicator = home.findViewById(R.id.viewflowindic);
		assertEquals(0, flow.getSelectedItemPosition());
		assertEquals(0, activeCircle(indicator));

		flow.getSelectedView().performClick();
		Intent article = nextIntent();
		assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
		// The first banner opens an article whose detail bean has id 1001.
		assertEquals("1001", ((BaseBean) article.getSerializableExtra("detail")).getId());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
		assertEquals(1, flow.getSelectedItemPosition());
		assertEquals(1, activeCircle(indicator));
		flow.getSelectedView().performClick();
		ShowWebViewActivity web = next();
		// The second banner opens a web page instead of an article.
		assertEquals(CompanyServer.BASE + "/page/site.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
		assertEquals(2, flow.getSelectedItemPosition());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
		// After the third item the slideshow wraps to the first.
		assertEquals(0, flow.getSelectedItemPosition());
		assertEquals(0, activeCircle(indicator));
	}

	/** The index of the circle drawn opaque (the active one); the others are translucent. */
	private static int activeCircle(CircleFlowIndicator indicator) {
		Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
		indicator.draw(new Canvas(bitmap));
		// Assumes the indicator draws three circles of radius 4, 12 px apart, centred horizontally
		// at the top padding. With width 100, left is (100 - 24) / 2 = 38, and the sampled centres
		// are x = 38, 50 and 62. The alpha byte is 0xFF only on the active circle; -1 means none
		// was opaque.
		float radius = 4, separation = 12;
		float left = (indicator.getWidth() - 2 * separation) / 2;
		int y = (int) (indicator.getPaddingTop() + radius);
		for (int i = 0; i < 3; i++) {
			if ((bitmap.getPixel((int) (left + i * separation), y) >>> 24) == 0xFF) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void widerPinchEnlargesTheWebText() {
		// The setting is static, so it is reset to keep earlier tests from changing the starting
		// size.
		BrowserSettings.textSize = WebSettings.TextSize.NORMAL;
		Intent intent = new Intent(app(), ShowWebViewActivity.class).putExtra("http_url", CompanyServer.BASE + "/page/site.html");
		ShowWebViewActivity web = Robolectric.buildActivity(ShowWebViewActivity.class, intent).setup().get();
		WebView view = web.findViewById(R.id.web_view);
		// The fingers go down 60 px apart and lift 200 px apart, so the gesture reads as a spread.
		view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_2_DOWN, 60));
		view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_2_UP, 200));
		view.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 200, 1));
		assertEquals(WebSettings.TextSize.LARGER, view.getSettings().getTextSize());
	}

	private static MotionEvent twoFingers(int action, float distance) {
		return fingers(action, distance, 2);
	}

	private static MotionEvent fingers(int action, float distance, int count) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// Pointer i sits at x = 100 + i * distance on y = 200; for distance 60 that is x = 100
			// and x = 160.
			coords[i].x = 100 + i * distance;
			coords[i].y = 200;
		}
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
