/*
 * Collects a feedback message and a name, checks that neither is empty, and posts them as a JSON
 * request through HttpAnsyncTask, with this activity as the callback handler. The activity adds
 * itself to the application queue under activityTag when it is created, and removes itself before
 * it finishes or when back is pressed. A progress dialog is shown when the request starts and is
 * closed in onSucess or onFailure. A success closes the screen; any other result leaves it open
 * and shows a toast with the error text.
 */
package com.evvovio.companyshow.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.companyshow.util.DBGrobalVars;
import com.evvovio.companyshow.util.Utils;
import com.evvovio.cshlbely.R;
import com.evvovio.framework.net.http.HttpAnsyncTask;
import com.evvovio.framework.net.http.HttpReqCallBackHandler;
import com.evvovio.framework.vo.BaseResponse;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends Activity implements HttpReqCallBackHandler{
	/**
	 * Set when a submission starts, then closed and reset to null by the response callback.
	 */
	ProgressDialog dialog = null;
	private ImageView go_back;
	private TextView title;
	/**
	 * Key under which this instance is added to, and later removed from, the BaseApplication
	 * queue.
	 */
	private String activityTag = "freeback";
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendfeedback);	
		// Runs before the controls are built, so the instance is already queued before any exit
		// handler can remove it.
		initPramas();
		initControl();
		// Depends on setContentView having run, because each background is applied to a view found
		// by id in the inflated layout.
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
	private void initPramas() {
		BaseApplication.getInstance().addQuene(activityTag, this);

	}

	private EditText msgcontent;
	private EditText msgname;
	private Button submit_bt;

	private void initControl() {
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			    // Removes the queue entry before finishing so the application does not keep this
			    // closed instance under activityTag.
			    BaseApplication.getInstance().minQueneByKey(activityTag);
				finish();
			}
		});
		title = (TextView) findViewById(R.id.show_activity);
		title.setText(R.string.send_feedback);
		msgcontent = (EditText) findViewById(R.id.content);
		msgname = (EditText) findViewById(R.id.name);
		submit_bt = (Button) findViewById(R.id.msg_submit);
		submit_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				boolean flag = true;
				String content = msgcontent.getText().toString();
				String name = msgname.getText().toString();
				// Content is checked before name, so when both fields are empty only the content
				// toast appears and no request is sent.
				if (Utils.isEmpty(content)) {
					Toast.makeText(FeedBackActivity.this,R.string.content_canot_null,Toast.LENGTH_SHORT).show();
					flag = false;
				} else if (Utils.isEmpty(name)) {
					Toast.makeText(FeedBackActivity.this,R.string.name_canot_null, Toast.LENGTH_SHORT).show();
					flag = false;
				}

         
				if (flag) {
					// The dialog exists before the task starts, so the callbacks have a dialog to
					// close.
					dialog = ProgressDialog.show(FeedBackActivity.this, null,
							getString(R.string.data_upload_wait));
					try{
					    HttpAnsyncTask asyncTask = new HttpAnsyncTask("JSON", FeedBackActivity.this);
			            Map<String, Object> params = new HashMap<String, Object>();
			            params.put("name", name.trim());
			            params.put("msg", content.trim());
			            // Arguments are URL, method, body params, a null slot and the response
			            // type; the parsed BaseResponse comes back to onSucess.
			            asyncTask.execute(DBGrobalVars.G_T_Base_sendfeedback_url, "POST",
			                    params,null, BaseResponse.class);
					}catch(Exception e){
					    // If creating or starting the task throws, the dialog is closed, a
					    // network-error toast is shown and the screen leaves its queue and
					    // finishes.
					    e.printStackTrace();
					    dialog.dismiss();
                        dialog.cancel();
                        Toast.makeText(FeedBackActivity.this,R.string.net_error, Toast.LENGTH_SHORT).show();
                        BaseApplication.getInstance().minQueneByKey(activityTag);
	                    finish();
					}
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		    // Only removes the queue entry; the superclass call below still performs the normal
		    // back handling.
		    BaseApplication.getInstance().minQueneByKey(activityTag);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onBegin() {
		
	}
	@Override
	public void onProgressUpdate(Integer process) {
		
	}
	@Override
	public void onSucess(Object message) {
		BaseResponse vo = (BaseResponse)message;
		// Only a result equal to HTTP_RESP_OK counts as success. Any other result shows the failed
		// message followed by vo.getError() and keeps the form open.
		if (HttpAnsyncTask.HTTP_RESP_OK == vo
				.getResult()) {
			Toast.makeText(this, R.string.the_ruquest_success,
					Toast.LENGTH_SHORT).show();
			BaseApplication.getInstance().minQueneByKey(activityTag);
			finish();
		} else {
			Toast.makeText(this, this.getString(R.string.the_ruquest_failed)+vo.getError(), Toast.LENGTH_SHORT).show();
		}
        // Reached on both branches, so the dialog closes whether the server accepted the feedback
        // or not.
        dialog.cancel();
        dialog.dismiss();
        dialog = null;
	}
	@Override
	public void onFailure(String error) {
        // The error text is URL-decoded before it is appended to the failure message.
        Toast.makeText(this, this.getString(R.string.the_ruquest_failed)+URLDecoder.decode(error), Toast.LENGTH_SHORT).show();
        dialog.cancel();
        dialog.dismiss();
        dialog = null;
	}
}
