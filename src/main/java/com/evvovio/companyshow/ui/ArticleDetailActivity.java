/*
 * Shows one article, product or custom (DIY) entry, either fetched from the server or supplied as
 * HTML in the launching intent. onCreate must run initPramas before initControl, because the title
 * bar choice, the header text and the load path all read the intent fields it stores. With
 * data_load_type 1, getContentDetail requests the detail by doc_type, and onSucess casts the
 * result using the same doc_type branches. It then fills a WebView via setBody and, for DIY
 * entries, adds field rows via setCusBody. With data_load_type 2, the intent's content is rendered
 * directly. Each failure path shows a toast and finishes the screen.
 */
package com.evvovio.companyshow.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.companyshow.bean.BaseBean;
import com.evvovio.companyshow.bean.CusFields;
import com.evvovio.companyshow.bean.CustomInfo;
import com.evvovio.companyshow.bean.DocCusDetail;
import com.evvovio.companyshow.bean.net.entity.DocCustomInfo;
import com.evvovio.companyshow.bean.net.entity.DocumentInfo;
import com.evvovio.companyshow.bean.net.entity.GoodsInfo;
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

public class ArticleDetailActivity extends Activity implements View.OnClickListener,HttpReqCallBackHandler{
	private ImageView goBack;
	private WebView wv;
	private TextView detail_time;
	private TextView detail_content;
	private TextView detail_title;
	private LinearLayout aritle_custom;
	/**
	 * String form of the "mode" extra, such as "1", "6" or "17"; it selects both the request and
	 * the result type.
	 */
	private String doc_type;
	private BaseBean bean;
	/**
	 * 1 fetches the detail from the network and 2 renders the intent's content extra; initPramas
	 * sets it, with 2 as the default.
	 */
	private int data_load_type = -1;
	private LinearLayout data_loading;
	private SmartImageView simgView;
	private TextView title;
	/**
	 * True when the screen is launched with "comefrom"; it picks the simpler title bar without a
	 * back button and changes how the back key is handled.
	 */
	private boolean comeformTabHost = false;
	private LinearLayout customTitle;
	private String activityTag = "detail";

	/*
	 * 设置主题
	 */
	private void addOurTheme() {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.title_bar);
		Utils.setViewBg(layout);

		TextView show_activity = (TextView) findViewById(R.id.show_activity);
		Utils.setViewBg(show_activity);

		ScrollView content_view = (ScrollView) findViewById(R.id.content_view);
		Utils.setViewBg(content_view);
		
		TextView article_detail_title = (TextView) findViewById(R.id.article_detail_title);
		Utils.setViewBg(article_detail_title);	
		
		TextView article_detail_time = (TextView) findViewById(R.id.article_detail_time);
		Utils.setViewBg(article_detail_time);	
		
