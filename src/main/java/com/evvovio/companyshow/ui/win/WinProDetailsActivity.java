/*
 * Shows one goods item: its current price, old price, and a list of description and picture rows
 * fetched over HTTP. onCreate reads the "detail" bean, finds the views, sets the title and date,
 * registers under "prodetail", and starts a GET to the shared detail URL with a goodid parameter,
 * expecting GoodsInfo. onSucess passes the returned goods to setBody, which inflates one row per
 * description entry and loads row pictures asynchronously. An empty reply or a failure shows a
 * toast, removes the queue entry and finishes.
 */
package com.evvovio.companyshow.ui.win;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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

public class WinProDetailsActivity extends Activity implements View.OnClickListener,
		HttpReqCallBackHandler {

	private AlwaysMarqueeTextView bar_title;
	private ImageView go_back;
	
	private TextView detail_title;// 文章标题
	private TextView detail_time;// 文章发布时间
	private TextView detail_content;// 文章详情
	/**
	 * Must be present in the "detail" extra; its title, publish date and id are read without a
	 * null check.
	 */
	private BaseBean goodBean;// 参数
	private int isShow = 0;

	
	
	private LinearLayout data_loading;//加载控制栏


	private AsyncImageLoader aImgLoad = new AsyncImageLoader();
	private String activityTag = "prodetail";
	/**
	 * Container that receives one inflated item_good_level row per description entry.
	 */
	private LinearLayout good_custom;

	// 初始化所给的数据
	private void initParams() {
		goodBean = (BaseBean) getIntent().getExtras().get("detail");
		isShow = getIntent().getIntExtra("isshow", 0);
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
		go_back = (ImageView) findViewById(R.id.go_back);//返回按钮
		
		go_back.setOnClickListener(this);//返回按钮点击事件
		bar_title= (AlwaysMarqueeTextView) findViewById(R.id.show_activity);
		detail_time = (TextView) findViewById(R.id.article_detail_time);//详情发布时间
		detail_content = (TextView) findViewById(R.id.article_detail_content);//详情内容
		detail_title = (TextView) findViewById(R.id.article_detail_title);//详情标题

		bar_title.setText(R.string.infomation);//标题名称

		detail_title.setText(goodBean.getTitle());
		detail_title.setVisibility(View.VISIBLE);
		detail_time.setText(goodBean.getPubdate());


		good_custom = (LinearLayout) findViewById(R.id.good_custom);// 商品详情
		// Registration happens before the request starts, so every finish path can remove the
		// "prodetail" key.
		BaseApplication.getInstance().addQuene(activityTag, this);

		// 从网络读取数据显示
		getContentDetail();
	}

	/**
	 * 获取商品详情
	 */
	private void getContentDetail() {
		
			try {
				HttpAnsyncTask task = new HttpAnsyncTask("JSON", this);
				Map map = new HashMap();
				map.put("goodid", goodBean.getId());
				task.execute(DBGrobalVars.G_T_Base_doc_detail_url, "GET", map, null,
						GoodsInfo.class);

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
				BaseApplication.getInstance().minQueneByKey(
						activityTag);
				finish();
			}
	
	}

	/**
	 * Prices are shown as returned. The content area is made visible and the loader hidden only
	 * after all rows are built.
	 */
	private void setBody(GoodDetail detail) {
		((TextView)findViewById(R.id.now_price)).setText(detail.getTrueprice());
		((TextView)findViewById(R.id.oldprice)).setText(detail.getPrice());

		String[] desc_ary = detail.getFont_ary();
		String[] pic_ary = detail.getPic_ary();
		// The row count follows the description array. Pictures are paired by the same index, so a
		// row past the end of pic_ary gets no picture; with 3 descriptions and 2 pictures, the
		// third row is text only.
		for(int i= 0 ; i< desc_ary.length; i ++){
			View viewItem = LayoutInflater.from(this).inflate(R.layout.item_good_level, null);
			// An empty description leaves the text view in its layout state, but the row is still
			// added.
			if(!Utils.isEmpty(desc_ary[i])){
				TextView good_desc = (TextView)viewItem.findViewById(R.id.good_desc);
				good_desc.setText(desc_ary[i]);
				good_desc.setVisibility(View.VISIBLE);
			}
				
			// The whole picture step is skipped when Utils.isEmpty reports the picture array as
			// empty.
			if(!Utils.isEmpty(pic_ary)){
				if( i < pic_ary.length){
					final ImageView good_img =(ImageView) viewItem.findViewById(R.id.good_img);
					String imgURL = "";
					if(pic_ary[i] != null){
						imgURL = pic_ary[i];
					}
					// Paths that contain DBGrobalVars.chacheFilePath are loaded unchanged. Any
					// other path is wrapped in the fixed remote image address with the imgs=480
					// parameter.
					if(imgURL.indexOf(DBGrobalVars.chacheFilePath)< 0){
						imgURL = "http://img.example/imgsmall.php?img=http://company.example"
								+ imgURL + "&imgs=480";
					}
					
					
					// The callback runs later. The final local good_img ties each download to its
					// own row, and that image view becomes visible only once a drawable arrives.
					aImgLoad.loadDrawable(imgURL,
							new AsyncImageLoader.ImageCallback() {
								@Override
								public void imageLoaded(Drawable imageDrawable) {
									good_img.setImageDrawable(imageDrawable);
									good_img.setVisibility(View.VISIBLE);
								}
							});
				}
			}
			good_custom.addView(viewItem);
		}
	
		findViewById(R.id.content).setVisibility(View.VISIBLE);
		
		
		data_loading.setVisibility(View.GONE);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isDownTrue = true;
		switch (keyCode) {
		// Back always removes the queue entry, finishes, and reports the key as handled.
		case KeyEvent.KEYCODE_BACK:
			BaseApplication.getInstance().minQueneByKey(
					activityTag);
			finish();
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
		// initParams must run before initControl, which reads goodBean and starts the request at
		// once.
		setContentView(R.layout.product_details);
		this.initParams();
		this.initControl();
		this.addOurTheme();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			BaseApplication.getInstance().minQueneByKey(
					activityTag);
			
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

	@Override
	public void onSucess(Object result) {
		GoodsInfo document =(GoodsInfo)result;
		if(document.getGoods()!=null){
			setBody(document.getGoods());
		} else {
			// When the reply has no goods, the error text carried in the reply is shown instead of
			// a fixed message.
			Toast.makeText(this, document.getError(),
					Toast.LENGTH_SHORT).show();
			BaseApplication.getInstance().minQueneByKey(
					activityTag);
			finish();
		}
	}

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
