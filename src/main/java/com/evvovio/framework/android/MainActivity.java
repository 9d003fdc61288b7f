/*
 * Shows a screen with a button that issues an HTTP GET request and writes the outcome into a text
 * view. A tap on the button starts the request, and this activity receives the request's progress
 * through its callback methods.
 */
package com.evvovio.framework.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.evvovio.framework.android.sample.vo.TestClass;
import com.evvovio.framework.net.http.HttpAnsyncTask;
import com.evvovio.framework.net.http.HttpReqCallBackHandler;

public class MainActivity extends Activity implements OnClickListener,
		HttpReqCallBackHandler {

	private Button testHttpBtn = null;
	private TextView textView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		testHttpBtn = (Button) findViewById(R.id.button1);
		// Registering the activity itself as the listener routes taps into onClick below.
		testHttpBtn.setOnClickListener(this);
		textView = (TextView) findViewById(R.id.textView2);
	}

	@Override
	public void onClick(View v) {
		// Passing this activity as the handler means results arrive in onBegin, onSucess and
		// onFailure.
		HttpAnsyncTask task = new HttpAnsyncTask("JSON", this);
		String url = "http://api.example/wap/api/read.php?action=read&id=34";
		task.execute(url, "GET", null, null, TestClass.class);
	}

	@Override
	public void onBegin() {
		textView.setText("Begin...");
	}

	@Override
	public void onProgressUpdate(Integer percent) {
		// DO NOTHING
	}

	@Override
	public void onSucess(Object returnObj) {
		// A null returnObj would throw here, since toString is called directly.
		textView.setText(returnObj.toString());
	}

	@Override
	public void onFailure(String errorMessage) {
		textView.setText(errorMessage);
	}
}
