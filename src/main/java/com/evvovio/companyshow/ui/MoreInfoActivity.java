/*
 * Settings screen that routes five rows and a back button through one click switch. A checkbox
 * stores the push preference and starts or stops BootMsgService to match. The title comes from an
 * optional Category extra.
 */
package com.evvovio.companyshow.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evvovio.companyshow.bean.Category;
import com.evvovio.companyshow.service.BootMsgService;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.companyshow.util.UpdateManager;
import com.evvovio.companyshow.util.Utils;
import com.evvovio.cshlbely.R;

/**
 * 更多：检查版本、关于我们、推送开关、通知消息、留言、意见反馈
 */
public class MoreInfoActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		// The extra key is spelled "cagegory", and the sender must use the same spelling. When the
		// extra is missing, the title view keeps its layout text.
		Category category = (Category) getIntent().getSerializableExtra("cagegory");
		if (category != null) {
			((TextView) findViewById(R.id.show_activity)).setText(category.getCatename());
		}
		findViewById(R.id.go_back).setOnClickListener(this);
		((TextView) findViewById(R.id.more_ver_num)).setText(BaseApplication.getInstance().getmVersionName());
		// Every id here, plus go_back above, ends up in the switch in onClick. A new row needs
		// both an entry here and a case there.
		int[] rows = { R.id.more_ver, R.id.more_about, R.id.more_notification, R.id.more_msg_book, R.id.more_feedback };
		for (int row : rows) {
			findViewById(row).setOnClickListener(this);
		}
		// 推送开关：BootMsgService 读取 appsetting/notification，0 为接收
		CheckBox pushSet = (CheckBox) findViewById(R.id.more_pushset);
		// With no stored value, getInt returns 0, so push starts out checked.
		pushSet.setChecked(getSharedPreferences("appsetting", MODE_PRIVATE).getInt("notification", 0) == 0);
		pushSet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The new value (0 when checked, 1 when not) is written before the service is
				// started or stopped, so BootMsgService sees the updated preference when it reads
				// it.
				Utils.settingInt(MoreInfoActivity.this, "appsetting", "notification", isChecked ? 0 : 1);
				Intent service = new Intent(MoreInfoActivity.this, BootMsgService.class);
				if (isChecked) {
					startService(service);
				} else {
					stopService(service);
				}
			}
		});
		Utils.setViewBg(findViewById(R.id.title_bar));
		Utils.setViewBg(findViewById(R.id.show_activity));
	}

	@Override
	public void onClick(View v) {
		// Ids not listed fall through to default and do nothing.
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.more_ver:
			// A fresh UpdateManager is created on each tap of the version row.
			new UpdateManager(this).checkUpdate();
			break;
		case R.id.more_about:
			startActivity(new Intent(this, AboutUsActivity.class));
			break;
		case R.id.more_notification:
			startActivity(new Intent(this, NotificationActivity.class));
			break;
		case R.id.more_msg_book:
			startActivity(new Intent(this, SendLeaveMsgActivity.class));
			break;
		case R.id.more_feedback:
			startActivity(new Intent(this, FeedBackActivity.class));
			break;
		default:
			break;
		}
	}
}
