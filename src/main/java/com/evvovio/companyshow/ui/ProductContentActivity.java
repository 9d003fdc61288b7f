/*
 * Shows the detail page for an article, goods or style item passed in through the launching
 * Intent. onCreate reads the extras first, then binds the views and fills the header from
 * whichever bean was passed, and finally loads the body in one of two ways. With data_load_type 1
 * it requests the detail from the server and renders the reply in onSucess; with 2 it renders the
 * Intent's own "content" extra at once. Every exit path removes the activity from the application
 * queue under activityTag before calling finish: back key, back button, request error or empty
 * content.
 */
package com.evvovio.companyshow.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.companyshow.bean.Document;
import com.evvovio.companyshow.bean.GoodsBean;
import com.evvovio.companyshow.bean.net.entity.DocCustomInfo;
import com.evvovio.companyshow.bean.net.entity.DocumentInfo;
import com.evvovio.companyshow.bean.net.entity.GoodsInfo;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.companyshow.util.DBGrobalVars;
import com.evvovio.companyshow.util.Utils;
import com.evvovio.companyshow.view.AlwaysMarqueeTextView;
import com.evvovio.companyshow.view.image.SmartImageView;
import com.evvovio.cshlbely.R;
import com.evvovio.framework.net.http.HttpAnsyncTask;
import com.evvovio.framework.net.http.HttpReqCallBackHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * show详情页面
 * 
 */
