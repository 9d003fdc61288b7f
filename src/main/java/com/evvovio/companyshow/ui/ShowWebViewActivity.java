/*
 * Shows the page named by the launching intent's "http_url" extra in a WebView, with JavaScript,
 * zoom and a cache-first load mode set up each time the activity starts. A touch listener on the
 * WebView turns a two-finger pinch into a step change of the shared BrowserSettings.textSize and
 * then calls BrowserSettings.getInstance().update(). onStart registers this WebView's settings
 * with BrowserSettings as an observer. The activity joins BaseApplication's queue under
 * activityTag in initControl and leaves it when the back arrow or back key finishes it.
 */
package com.evvovio.companyshow.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.FloatMath;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.companyshow.util.DBGrobalVars;
import com.evvovio.companyshow.util.Utils;
import com.evvovio.cshlbely.R;

public class ShowWebViewActivity extends Activity {

	private WebView webView;
	private TextView title;
	private ImageView go_back;
	private String myThemeFilePath;
	/**
	 * Finger distance recorded when the second pointer goes down; 0 means no pinch is being
	 * tracked.
	 */
	private float onTouch_length = 0;
	/**
	 * Replaced in initControl by the intent's http_url extra.
	 */
	private String showUrl = "http://www.baidu.com";
	private String activityTag = "showwebview";

	private void addOurTheme() {
		Utils.setViewBg(findViewById(R.id.title_bar));
		Utils.setViewBg(findViewById(R.id.show_activity));
		Utils.setViewBg(findViewById(R.id.content_view));
		Utils.setViewBg(findViewById(R.id.article_detail_title));
		Utils.setViewBg(findViewById(R.id.article_detail_time));
		Utils.setViewBg(findViewById(R.id.article_detail_content));
	}

	private void initControl() {
		webView = (WebView) findViewById(R.id.web_view);
		// Expects the launching intent to carry extras holding an http_url string.
		Bundle mBundle = getIntent().getExtras();
		showUrl = mBundle.getString("http_url");
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				BaseApplication.getInstance().minQueneByKey(activityTag);
				finish();
			}
		});
		title = (TextView) findViewById(R.id.show_activity);
		title.setText(R.string.show_webpage);
		// Register under activityTag; both exit paths remove the entry with the same key.
		BaseApplication.getInstance().addQuene(activityTag, this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		myThemeFilePath = BaseApplication.getInstance().getThemeFilePath();
		initControl();
		addOurTheme(); // 设置我们自己的主题背景图
	}

	// 双指缩放手势调整网页字号
	View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			// Second finger down: store the starting distance between the two pointers.
			case MotionEvent.ACTION_POINTER_2_DOWN: {
				onTouch_length = spacing(event);
				break;
			}

			case MotionEvent.ACTION_POINTER_1_UP:
			case MotionEvent.ACTION_POINTER_2_UP: {
				// The start distance exceeds 10 only after a two-finger start was recorded; the
				// change in distance divided by DBGrobalVars.max_length gives a signed ratio.
				if (onTouch_length > 10f) {
					float myLength = (spacing(event) - onTouch_length)
							/ DBGrobalVars.max_length;

					// Map the current shared text size to a level from 0 (SMALLEST) to 4
					// (LARGEST).
					int curLength = 0;
					if (BrowserSettings.textSize == WebSettings.TextSize.SMALLEST) {

					}
					if (BrowserSettings.textSize == WebSettings.TextSize.SMALLER) {
						curLength = 1;
					}
					if (BrowserSettings.textSize == WebSettings.TextSize.NORMAL) {
						curLength = 2;
					}
					if (BrowserSettings.textSize == WebSettings.TextSize.LARGER) {
						curLength = 3;
					}
					if (BrowserSettings.textSize == WebSettings.TextSize.LARGEST) {
						curLength = 4;
					}

					// Shift the level by 1, 2 or 3 per 0.3 band of the ratio, up when the fingers
					// spread and down when they close, and leave it unchanged beyond ±1. For
					// example, NORMAL (2) with a ratio of 0.4 becomes 4, LARGEST; with -0.7 it
					// becomes -1, which is clamped to SMALLEST.
					if ((0 < myLength) && (myLength <= 0.3)) {
						curLength++;
					} else if ((0.3 < myLength) && (myLength <= 0.6)) {
						curLength += 2;
					} else if ((0.6 < myLength) && (myLength <= 1)) {
						curLength += 3;
					} else if ((-0.3 < myLength) && (myLength <= 0)) {
						curLength--;
					} else if ((-0.6 < myLength) && (myLength <= -0.3)) {
						curLength -= 2;
					} else if ((-1 < myLength) && (myLength <= -0.6)) {
						curLength -= 3;
					}

					// Clamp the level back onto the five TextSize values.
					if (curLength < 1) {
						BrowserSettings.textSize = WebSettings.TextSize.SMALLEST;
					} else if (curLength == 1) {
						BrowserSettings.textSize = WebSettings.TextSize.SMALLER;
					} else if (curLength == 2) {
						BrowserSettings.textSize = WebSettings.TextSize.NORMAL;
					} else if (curLength == 3) {
						BrowserSettings.textSize = WebSettings.TextSize.LARGER;
					} else if (curLength > 3) {
						BrowserSettings.textSize = WebSettings.TextSize.LARGEST;
					}
					// Apply the new size; resetting the start distance means the next pinch needs
					// a fresh second-finger-down before it can change the size again.
					BrowserSettings.getInstance().update();
					onTouch_length = 0;
				}
				break;
			}
			}
			// Returning false lets the WebView still handle the event, so scrolling and built-in
			// zoom keep working.
			return false;
		}
	};

	/**
	 * Distance between pointers 0 and 1; if the event has no second pointer, getX(1) throws and
	 * the method returns 0.
	 */
	private float spacing(MotionEvent event) {
		float x = 0;
		float y = 0;
		float dist = 0;
		try {
			x = event.getX(0) - event.getX(1);
			y = event.getY(0) - event.getY(1);
			dist = FloatMath.sqrt(x * x + y * y);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return dist;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is still passed on to the default handling after finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BaseApplication.getInstance().minQueneByKey(activityTag);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The WebView is cleared and reconfigured on every start, so cache, history and form data
		// do not carry over when the activity comes back to the front.
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearFormData();
		webView.clearView(); // 清理缓存

		webView.getSettings().setLoadWithOverviewMode(true); // 按屏幕宽度缩放显示内容
		webView.getSettings().setJavaScriptEnabled(true);

		// The default font size comes from the fontsize preference, or 20 when it is unset.
		SharedPreferences sharedPreferences = getSharedPreferences(
				"setting_fontsize", 20);
		webView.getSettings().setDefaultFontSize(
				sharedPreferences.getInt("fontsize", 20));

		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存:
		webView.getSettings().setSupportZoom(true); // 支持缩放
		webView.getSettings().setBuiltInZoomControls(true);

		// Registers these settings with BrowserSettings, whose update() the pinch listener calls
		// after changing textSize.
		BrowserSettings.getInstance().addObserver(webView.getSettings());
		webView.requestFocus();
		webView.setOnTouchListener(onTouchListener);
		webView.loadUrl(showUrl);
		// Links open in this same WebView; isloadOk is always true, so shouldOverrideUrlLoading
		// reports each load as handled after loading it here.
		webView.setWebViewClient(new WebViewClient() {
			boolean isloadOk = true;

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return isloadOk;
			}
		});

	}
}