		TextView article_detail_content = (TextView) findViewById(R.id.article_detail_content);
		Utils.setViewBg(article_detail_content);	
	}
	//初始化控件内容
	private void initControl() {
		data_loading = (LinearLayout) findViewById(R.id.data_loading);
		data_loading.setVisibility(View.VISIBLE);		
		customTitle = (LinearLayout)findViewById(R.id.custom_title);
		// The tab-host title hides search and has no go_back view, so goBack stays null and the
		// listener below is skipped.
		if(comeformTabHost){
			LayoutInflater mInflater = LayoutInflater.from(this);
			RelativeLayout tabview = (RelativeLayout) mInflater.inflate(R.layout.activity_simpletitle, null);
			title = (TextView) tabview.findViewById(R.id.home_title);
			tabview.findViewById(R.id.to_search).setVisibility(View.GONE);
			customTitle.addView(tabview);			
		}else{
			LayoutInflater mInflater = LayoutInflater.from(this);
			RelativeLayout tabview = (RelativeLayout) mInflater.inflate(R.layout.activity_title, null);
			title = (TextView) tabview.findViewById(R.id.show_activity);
			goBack = (ImageView) tabview.findViewById(R.id.go_back);
			customTitle.addView(tabview);
		}
		if(goBack!=null){
			goBack.setOnClickListener(this);
		}
		detail_time = (TextView)findViewById(R.id.article_detail_time);
		detail_content = (TextView)findViewById(R.id.article_detail_content);
		detail_title = (TextView)findViewById(R.id.article_detail_title);
		aritle_custom = (LinearLayout)findViewById(R.id.aritle_custom);
		wv = (WebView) findViewById(R.id.article_detail_wv);
		// Single-column layout and a transparent background let the injected HTML fit the screen
		// width over the themed content view.
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); 
		wv.setVerticalScrollBarEnabled(false); 
		wv.setVerticalScrollbarOverlay(false);  
		wv.setHorizontalScrollBarEnabled(false); 
		wv.setHorizontalScrollbarOverlay(false);
		wv.setBackgroundColor(Color.TRANSPARENT);
		simgView = (SmartImageView)findViewById(R.id.article_detail_showpic);
		title.setText(R.string.infomation);
		// A bean supplies the title and publish date. Without one, only an optional title extra is
		// shown and the time row is hidden.
		if(bean!=null){
			detail_title.setText(bean.getTitle());
			detail_title.setVisibility(View.VISIBLE);	
			detail_time.setText(bean.getPubdate());
		}else{
			String title = getIntent().getStringExtra("title");
			if(!Utils.isEmpty(title)){
				detail_title.setText(title);
				detail_title.setVisibility(View.VISIBLE);
			}
			detail_time.setVisibility(View.GONE);
		}
		getContentDetail();
	}
	//获取详情页内容
	private void getContentDetail() {
		// Network mode reads bean.getId(), so it needs the detail extra; the push notification
		// path in BootMsgService supplies one together with data_load_type 1.
		if(data_load_type==1){
			try{
				HttpAnsyncTask task = new HttpAnsyncTask("JSON", this);			
				Map<String,String> params = new HashMap<String,String>();
				// doc_type selects the id parameter and the response class: "6" sends goodid for
				// GoodsInfo, "17" sends styleid for DocCustomInfo, and "1" or any other value
				// sends articleid for DocumentInfo. onSucess must branch the same way for its
				// casts to match.
				if(String.valueOf(1).equals(doc_type)){//资讯
					params.put("articleid", bean.getId());
					task.execute(DBGrobalVars.G_T_Base_doc_detail_url, "GET", params,  null, DocumentInfo.class);
				}else if(String.valueOf(6).equals(doc_type)){//产品
					params.put("goodid", bean.getId());
					task.execute(DBGrobalVars.G_T_Base_doc_detail_url, "GET", params,  null, GoodsInfo.class);
				}else if(String.valueOf(17).equals(doc_type)){//DIY
					params.put("styleid", bean.getId());
					task.execute(DBGrobalVars.G_T_Base_doc_detail_url, "GET", params,  null, DocCustomInfo.class);
				}else{//资讯
					params.put("articleid", bean.getId());
					task.execute(DBGrobalVars.G_T_Base_doc_detail_url, "GET", params,  null, DocumentInfo.class);
				}
			}catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
				finish();
			}
		}else if(data_load_type == 2){
			data_loading.setVisibility(View.GONE);
			String stringExtra = getIntent().getStringExtra("content");
			wv.setVisibility(View.VISIBLE);
			// A null result from replaceUrlString is treated as no content and closes the screen.
			String replaceUrlString = Utils.replaceUrlString(stringExtra);
			if(replaceUrlString!=null){
				String html = Utils.contentPushInfoBox(replaceUrlString, 15, "#000000");
				wv.loadDataWithBaseURL(null,html,"text/html","UTF-8",null);
				detail_content.setVisibility(View.GONE);
			}else{
				Toast.makeText(this, R.string.content_not_date, Toast.LENGTH_SHORT).show();
				BaseApplication.getInstance().minQueneByKey(activityTag);//关闭页面
				finish();
			}
		}
	}
	//初始化数据
	private void initPramas() {
		// String.valueOf accepts whatever type the mode extra has: an int 6 becomes "6", and a
		// missing extra becomes "null", which falls to the article branch.
		doc_type = String.valueOf(getIntent().getExtras().get("mode"));
		bean = (BaseBean) getIntent().getExtras().get("detail");
		data_load_type = getIntent().getIntExtra("data_load_type", 2);
		comeformTabHost = getIntent().getExtras().getBoolean("comefrom");
		// Registration happens here, before any view exists, so any later close path can remove
		// the "detail" key.
		BaseApplication.getInstance().addQuene(activityTag, this);
	}
	//加载新闻内容
	private void setBody(String body){
		wv.setVisibility(View.VISIBLE);
		// Link rewriting runs before the box wrapper, the same order used for intent content in
		// getContentDetail.
		String html = Utils.replaceUrlString(body);
		html = Utils.contentPushInfoBox(html, 15, "#000000");//适配屏幕尺寸和文字大小
		wv.loadDataWithBaseURL(null,html,"text/html","UTF-8",null);
		detail_content.setVisibility(View.GONE);
	}
	
	//加载自定义信息
	private void setCusBody(CustomInfo customInfo){
		// fields and values are paired by index. With 5 fields and 3 values, the capacity check
		// skips indices 3 and 4.
		if(customInfo.getFields()!=null && customInfo.getFields().size()>0){
			List<CusFields> fields = customInfo.getFields();
			List<String> values = customInfo.getValues();
			int size = fields.size();
			int capacity = values.size();
			for(int i=0;i<size;i++){
				CusFields cusFields = fields.get(i);
				if(i>=capacity){
					continue;
				}
				String value = values.get(i);
				// A row needs both a label and a value; fields of type img are never shown as
				// rows.
				if(Utils.isEmpty(cusFields.getFieldcn())||Utils.isEmpty(value)||"img".equals(cusFields.getFeildtype())){
					continue;
				}else{
					View custom_view = null;
					// htmltext values are parsed as HTML; values of other types are shown as plain
					// text.
					if("htmltext".equals(cusFields.getFeildtype())){
						custom_view = LayoutInflater.from(this).inflate(R.layout.item_custdoc_line, null);
						TextView text = (TextView)custom_view.findViewById(R.id.cus_content);
						text.setText(Html.fromHtml(value));
					}else{
						custom_view = LayoutInflater.from(this).inflate(R.layout.item_custdoc_line, null);
						TextView text = (TextView)custom_view.findViewById(R.id.cus_content);
						text.setText(value);
					}
					RelativeLayout custom_line = (RelativeLayout) custom_view.findViewById(R.id.custom_line);
					Utils.setViewBg(custom_line);
					TextView cus_title = (TextView)custom_view.findViewById(R.id.cus_title);
					cus_title.setText(cusFields.getFieldcn());
					Utils.setViewBg(custom_view.findViewById(R.id.cus_title));	
					Utils.setViewBg(custom_view.findViewById(R.id.cus_content));
					aritle_custom.addView(custom_view);					
				}
			}
		}
		// Hides the loader even when there are no fields.
		data_loading.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.news_details);
		initPramas();
		initControl();
		addOurTheme();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			BaseApplication.getInstance().minQueneByKey(activityTag);
			finish(); 
		default:
			break;
		}
	}

	@Override
	public void onBegin() {}

	@Override
	public void onFailure(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		BaseApplication.getInstance().minQueneByKey(activityTag);
		finish();		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// From a tab host, back goes to pressAgainExit instead of closing. Either way true is
			// returned, so the key is not passed on to the default handling.
			if(comeformTabHost){
				Utils.pressAgainExit(this, activityTag);
			}else{
				BaseApplication.getInstance().minQueneByKey(activityTag);
				finish();				
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onProgressUpdate(Integer progress) {}

	@Override
	public void onSucess(Object result) {
		// Uses the same doc_type branches as getContentDetail, so each cast matches the class that
		// was requested.
		if(String.valueOf(6).equals(doc_type)){//产品
			GoodsInfo goodsInfo = (GoodsInfo)result;
			if(goodsInfo.getGoods()!=null){
				setBody(goodsInfo.getGoods().getBody());
			}else{
				Toast.makeText(this, R.string.content_not_date, Toast.LENGTH_SHORT).show();
				BaseApplication.getInstance().minQueneByKey(activityTag);
				finish();
			}
		}else if(String.valueOf(17).equals(doc_type)){//diy
			DocCustomInfo docCustomInfo = (DocCustomInfo)result;
			// A DIY entry is shown if either part exists; the body and the custom rows are each
			// filled only when present.
			if(docCustomInfo.getArticleinfo()!=null || docCustomInfo.getCustominfo()!=null){
				DocCusDetail articleinfo = docCustomInfo.getArticleinfo();
				if(articleinfo!=null && !Utils.isEmpty(articleinfo.getBody())){
					setBody(articleinfo.getBody());		
				}
				if(docCustomInfo.getCustominfo()!=null){
					setCusBody(docCustomInfo.getCustominfo());
				}
			}else{
				Toast.makeText(this, R.string.content_not_date, Toast.LENGTH_SHORT).show();
				BaseApplication.getInstance().minQueneByKey(activityTag);
				finish();
			}			
		}else{//默认为资讯
			DocumentInfo documentInfo = (DocumentInfo)result;
			if(documentInfo.getArticleinfo()!=null){
				setBody(documentInfo.getArticleinfo().getBody());
			}else{
				Toast.makeText(this, R.string.content_not_date, Toast.LENGTH_SHORT).show();
				BaseApplication.getInstance().minQueneByKey(activityTag);
				finish();
			}
		}
		// Runs after every branch, including those that have already finished the screen.
		data_loading.setVisibility(View.GONE);
	}
}