public class ProductContentActivity extends Activity implements
		View.OnClickListener, HttpReqCallBackHandler {
	private WebView wv;
	private TextView detail_time, detail_title;
	private SmartImageView simgView;
	private AlwaysMarqueeTextView bar_title;
	private ImageView go_back;
	private LinearLayout data_loading, aritle_custom;
	private int isShow = 0;
	/**
	 * initPramas fills only one of bean and goodBean: goodBean when mode is "6", bean otherwise.
	 */
	private Document bean;
	private GoodsBean goodBean;
	private String doc_type;
	private TextView detail_content;
	private int data_load_type = -1; // 1 通过接口加载详情，2 使用传入的内容
	/**
	 * Key under which this activity is added to the application queue and later removed from it.
	 */
	private String activityTag = "productdetail";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_details);

		// initPramas must run before initControl, because initControl reads bean, goodBean and
		// data_load_type to fill the header and choose how the body is loaded.
		initPramas();
		initControl();
		addOurTheme();
	}

	private void addOurTheme() {
		Utils.setViewBg(findViewById(R.id.title_bar));
		Utils.setViewBg(findViewById(R.id.show_activity));
		Utils.setViewBg(findViewById(R.id.content_view));
		Utils.setViewBg(findViewById(R.id.article_detail_title));
		Utils.setViewBg(findViewById(R.id.article_detail_time));
		Utils.setViewBg(findViewById(R.id.article_detail_content));
	}

	// 初始化所有的控件,数据加载
	private void initControl() {
		data_loading = (LinearLayout) findViewById(R.id.data_loading);
		data_loading.setVisibility(View.VISIBLE);
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setOnClickListener(this);
		bar_title = (AlwaysMarqueeTextView) findViewById(R.id.show_activity);

		// 标题
		detail_time = (TextView) findViewById(R.id.article_detail_time);
		detail_content = (TextView) findViewById(R.id.article_detail_content);
		detail_title = (TextView) findViewById(R.id.article_detail_title);
		wv = (WebView) findViewById(R.id.article_detail_wv);

		aritle_custom = (LinearLayout) findViewById(R.id.aritle_custom);

		// Single-column layout fits the HTML body to the view width, and the transparent
		// background lets the themed page colour show through.
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wv.setVerticalScrollBarEnabled(false); // 垂直
		wv.setVerticalScrollbarOverlay(false);
		wv.setHorizontalScrollBarEnabled(false); // 水平
		wv.setHorizontalScrollbarOverlay(false);
		wv.setBackgroundColor(Color.TRANSPARENT);
		simgView = (SmartImageView) findViewById(R.id.article_detail_showpic);
		bar_title.setText(R.string.infomation);
		// The header comes from whichever bean was passed. With neither, the bar title falls back
		// to the "title" extra when it is non-empty, and the date line is hidden.
		if (bean != null) {
			detail_title.setText(bean.getTitle());
			detail_title.setVisibility(View.VISIBLE);
			detail_time.setText(bean.getPubdate());
		} else if (goodBean != null) {
			detail_title.setText(goodBean.getTitle());
			detail_title.setVisibility(View.VISIBLE);
			detail_time.setText(goodBean.getPubdate());
		} else {
			String title = this.getIntent().getStringExtra("title");
			if (!Utils.isEmpty(title)) {
				bar_title.setText(title);
			}
			detail_time.setVisibility(View.GONE);
		}
		// Registered here so that each exit path below can remove the activity by the same key.
		BaseApplication.getInstance().addQuene(activityTag, this);
		getContentDetail();

	}

	private void getContentDetail() {
		// Request parameters depend on mode. "6" sends goodid from goodBean and expects GoodsInfo,
		// "17" sends styleid and expects DocCustomInfo, and "1" or any other mode sends articleid
		// and expects DocumentInfo; all use GET on the same detail URL.
		if (data_load_type == 1) {
			try {
				HttpAnsyncTask hat = new HttpAnsyncTask("JSON", this);
				Map<String, String> map = new HashMap<String, String>();
				if (String.valueOf(1).equals(doc_type)) {
					map.put("articleid", bean.getId()); // 文章id
					hat.execute(DBGrobalVars.G_T_Base_doc_detail_url,
							"GET", map, null,
							DocumentInfo.class);
				} else if (String.valueOf(6).equals(doc_type)) {
					map.put("goodid", goodBean.getId()); // 商品id
					hat.execute(DBGrobalVars.G_T_Base_doc_detail_url,
							"GET", map, null, GoodsInfo.class);
				} else if (String.valueOf(17).equals(doc_type)) {
					map.put("styleid", bean.getId()); // 样式id
					hat.execute(DBGrobalVars.G_T_Base_doc_detail_url,
							"GET", map, null,
							DocCustomInfo.class);
				} else {
					map.put("articleid", bean.getId()); // 文章id
					hat.execute(DBGrobalVars.G_T_Base_doc_detail_url,
							"GET", map, null,
							DocumentInfo.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT)
						.show();
				BaseApplication.getInstance().minQueneByKey(activityTag);
				finish();
			}
		} else if (data_load_type == 2) {
			data_loading.setVisibility(View.GONE);
			String detailContent = this.getIntent().getStringExtra("content");
			wv.setVisibility(View.VISIBLE);
			String str = Utils.replaceUrlString(detailContent);
			// A null result from replaceUrlString leaves nothing to render, so the page shows the
			// no-content message and closes.
			if (str != null) {
				wv.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
				detail_content.setVisibility(View.GONE);
			} else {
				Toast.makeText(this, R.string.content_not_date,
						Toast.LENGTH_SHORT).show();
				BaseApplication.getInstance().minQueneByKey(activityTag);
				finish();
			}
		}

	}

	private void initPramas() {
		// 获取传递的参数
		doc_type = this.getIntent().getStringExtra("mode");
		// The "detail" extra is cast to GoodsBean only for mode "6"; any other mode, including a
		// missing one, expects a Document.
		if (String.valueOf(6).equals(doc_type)) {
			goodBean = (GoodsBean) this.getIntent().getExtras().get("detail");
		} else {
			bean = (Document) this.getIntent().getExtras().get("detail");
		}
		isShow = this.getIntent().getIntExtra("isshow", 0);
		// This overwrites the field's initial -1, defaulting to 2 when the extra is absent; any
		// value other than 1 or 2 loads nothing and leaves the loading panel showing.
		data_load_type = this.getIntent().getIntExtra("data_load_type", 2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			BaseApplication.getInstance().minQueneByKey(activityTag);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBegin() {

	}

	@Override
	public void onSucess(Object object) {
		// The reply type picks which field is checked: GoodsInfo uses getGoods, DocCustomInfo uses
		// getArticleinfo, and anything else is cast to DocumentInfo. A null payload goes through
		// onFailure, so the page shows the no-content message and closes.
		if (object instanceof GoodsInfo ? ((GoodsInfo) object).getGoods() == null
				: object instanceof DocCustomInfo ? ((DocCustomInfo) object).getArticleinfo() == null
				: ((DocumentInfo) object).getArticleinfo() == null) {
			onFailure(getString(R.string.content_not_date));
			return;
		}
		String body = object instanceof GoodsInfo ? ((GoodsInfo) object).getGoods().getBody()
				: object instanceof DocCustomInfo ? ((DocCustomInfo) object).getArticleinfo().getBody()
				: ((DocumentInfo) object).getArticleinfo().getBody();
		wv.setVisibility(View.VISIBLE);
		// The body passes through replaceUrlString and then contentPushInfoBox with 15 and
		// "#000000", then loads as UTF-8 HTML with no base URL.
		wv.loadDataWithBaseURL(null, Utils.contentPushInfoBox(Utils.replaceUrlString(body), 15, "#000000"), "text/html", "UTF-8", null);
		detail_content.setVisibility(View.GONE);
		data_loading.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(String error) {
		Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
		BaseApplication.getInstance().minQueneByKey(activityTag);
		finish();
	}

	@Override
	public void onProgressUpdate(Integer percent) {
	}

	// 捕捉返回事件按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here so the queue entry is removed before finishing, instead of
		// leaving it to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BaseApplication.getInstance().minQueneByKey(activityTag);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
