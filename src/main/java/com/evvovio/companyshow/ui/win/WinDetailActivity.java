/*
 * Shows the detail of one article, goods item or custom-styled document, taken either from content
 * passed in the launching intent or fetched over HTTP. onCreate reads the intent extras, builds
 * the title bar and detail views, starts loading, then applies the background theme. For network
 * loads, one detail URL is called with an id parameter; the parameter name and the reply class
 * depend on the "mode" extra. onSucess branches on the same mode to cast the reply and fill the
 * WebView or the custom field rows. The activity registers itself in the application queue under
 * "detail" and removes that entry each time it finishes itself.
 */
package com.evvovio.companyshow.ui.win;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.companyshow.bean.BaseBean;
import com.evvovio.companyshow.bean.CusFields;
import com.evvovio.companyshow.bean.CustomInfo;
import com.evvovio.companyshow.bean.DocCusDetail;
import com.evvovio.companyshow.bean.net.entity.DocCustomInfo;
import com.evvovio.companyshow.bean.net.entity.DocumentInfo;
import com.evvovio.companyshow.bean.net.entity.GoodsInfo;
import com.evvovio.companyshow.util.AsyncImageLoader;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.companyshow.util.DBGrobalVars;
import com.evvovio.companyshow.util.Utils;
import com.evvovio.companyshow.view.image.SmartImageView;
import com.evvovio.cshlbely.R;
import com.evvovio.framework.net.http.HttpAnsyncTask;
import com.evvovio.framework.net.http.HttpReqCallBackHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻，文章，活动详情
 * 
 */
