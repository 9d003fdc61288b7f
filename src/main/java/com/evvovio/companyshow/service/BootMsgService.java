/*
 * Polls a push-message endpoint on a background Timer and posts a system notification for each
 * message not already stored in the local database. onStart starts polling only when no timer
 * exists and the "notification" preference is 0. Each tick holds a partial wake lock while it
 * launches an HttpAnsyncTask, and the MsgHandler callback filters, reformats, notifies and stores
 * the results. The application-wide show_msg flag is the gate between ticks: a tick sets it true
 * before requesting, the callback sets it false on failure or when nothing new arrived, and ticks
 * skip fetching while it stays true.
 */
package com.evvovio.companyshow.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.evvovio.companyshow.bean.BaseBean;
import com.evvovio.companyshow.bean.MsgBody;
import com.evvovio.companyshow.bean.net.list.PushMsgList;
import com.evvovio.companyshow.db.MyServerDBHelper;
import com.evvovio.companyshow.ui.ArticleDetailActivity;
import com.evvovio.companyshow.ui.NotificationActivity;
import com.evvovio.companyshow.ui.ShowWebViewActivity;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.companyshow.util.DBGrobalVars;
import com.evvovio.companyshow.util.Utils;
import com.evvovio.cshlbely.R;
import com.evvovio.framework.net.http.HttpAnsyncTask;
import com.evvovio.framework.net.http.HttpReqCallBackHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BootMsgService extends Service {
	private MyBinder binder = null;

	private Timer timer = null;

	/**
	 * Minimum number of seconds between now and keep_alive_time before a tick may fetch; both
	 * values are epoch seconds.
	 */
	private long timer_interval = 8;
	private long alarm_interval = 30 * 60;
	private long alarm_heart_beat = 75;
	/**
	 * Polling period in seconds; getPushMsgFromNet multiplies it by 1000, so 30 * 60 gives one
	 * tick every 1,800,000 ms.
	 */
	private long timer_heart_beat = 30 * 60;

	private static int last_loc_time = 0;
	private static int keep_alive_time = 0;

	/**
	 * Checked on each tick; while it is false, ticks still run but do nothing, and the timer is
	 * not cancelled.
	 */
	public static boolean isRunning = true;
	
	private static final int push_msg_get = 0x00;

	List<Long> msgList = new ArrayList<Long>();

	PowerManager.WakeLock wakeLock = null;

	
	@Override
	public void onCreate() {
		super.onCreate();
		getPreferences();
		// The binder is created once here, so onBind hands every client the same instance.
		binder = new MyBinder();
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// A non-null timer means polling is already scheduled, so repeated start calls do not
		// stack timers. A preference value of 0, which is also the default, is what enables
		// polling.
		if (timer == null) {
			if (getPreferences() == 0) {
				// Clears the in-flight flag so the first tick is not skipped because of a value
				// left over from an earlier run.
				BaseApplication.getInstance().setShow_msg(false);
				getPushMsgFromNet();
			}
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	private void acquireWakeLock() {
		try {
			// Creates and acquires a lock only when the field is null, so nested calls do not
			// acquire twice. releaseWakeLock nulls the field, so the next acquire builds a fresh
			// lock.
			if (null == wakeLock) {
				PowerManager pm = (PowerManager) this
						.getSystemService(Context.POWER_SERVICE);
				if (pm != null) {
					wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
							this.getClass().getName());
				}
				if (null != wakeLock) {
					wakeLock.acquire();
				}
			}
		} catch (Exception e) {
			Log.v("loc", "In acquireWakeLock!err:" + e.toString());
		}
	}

	private void releaseWakeLock() {
		try {
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
				wakeLock = null;
			}
		} catch (Exception e) {
			Log.v("loc", "In releaseWakeLock!err:" + e.toString());
		}
	}

	@Override
	public void onDestroy() {
		// Cancelling and nulling the timer lets a later onStart schedule polling again.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	private void clearNotification() {
		NotificationManager nM = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels only an untagged notification with id 0; showNotificationComplete posts its
		// notifications with a tag and the message id.
		nM.cancel(0);
	}

	private void showNotificationComplete(MsgBody mbody) {
	    // 创建一个NotificationManager的引用  
	    NotificationManager notificationManager = (NotificationManager)  
	        getSystemService(Context.NOTIFICATION_SERVICE);  
	    //定义下拉通知栏时要展现的内容信息  
	    Notification notification = new Notification(android.R.drawable.stat_sys_download_done,
	    		getString(R.string.notifi_push_title), System.currentTimeMillis());
	    notification.icon = android.R.drawable.stat_sys_download_done;
	    notification.flags |= Notification.FLAG_AUTO_CANCEL;  
	    //用户点击通知后打开的页面  
	    Intent notificationIntent = null;  
	    // msg_type picks the screen opened on tap: local_msg opens the article detail in
	    // network-load mode (data_load_type 1) with a BaseBean built from the message, html_msg
	    // opens a web view on weburl, and anything else opens NotificationActivity with comm_type
	    // 2.
	    if("local_msg".equals(mbody.getMsg_type())){
			notificationIntent = new Intent(getBaseContext(), ArticleDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("mode", mbody.getChannel());
			bundle.putInt("data_load_type", 1);
			BaseBean bbean = new BaseBean();
			bbean.setChannel(mbody.getChannel());
			bbean.setId(mbody.getItemid());
			bbean.setTitle(mbody.getTitle());
			bbean.setPubdate(mbody.getPubdate());
			bundle.putSerializable("detail", bbean);
			notificationIntent.putExtras(bundle);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	    	
	    }else if("html_msg".equals(mbody.getMsg_type())){
	    	notificationIntent = new Intent(getBaseContext(), ShowWebViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("mode", mbody.getChannel());
			bundle.putString("http_url", mbody.getWeburl());
			notificationIntent.putExtras(bundle);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    } else{
	    	notificationIntent = new Intent(getBaseContext(), NotificationActivity.class);
	    	notificationIntent.putExtra("comm_type", 2);
	    }
	    notification.defaults |= Notification.DEFAULT_SOUND;
	    notification.defaults |= Notification.DEFAULT_VIBRATE; 
	    // The message id, parsed as an int, is both the PendingIntent request code and the
	    // notification id, so each message gets its own intent and entry. For id "42" the tag is
	    // "-99942" and the id is 42. A non-numeric id throws NumberFormatException here.
	    notification.setLatestEventInfo(this,getString(R.string.notifi_push_title),mbody.getMsg()+mbody.getSendtime(),
	    		PendingIntent.getActivity(this, Integer.parseInt(mbody.getId()),  notificationIntent, 0));
	    notificationManager.notify("-999"+mbody.getId(), Integer.parseInt(mbody.getId()), notification);  
	}

	/**
	 * Returns the "notification" int from the private "appsetting" preferences, or 0 when it is
	 * unset.
	 */
	public int getPreferences() {
		SharedPreferences sp = this.getSharedPreferences("appsetting",
				Context.MODE_PRIVATE);
		int setDefValue = sp.getInt("notification", 0);
		return setDefValue;
	}

	public void getPushMsgFromNet() {
		final Map<String,String> params = new HashMap<String,String>();
		// The same map object is reused by the request of every tick.
		params.put("time", "1800000");
		params.put("num", "10");
		timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				Date date = new Date();
				// Epoch seconds. While keep_alive_time is 0, the difference is the full
				// epoch-second count, far above 8, so show_msg decides whether the tick fetches.
				long now_time = date.getTime()/1000;
				if (isRunning) {					
					if (now_time-keep_alive_time>=timer_interval && !BaseApplication.getInstance().isShow_msg()) {
						acquireWakeLock();		
						// Set before the fetch so that ticks arriving before the callback do not
						// start a second request.
						BaseApplication.getInstance().setShow_msg(true);
						if(BaseApplication.getInstance().isGet_all_push_msg()){
							try{
								// 每次轮询用新的任务, 一个 AsyncTask 只能执行一次
								new HttpAnsyncTask("JSON", new MsgHandler()).execute(DBGrobalVars.G_T_Base_push_msg_url, "GET", params,  null, PushMsgList.class);
							}catch (Exception e) {
								e.printStackTrace();
								// 定时器线程没有 Looper, 提示放到主线程显示
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									public void run() {
										Toast.makeText(BootMsgService.this, R.string.net_error, Toast.LENGTH_SHORT).show();
									}
								});
							}
						}
						try {
							// The request runs asynchronously; the wake lock covers its launch
							// plus this 2-second pause, not the whole response.
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						releaseWakeLock();		
					}
				}
			}
		};
		// First run after 1 s, then every timer_heart_beat * 1000 = 1,800,000 ms, on the Timer's
		// own thread.
		timer.schedule(timerTask, 1000, timer_heart_beat*1000);
	}

	class MsgHandler implements HttpReqCallBackHandler{
		@Override
		public void onBegin() {}

		@Override
		public void onFailure(String message) {
			BaseApplication.getInstance().setShow_msg(false);			
		}

		@Override
		public void onProgressUpdate(Integer progress) {}

		@Override
		public void onSucess(Object result) {
			PushMsgList pmesList = (PushMsgList)result;
			boolean isNewData = false;
			List<MsgBody> pushmsgs = pmesList.getPushmsgs();
			if(pushmsgs != null){
				// Ids of messages already stored. A pushed message counts as old when its string
				// id equals one of them, so repeats across polls are not notified twice.
				List<Integer> msgIds = MyServerDBHelper.getInstance(getApplication()).getAddMsgIds();
				for (MsgBody mbody : pushmsgs) {
					boolean isOld = false;
					for (Integer bid : msgIds) {
						if(bid.toString().equals(mbody.getId())){
							isOld = true;
						}
					}
					if(!isOld){
						// sendtime and pubdate arrive as epoch seconds. Multiplying by 1000 gives
						// milliseconds for Date, and the value is rewritten as "yyyy-MM-dd
						// HH:mm:ss" in the device time zone before it is shown and stored.
						if(!Utils.isEmpty(mbody.getSendtime())){
							SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							String dateString = formatter.format(new Date(Long.parseLong(mbody.getSendtime()) * 1000L));
							mbody.setSendtime(dateString);
						}
						if(!Utils.isEmpty(mbody.getPubdate())){
							SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							String dateString = formatter.format(new Date(Long.parseLong(mbody.getPubdate()) * 1000L));
							mbody.setPubdate(dateString);
						}
						// The notification is built before the insert, and both use the
						// reformatted dates.
						showNotificationComplete(mbody);
						MyServerDBHelper.getInstance(getApplication()).insertMsgBody(mbody);
						isNewData = true;
					}
				}
			}
			// Only an empty or all-known batch clears show_msg; after new messages it stays true,
			// so later ticks skip fetching.
			if(!isNewData){
				BaseApplication.getInstance().setShow_msg(false);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Lets a bound client in the same process reach the service instance directly.
	 */
	public class MyBinder extends Binder {
		public BootMsgService getService() {
			return BootMsgService.this;
		}
	}
	
}
