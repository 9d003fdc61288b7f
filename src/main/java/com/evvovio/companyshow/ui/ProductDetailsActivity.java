/*
 * Shows a single product. It takes a BaseBean from the "detail" extra, fills the title and date,
 * then requests the goods detail by id. When the GoodsInfo reply carries goods, it fills the
 * current and original prices and renders the HTML body in a WebView. initParams must run before
 * initControl, because initControl reads goodBean and starts the request. A missing goods payload,
 * a failed request or a request that cannot start shows a message and finishes the activity, and
 * each of these exits first removes the activity from the application queue under activityTag.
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

import com.evvovio.companyshow.bean.BaseBean;
import com.evvovio.companyshow.bean.GoodDetail;
import com.evvovio.companyshow.bean.net.entity.GoodsInfo;
import com.evvovio.companyshow.util.AsyncImageLoader;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.companyshow.util.DBGrobalVars;
import com.evvovio.companyshow.util.Utils;
import com.evvovio.companyshow.view.AlwaysMarqueeTextView;
import com.evvovio.cshlbely.R;
import com.evvovio.framework.net.http.HttpAnsyncTask;
import com.evvovio.framework.net.http.HttpReqCallBackHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 产品详情
 * 
 */
@SuppressWarnings("deprecation")
public class ProductDetailsActivity extends Activity implements
		View.OnClickListener, HttpReqCallBackHandler {
	private WebView wv;

	private TextView detail_time, detail_title;
	private AlwaysMarqueeTextView bar_title;
	private ImageView go_back;
	private LinearLayout data_loading, good_custom;
	private int isShow = 0;
	private BaseBean goodBean;
	private AsyncImageLoader aImgLoad = new AsyncImageLoader();
	/**
	 * Key used to add this activity to the application queue in initControl and to remove it on
	 * each exit path.
	 */
	private String activityTag = "prodetail";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_details);

		initParams();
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
		detail_title = (TextView) findViewById(R.id.article_detail_title);

		bar_title.setText(R.string.infomation);

		detail_title.setText(goodBean.getTitle());
		detail_title.setVisibility(View.VISIBLE);
		detail_time.setText(goodBean.getPubdate());

		good_custom = (LinearLayout) findViewById(R.id.good_custom);
		wv = (WebView) findViewById(R.id.good_detail_wv);
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wv.setVerticalScrollBarEnabled(false); // 垂直
		wv.setVerticalScrollbarOverlay(false);
		wv.setHorizontalScrollBarEnabled(false); // 水平
		wv.setHorizontalScrollbarOverlay(false);
		wv.setBackgroundColor(Color.TRANSPARENT);

		// Registration comes before the request so that a failure inside getContentDetail can
		// remove the same key.
		BaseApplication.getInstance().addQuene(activityTag, this);
		getContentDetail();
	}

	// 与服务端进行数据交互
	private void getContentDetail() {
		try {
			HttpAnsyncTask hat = new HttpAnsyncTask("JSON", this);
			Map<String, String> map = new HashMap<String, String>();
			// Only the goods id is sent, with GET, and the reply is parsed as GoodsInfo.
			map.put("goodid", goodBean.getId()); // 商品id
			hat.execute(DBGrobalVars.G_T_Base_doc_detail_url,
					"GET", map, null, GoodsInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
			BaseApplication.getInstance().minQueneByKey(activityTag);
			finish();
		}
	}

	private void initParams() {
		// 获取传递的参数
		goodBean = (BaseBean) this.getIntent().getExtras().get("detail");
		isShow = this.getIntent().getIntExtra("isshow", 0);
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
		// The reply is cast to GoodsInfo to match the class passed in getContentDetail. When it
		// has no goods, the server's error text is shown and the page closes.
		GoodsInfo gInfo = (GoodsInfo) object;
		if (gInfo.getGoods() != null) {
			setBody(gInfo.getGoods());
		} else {
			Toast.makeText(this, gInfo.getError(), Toast.LENGTH_SHORT).show();
			BaseApplication.getInstance().minQueneByKey(activityTag);
			finish();
		}
	}

	// 设置内容
	private void setBody(GoodDetail goodDetail) {
		((TextView) findViewById(R.id.now_price)).setText(goodDetail
				.getTrueprice());
		((TextView) findViewById(R.id.oldprice)).setText(goodDetail.getPrice());
		// Above, trueprice goes to now_price and price goes to oldprice. The body then passes
		// through replaceUrlString and contentPushInfoBox with 15.0F and "#000000" before loading
		// as UTF-8 HTML with no base URL.
		wv.setVisibility(View.VISIBLE);
		String str = Utils.contentPushInfoBox(Utils.replaceUrlString(goodDetail.getBody()),
				15.0F, "#000000");
		wv.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
		// The content container is revealed and the loading panel hidden only after the body has
		// been handed to the WebView.
		findViewById(R.id.content).setVisibility(View.VISIBLE);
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
		// The back key is consumed so the queue entry is removed before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BaseApplication.getInstance().minQueneByKey(activityTag);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
