/*
 * Lists the stored notification messages whose state is 1 and lets each one be deleted from the
 * list. onCreate sets up the back control and registers the screen with BaseApplication under the
 * "notification" key. onResume reads the database again each time the screen returns and builds a
 * NotificationAdapter from parallel id and content arrays. The back key and the back image both
 * remove that key again, so registration and removal stay paired.
 */
package com.evvovio.companyshow.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovio.companyshow.bean.MsgBody;
import com.evvovio.companyshow.db.MyServerDBHelper;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.companyshow.util.Utils;
import com.evvovio.cshlbely.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotificationActivity extends Activity {  
	/**
	 * One key both registers this screen with BaseApplication and removes it, so both calls must
	 * use this same value.
	 */
	private String activityTag="notification";
	private TextView title;
	private ImageView go_back;
	private ListView list;
	private List<HashMap> arraylist;
	private Button clear;
	private Button back;
	NotificationAdapter adapter ;
	private Handler handler;
	
	private void addOurTheme(){
		Utils.setViewBg(findViewById(R.id.title_bar));
		Utils.setViewBg(findViewById(R.id.show_activity));
		Utils.setViewBg(findViewById(R.id.content_view));
		Utils.setViewBg(findViewById(R.id.article_detail_title));
		Utils.setViewBg(findViewById(R.id.article_detail_time));
		Utils.setViewBg(findViewById(R.id.article_detail_content));
}
	// 用来下拉显示通知消息内容的列表
	
	public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		list = (ListView) findViewById(R.id.notification_list);
		// Any message sent to this handler opens a fresh NotificationActivity on top of this one.
		handler = new Handler(){
			public void handleMessage(Message msg){
				Intent intent = new Intent(NotificationActivity.this,NotificationActivity.class);
				startActivity(intent);
			}
		};
		
		go_back = (ImageView)findViewById(R.id.go_back);
		go_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				// Removes this screen from the application's queue before finishing, matching the
				// addQuene call in onCreate.
				BaseApplication.getInstance().minQueneByKey(activityTag);
				finish();
			}
			 
		 });
		title =(TextView) findViewById(R.id.show_activity);
		title.setText(R.string.send_feedback);
		BaseApplication.getInstance().addQuene(activityTag, this);
		
		addOurTheme();
	}    
	@Override
	public void onResume(){
		super.onResume();
		// The list is rebuilt from scratch on every resume, so rows deleted while away are gone
		// when the user returns.
		arraylist = new ArrayList<HashMap>();
		// Only messages with state 1 are loaded, and each becomes a map holding its database id
		// and its text.
		for (Object msg : MyServerDBHelper.getInstance(this).getMsgBodyBystate(1)) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("id", Integer.valueOf(((MsgBody) msg).getId()));
			item.put("content", ((MsgBody) msg).getMsg());
			arraylist.add(item);
		}
		if(arraylist == null || arraylist.size() == 0){
			// With no messages the list gets no adapter and shows nothing.
			list.setAdapter(null);
		}else{
			// Splits the maps into two arrays of equal length, so index i in content and in id
			// refers to the same message. For example, one stored message with id 7 gives
			// content[0] its text and id[0]=7.
			String[] content = new String[arraylist.size()] ;
			int[]id = new int[arraylist.size()];
			for(int i = 0;i<arraylist.size();i++){
				content[i] = (String) arraylist.get(i).get("content");
				id[i] = (Integer)arraylist.get(i).get("id");
			}
			adapter = new NotificationAdapter(NotificationActivity.this,id,content);
			list.setAdapter(adapter);
		}
		
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key also removes the queue entry, and the super call still does the normal back
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BaseApplication.getInstance().minQueneByKey(activityTag);
		}
		return super.onKeyDown(keyCode, event);
	}
}
