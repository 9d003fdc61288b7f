/*
 * Requests the branch list when the screen is created and fills the name, phone and address views
 * from the reply. An empty reply and a failed request both end in a short toast.
 */
package com.evvovio.companyshow.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.companyshow.bean.CompanyInfo;
import com.evvovio.companyshow.bean.net.list.CompanyInfosList;
import com.evvovio.companyshow.util.DBGrobalVars;
import com.evvovio.cshlbely.R;
import com.evvovio.framework.net.http.HttpAnsyncTask;
import com.evvovio.framework.net.http.HttpReqCallBackHandler;

/**
 * 联系我们：只有一个分支机构时显示其名称、电话和地址
 */
public class ContactUsActivity extends Activity implements HttpReqCallBackHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactus);
		// The reply is expected as a CompanyInfosList and is delivered to onSucess; an error
		// message goes to onFailure. Until then the three text views show whatever the layout
		// holds.
		new HttpAnsyncTask("JSON", this).execute(DBGrobalVars.G_T_Base_company_branch_url,
				"GET", null, null, CompanyInfosList.class);
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void onProgressUpdate(Integer progress) {
	}

	@Override
	public void onSucess(Object result) {
		CompanyInfosList companys = (CompanyInfosList) result;
		// A null or empty list leaves the views unchanged and only shows the no-result toast.
		// Without this check, get(0) below would throw.
		if (companys.getCompanys() == null || companys.getCompanys().isEmpty()) {
			Toast.makeText(this, R.string.toast_noresult, Toast.LENGTH_SHORT).show();
			return;
		}
		// Only index 0 is shown. With three branches in the reply, the other two are ignored.
		CompanyInfo company = companys.getCompanys().get(0);
		((TextView) findViewById(R.id.companyname)).setText(company.getCompanyname());
		((TextView) findViewById(R.id.contactus_tel_num)).setText(company.getTel());
		((TextView) findViewById(R.id.contactus_adress_num)).setText(company.getAddress());
	}

	@Override
	public void onFailure(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
