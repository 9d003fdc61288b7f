/*
 * Shows an about-us text fetched from the server. onCreate loads the layout, starts the request in
 * initControl, themes the views and registers the activity in the application's queue under
 * "aboutus". The activity itself is the request callback: it renders the returned HTML on success
 * and closes on a failure or a non-OK result code.
 */
package com.evvovio.companyshow.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.companyshow.bean.net.entity.AppAboutUs;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.companyshow.util.DBGrobalVars;
import com.evvovio.companyshow.util.Utils;
import com.evvovio.cshlbely.R;
import com.evvovio.framework.net.http.HttpAnsyncTask;
import com.evvovio.framework.net.http.HttpReqCallBackHandler;

public class AboutUsActivity extends BaseActivity implements
		HttpReqCallBackHandler {
	private ImageView go_back;
	private TextView title;
	private TextView appAboutus;
	/**
	 * Key under which this screen is added to and removed from the BaseApplication queue.
	 */
	private String activityTag = "aboutus";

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

	/*
	 * 初始化控件
	 */
	private void initControl() {
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes the queue entry before finishing, the same as the back key does.
				BaseApplication.getInstance().minQueneByKey(activityTag);
				finish(); 
			}
		});
		title = (TextView) findViewById(R.id.show_activity);
		title.setText(R.string.about_us);
		appAboutus = (TextView) findViewById(R.id.app_aboutus);	
		try{
			// The request is sent without parameters. If starting it throws, the screen shows a
			// network error and closes at once.
			HttpAnsyncTask task = new HttpAnsyncTask("JSON", this);			
			task.execute(DBGrobalVars.G_T_Base_aboutUs_url, "GET", null,  null, AppAboutUs.class);
		}catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		initControl();
		addOurTheme();
		BaseApplication.getInstance().addQuene(activityTag, this);
	}

	@Override
	public void onBegin() {}

	@Override
	public void onFailure(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BaseApplication.getInstance().minQueneByKey(activityTag);
			finish();
		}
		// The event still reaches super after finish has been called.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onProgressUpdate(Integer progress) {}

	@Override
	public void onSucess(Object result) {
		AppAboutUs aboutUs = (AppAboutUs)result;
		// Only a result code equal to HTTP_RESP_OK shows the text. The about field is parsed as
		// HTML, so markup becomes styled text rather than literal tags.
		if(HttpAnsyncTask.HTTP_RESP_OK==aboutUs.getResult()){
			appAboutus.setText(Html.fromHtml(aboutUs.getAbout()));
		}else{
			Toast.makeText(this, aboutUs.getError(), Toast.LENGTH_SHORT).show();
			finish();
		}
	}
}
