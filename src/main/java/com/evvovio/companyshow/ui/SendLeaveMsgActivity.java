/*
 * Collects a leave-message form (title, content, name, optional mobile and email), checks the
 * required fields, and posts them as form parameters to DBGrobalVars.G_T_Base_sendmsg_url through
 * an HttpAnsyncTask that gets this activity as its callback handler. A ProgressDialog opened at
 * submit is shared state that onSucess and onFailure close and reset to null. The activity
 * registers itself in BaseApplication's queue under activityTag in initControl. It removes that
 * entry on each path that finishes it: the back arrow, the back key, a successful response, or a
 * request that fails to start.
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

/**
 * 发送留言
 * 
 */
public class SendLeaveMsgActivity extends Activity implements
		HttpReqCallBackHandler {
	private TextView title;
	private ImageView go_back;
	/**
	 * Form inputs: title, content and name are required, while mobile and email may be left blank.
	 */
	private EditText msgtitle, msgcontent, msgname, mobileNum, emailAddr;
	private Button submit_bt;
	/**
	 * Set when a request is started, then closed and reset to null by onSucess or onFailure.
	 */
	ProgressDialog dialog = null;
	/**
	 * Key for this activity in BaseApplication's queue; addQuene and every minQueneByKey call here
	 * use this same string.
	 */
	private String activityTag = "sendleave";

	/**
	 * Applies Utils.setViewBg to the title bar and content views; it runs after setContentView so
	 * findViewById can resolve them.
	 */
	private void addOurTheme() {
		Utils.setViewBg(findViewById(R.id.title_bar));
		Utils.setViewBg(findViewById(R.id.show_activity));
		Utils.setViewBg(findViewById(R.id.content_view));
		Utils.setViewBg(findViewById(R.id.article_detail_title));
		Utils.setViewBg(findViewById(R.id.article_detail_time));
		Utils.setViewBg(findViewById(R.id.article_detail_content));
	}

	private void initControl() {

		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Remove this activity's queue entry before finishing, as each exit path here
				// does.
				BaseApplication.getInstance().minQueneByKey(activityTag);
				finish();
			}
		});

		title = (TextView) findViewById(R.id.show_activity);
		title.setText(R.string.send_msg);

		msgtitle = (EditText) findViewById(R.id.title);
		msgcontent = (EditText) findViewById(R.id.content);
		msgname = (EditText) findViewById(R.id.name);
		mobileNum = (EditText) findViewById(R.id.mobilenum);
		emailAddr = (EditText) findViewById(R.id.email);
		submit_bt = (Button) findViewById(R.id.msg_submit);

		// Register under activityTag so the removal calls on exit can find this entry by the same
		// key.
		BaseApplication.getInstance().addQuene(activityTag, this);

		submit_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checks stop at the first empty required field, in the order title, content,
				// name, so only one toast appears; an empty title and an empty name show only the
				// title message.
				boolean isok = true;
				String title = msgtitle.getText().toString().trim();
				String content = msgcontent.getText().toString().trim();
				String name = msgname.getText().toString().trim();

				if (Utils.isEmpty(title)) {
					Toast.makeText(SendLeaveMsgActivity.this,
							R.string.title_canot_null, Toast.LENGTH_SHORT)
							.show();
					isok = false;
				} else if (Utils.isEmpty(content)) {
					Toast.makeText(SendLeaveMsgActivity.this,
							R.string.content_canot_null, Toast.LENGTH_SHORT)
							.show();
					isok = false;
				} else if (Utils.isEmpty(name)) {
					Toast.makeText(SendLeaveMsgActivity.this,
							R.string.name_canot_null, Toast.LENGTH_SHORT)
							.show();
					isok = false;
				}
				// Optional fields are sent as an empty string when blank, otherwise trimmed.
				String mobileNumber = mobileNum.getText().toString();
				if (Utils.isEmpty(mobileNumber)) {
					mobileNumber = "";
				} else {
					mobileNumber = mobileNumber.trim();
				}

				String emailAdr = emailAddr.getText().toString();
				if (Utils.isEmpty(emailAdr)) {
					emailAdr = "";
				} else {
					emailAdr = emailAdr.trim();
				}

				if (isok) {
					// The dialog opens before the task starts, so the callbacks find it to close.
					dialog = ProgressDialog.show(SendLeaveMsgActivity.this,
							null, getString(R.string.data_upload_wait));

					try {
						HttpAnsyncTask aTask = new HttpAnsyncTask("JSON",
								SendLeaveMsgActivity.this);
						// The task gets this activity as its HttpReqCallBackHandler and
						// BaseResponse.class as the result type, along with these POST parameters.
						Map<String, String> mparams = new HashMap<String, String>();
						mparams.put("title", title.trim());
						mparams.put("name", name.trim());
						mparams.put("mobile", mobileNumber == null ? ""
								: mobileNumber);
						mparams.put("email", emailAdr == null ? "" : emailAdr);
						mparams.put("msg", content.trim());

						aTask.execute(DBGrobalVars.G_T_Base_sendmsg_url,
								"POST", mparams, null, BaseResponse.class);

					} catch (Exception e) {
						// If the task cannot be created or started, close the dialog, report a
						// network error and leave the screen.
						e.printStackTrace();
						dialog.dismiss();
						dialog.cancel();
						Toast.makeText(SendLeaveMsgActivity.this,
								R.string.net_error, Toast.LENGTH_SHORT).show();
						BaseApplication.getInstance().minQueneByKey(activityTag);
						finish();
					}
				}
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendmsg);

		initControl();
		addOurTheme();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key after finishing, so the default back handling does
		// not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BaseApplication.getInstance().minQueneByKey(activityTag);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBegin() {

	}

	@Override
	public void onProgressUpdate(Integer arg0) {

	}

	@Override
	public void onSucess(Object result) {
		BaseResponse baseresp = (BaseResponse) result;
		// Only a result equal to HTTP_RESP_OK counts as sent; any other value keeps the form open
		// and shows the URL-decoded error from the response.
		if (HttpAnsyncTask.HTTP_RESP_OK == baseresp.getResult()) {
			// 留言发送成功---->finish()
			Toast.makeText(SendLeaveMsgActivity.this,
					R.string.the_ruquest_success, Toast.LENGTH_SHORT).show();
			BaseApplication.getInstance().minQueneByKey(activityTag);
			finish();
		} else {
			Toast.makeText(
					SendLeaveMsgActivity.this,
					getString(R.string.the_ruquest_failed) + "  "
							+ URLDecoder.decode(baseresp.getError()),
					Toast.LENGTH_SHORT).show();
		}

		// Close and clear the dialog for both outcomes, including after finish().
		dialog.cancel();
		dialog.dismiss();
		dialog = null;
	}

	@Override
	public void onFailure(String error) {
		// The error text is URL-decoded before display, and the form stays open so the user can
		// send again.
		Toast.makeText(SendLeaveMsgActivity.this,
				URLDecoder.decode(error), Toast.LENGTH_SHORT).show();
		dialog.cancel();
		dialog.dismiss();
		dialog = null;
	}
}