public class WinDetailActivity extends Activity implements View.OnClickListener,
		HttpReqCallBackHandler {

	private Button right_btn;// 右按钮
	private TextView title;// 标题
	private WebView wv;
	private ImageView goBack;//返回按钮
	 private SmartImageView simgView;//详情图片
	
	private TextView detail_title;// 文章标题
	private TextView detail_time;// 文章发布时间
	private TextView detail_content;// 文章详情
	/**
	 * Set from the "comefrom" extra. When true, a simple title bar without a back arrow is
	 * inflated, and Back goes through Utils.pressAgainExit instead of closing at once.
	 */
	private boolean comeformTabHost =false;

	/**
	 * Holds the "mode" extra, compared as a string against "1", "6" and "17". Any other value,
	 * including null, is handled like an article.
	 */
	private String doc_type;
	
	/**
	 * Supplies the id, title and publish date. When it is null, the title comes from a "title"
	 * extra and the time row is hidden.
	 */
	private BaseBean bean;// 参数
	private int isShow = 0;

	/**
	 * 标志读取方式
	 * 2 读取的是本地的数据1 读取的是网络数据 
	 */
	private int data_load_type = -1;
	
	
	/**
	 * Loading indicator. It is made visible in initControl and hidden once content or custom rows
	 * are placed; on the local-content path it is hidden straight away.
	 */
	private LinearLayout data_loading;

	private AsyncImageLoader aImgLoad = new  AsyncImageLoader();
	private LinearLayout aritle_custom,customTitle;
	/**
	 * Key under which this instance is registered with BaseApplication's queue. Every path where
	 * the activity finishes itself removes this key first.
	 */
	private String activityTag = "detail";

	// 初始化所给的数据
	private void initPramas() {
		doc_type = getIntent().getStringExtra("mode");
		bean = (BaseBean) getIntent().getExtras().get("detail");
		isShow = getIntent().getIntExtra("isshow", 0);
		// When the extra is absent, the default 2 selects the local-content path, so callers must
		// pass 1 to fetch from the network.
		data_load_type = getIntent().getIntExtra("data_load_type", 2);
		comeformTabHost = getIntent().getExtras().getBoolean("comefrom");
		// Registered here, before any view exists, so every later finish path can remove the same
		// key.
		BaseApplication.getInstance().addQuene(activityTag, this);
	}

	// <!--背景网络设置start-->
	private void addOurTheme() {
		Utils.setViewBg(findViewById(R.id.title_bar));
		Utils.setViewBg(findViewById(R.id.show_activity));
		Utils.setViewBg(findViewById(R.id.content_view));
		
		Utils.setViewBg(findViewById(R.id.article_detail_title));
		Utils.setViewBg(findViewById(R.id.article_detail_time));
		Utils.setViewBg(findViewById(R.id.article_detail_content));
	}

	// 初始化控件
	private void initControl() {
		data_loading = (LinearLayout) findViewById(R.id.data_loading);//加载控件
		data_loading.setVisibility(View.VISIBLE);
		customTitle = (LinearLayout) findViewById(R.id.custom_title);
		// Only one of the two title layouts is inflated into custom_title. goBack stays null in
		// the tab-host case, which is why the click listener is attached only when it is non-null.
		if(comeformTabHost){
			RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(
					R.layout.activity_simpletitle, null);
			title = (TextView) layout.findViewById(R.id.home_title);
			layout.findViewById(R.id.to_search).setVisibility(View.GONE);
			customTitle.addView(layout);
		}else{
			RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(
					R.layout.activity_title, null);
			title = (TextView) layout.findViewById(R.id.show_activity);//标题名称
			goBack = (ImageView) layout.findViewById(R.id.go_back);//返回按钮
			customTitle.addView(layout);
		}
		
		if(goBack !=null){
			goBack.setOnClickListener(this);//返回按钮点击事件
		}

		detail_time = (TextView) findViewById(R.id.article_detail_time);//详情时间
		detail_content = (TextView) findViewById(R.id.article_detail_content);//text类型的详情
		detail_title = (TextView) findViewById(R.id.article_detail_title);//详情标题
		wv = (WebView) findViewById(R.id.article_detail_wv);//类型的详情
		aritle_custom = (LinearLayout) findViewById(R.id.aritle_custom);// 定制详情

		// SINGLE_COLUMN lays the page content out in one column the width of the view.
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	
		wv.setVerticalScrollBarEnabled(false);
		wv.setVerticalScrollbarOverlay(false);
		wv.setHorizontalScrollBarEnabled(false);
		wv.setHorizontalScrollbarOverlay(false);
		wv.setBackgroundColor(Color.TRANSPARENT);

		simgView = (SmartImageView) findViewById(R.id.article_detail_showpic);//详情图片，控件未使用
		
		title.setText(R.string.infomation);//标题名称
		
		// Title and date are filled before getContentDetail runs at the end of this method, since
		// that call needs wv, detail_content and data_loading already assigned.
		if (bean != null) {
			detail_title.setText(bean.getTitle());
			detail_title.setVisibility(View.VISIBLE);
			detail_time.setText(bean.getPubdate());
		}else {
			// This local variable shadows the title field only inside this block; the field still
			// refers to the title bar's TextView.
			String title = getIntent().getStringExtra("title");
			if (!Utils.isEmpty(title)) {
				detail_title.setText(title);
				detail_title.setVisibility(View.VISIBLE);
			}
			detail_time.setVisibility(View.GONE);
		}

		// 读取数据显示
		getContentDetail();
	}
	
	/**
	 * 获取文章详细html格式
	 */
	private void getContentDetail() {
		// With 1, the request runs asynchronously and the loader stays visible until onSucess or
		// onFailure. With 2, content is rendered at once from the "content" extra. Other values do
		// neither and leave the loader showing.
		if (data_load_type == 1) {
			try {
				HttpAnsyncTask task = new HttpAnsyncTask("JSON", this);
				// The map carries a single id parameter whose key selects the record kind at the
				// shared URL: "articleid" for articles and the default case, "goodid" for mode 6,
				// "styleid" for mode 17.
				Map map = new HashMap();
				// The reply class passed last must match the cast in onSucess for the same mode.
				// For example, mode "6" sends goodid and expects GoodsInfo.
				if(String.valueOf(1).equals(doc_type)){//文章
					map.put("articleid", bean.getId());
					task.execute(DBGrobalVars.G_T_Base_doc_detail_url, "GET", map, null,
							DocumentInfo.class);
				} else if(String.valueOf(6).equals(doc_type)){//商品
					map.put("goodid", bean.getId());
					task.execute(DBGrobalVars.G_T_Base_doc_detail_url, "GET", map, null,
							GoodsInfo.class);
				}else if(String.valueOf(17).equals(doc_type)){ // 定制
					map.put("styleid", bean.getId());
					task.execute(DBGrobalVars.G_T_Base_doc_detail_url, "GET", map, null,
							DocCustomInfo.class);
				}else{
					map.put("articleid", bean.getId());
					task.execute(DBGrobalVars.G_T_Base_doc_detail_url, "GET", map, null,
							DocumentInfo.class);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
				BaseApplication.getInstance().minQueneByKey(activityTag);
				finish();
			}
		} else if (data_load_type == 2) {
			data_loading.setVisibility(View.GONE);//加载gone
			
			String content = getIntent().getStringExtra("content");//内容
			wv.setVisibility(View.VISIBLE);
			// The null check below applies to the value returned by replaceUrlString, not to the
			// raw extra.
			content = Utils.replaceUrlString(content);
			if (content != null) {
				// Utils.contentPushInfoBox is given the content, 15 and the colour #000000, and
				// its result is loaded as UTF-8 HTML with a null base URL.
				String data = Utils
						.contentPushInfoBox(content, 15, "#000000");
				//设置内容
				wv.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
				// The plain TextView is hidden because the WebView now shows the body.
				detail_content.setVisibility(View.GONE);
			} else {
				Toast.makeText(this, R.string.content_not_date,
						Toast.LENGTH_SHORT).show();
				BaseApplication.getInstance().minQueneByKey(activityTag);
				finish();
			}
		}
	}

	/**
	 * Shared by all network reply types. The body goes through the same URL rewriting and wrapping
	 * as local content before the WebView loads it.
	 */
	private void setBody(String body) {
		wv.setVisibility(View.VISIBLE);//内容webview
		String data = Utils.contentPushInfoBox(
					Utils.replaceUrlString(body), 15, "#000000");
		wv.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
		detail_content.setVisibility(View.GONE);
	}
	
	/**
	 * 定制区域 
	 * @param cusInfo
	 */
	private void setCusBody(CustomInfo cusInfo){
		// Fields and values are parallel lists read by the same index, so value i belongs to field
		// i.
		if(cusInfo.getFields() != null && cusInfo.getFields().size()> 0){
			List<CusFields> cusFields = cusInfo.getFields();
			List<String> values = cusInfo.getValues();
			for(int i = 0 ; i < cusFields.size(); i++){
				CusFields cusField = cusFields.get(i);
				String  value = values.get(i);
				View view =  LayoutInflater.from(WinDetailActivity.this).inflate(
						R.layout.item_custdoc_line, null);
				Utils.setViewBg(view.findViewById(R.id.custom_line));
				// A field whose getFieldcn() is empty adds no row, but its value index is still
				// consumed by the loop.
				if(!Utils.isEmpty(cusField.getFieldcn())){
					((TextView)view.findViewById(R.id.cus_title)).setText(cusField.getFieldcn());
					// Only fields typed "htmltext" are parsed with Html.fromHtml; every other type
					// is set as plain text.
					if(!"htmltext".equals(cusField.getFeildtype())){
						((TextView)view.findViewById(R.id.cus_content)).setText(value);
					}else{
						((TextView)view.findViewById(R.id.cus_content)).setText(Html.fromHtml(value));
					}
					
					Utils.setViewBg(view.findViewById(R.id.cus_title));
					Utils.setViewBg(view.findViewById(R.id.cus_content));
					
					aritle_custom.addView(view);
				}
			}
		}
		
		data_loading.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isDownTrue = true;
		switch (keyCode) {
		// Back is consumed (true is returned) in both branches; any other key falls through to the
		// default handling.
		case KeyEvent.KEYCODE_BACK:
			if (comeformTabHost) {
				Utils.pressAgainExit(this, activityTag);
			} else {
				BaseApplication.getInstance().minQueneByKey(
						activityTag);
				finish();
			}
			break;

		default:
			isDownTrue = super.onKeyDown(keyCode, event);
			break;
		}
		return isDownTrue;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters. The layout must be set before views are looked up, and initPramas must
		// run before initControl, which reads bean, comeformTabHost and data_load_type.
		setContentView(R.layout.news_details);
		this.initPramas();
		this.initControl();
		// addOurTheme runs last, after the chosen title layout has been added to custom_title.
		this.addOurTheme();

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// go_back is the only view given this listener, and only when the full title layout was
		// inflated.
		case R.id.go_back:
			BaseApplication.getInstance().minQueneByKey(activityTag);
			finish();
			break;
		}

	}

	@Override
	public void onBegin() {

	}

	@Override
	public void onProgressUpdate(Integer values) {

	}

	/**
	 * Branches on doc_type exactly as the request did, so each cast matches the reply class chosen
	 * in getContentDetail.
	 */
	@Override
	public void onSucess(Object result) {
		if(String.valueOf(6).equals(doc_type)){//商品类型数据
			GoodsInfo goods = (GoodsInfo) result;
			if(goods.getGoods()!=null){
				setBody(goods.getGoods().getBody());
			} else {
				Toast.makeText(this, R.string.content_not_date,
						Toast.LENGTH_SHORT).show();
				BaseApplication.getInstance().minQueneByKey(
						activityTag);
				finish();
			}
		} else if(String.valueOf(17).equals(doc_type)) {
			DocCustomInfo docCusInfo = (DocCustomInfo)result;
			// Mode 17 gives up only when both parts are missing. Either part alone is shown: the
			// article body in the WebView, the custom info as rows.
			if(docCusInfo.getArticleinfo() == null && docCusInfo.getCustominfo() == null){
				Toast.makeText(this, R.string.content_not_date,
						Toast.LENGTH_SHORT).show();
				BaseApplication.getInstance().minQueneByKey(
						activityTag);
				finish();
			} else{
				DocCusDetail articleInfo = docCusInfo.getArticleinfo();
				if(articleInfo != null && !Utils.isEmpty(articleInfo.getBody())){
					setBody(articleInfo.getBody());
				}
				if(docCusInfo.getCustominfo() != null){
					setCusBody(docCusInfo.getCustominfo());
				}
			}
		} else {
			DocumentInfo document = (DocumentInfo) result;
			if(document.getArticleinfo()!=null){
				setBody(document.getArticleinfo().getBody());
			} else {
				Toast.makeText(this, R.string.content_not_date,
						Toast.LENGTH_SHORT).show();
				BaseApplication.getInstance().minQueneByKey(
						activityTag);
				finish();
			}
		}
		// Runs after every branch, including those that have just called finish.
		data_loading.setVisibility(View.GONE);//隐藏读取状态
	}

	/**
	 * The error text from the HTTP task is shown as is, then the queue entry is removed and the
	 * activity closes.
	 */
	@Override
	public void onFailure(String error) {
		//数据加载失败时返回的具体提示内容
		Toast.makeText(this, error,
				Toast.LENGTH_SHORT).show();
		BaseApplication.getInstance().minQueneByKey(
				activityTag);
		finish();
	}

}
