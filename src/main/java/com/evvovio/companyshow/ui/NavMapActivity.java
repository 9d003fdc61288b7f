/*
 * Shows branch markers on a Baidu map. A branch passed in the Intent is drawn at once; with
 * data_load_type 1, all branches are fetched and drawn when the reply arrives. Both paths go
 * through showCompanys, which adds the markers and centres the map on the first one. The map
 * manager is kept on the application object and shared with later screens.
 */
package com.evvovio.companyshow.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.GeoPoint;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.evvovio.companyshow.bean.CompanyInfo;
import com.evvovio.companyshow.bean.net.list.CompanyInfosList;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.companyshow.util.DBGrobalVars;
import com.evvovio.cshlbely.R;
import com.evvovio.framework.net.http.HttpAnsyncTask;
import com.evvovio.framework.net.http.HttpReqCallBackHandler;

import java.util.Collections;
import java.util.List;

/**
 * 地图导航：显示一个分支机构(company)，或全部分支机构(data_load_type 为 1)
 */
public class NavMapActivity extends Activity implements HttpReqCallBackHandler {

	private static final int MAP_ZOOM = 14;
	private MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The manager is created only once per application and is started before setContentView,
		// so it exists when the layout's MapView is built.
		if (BaseApplication.getInstance().getAppMap() == null) {
			BMapManager mapManager = new BMapManager(getApplication());
			mapManager.start();
			BaseApplication.getInstance().setAppMap(mapManager);
		}
		setContentView(R.layout.activity_map);
		mapView = (MapView) findViewById(R.id.bmapsView);
		CompanyInfo company = (CompanyInfo) getIntent().getSerializableExtra("company");
		if (company != null) {
			showCompanys(Collections.singletonList(company));
		} else if (getIntent().getIntExtra("data_load_type", 0) == 1) {
			new HttpAnsyncTask("JSON", this).execute(DBGrobalVars.G_T_Base_company_branch_url,
					"GET", null, null, CompanyInfosList.class);
		}
	}

	private void showCompanys(List<CompanyInfo> companys) {
		// A null or empty list shows the no-result toast and skips the get(0) calls below.
		if (companys == null || companys.isEmpty()) {
			Toast.makeText(this, R.string.toast_noresult, Toast.LENGTH_SHORT).show();
			return;
		}
		for (CompanyInfo company : companys) {
			// GeoPoint takes integer microdegrees with latitude (y) first. For example, y 31.2304
			// and x 121.4737 become 31230400 and 121473700; the cast truncates anything beyond six
			// decimals.
			GeoPoint point = new GeoPoint((int) (company.getY() * 1E6), (int) (company.getX() * 1E6));
			mapView.getOverlays().add(new OverlayItem(point, company.getCompanyname(), company.getAddress()));
		}
		// Centres on the first overlay in the list, which is the first branch only if no overlay
		// was added to the map before this call.
		mapView.getController().setCenter(mapView.getOverlays().get(0).getPoint());
		mapView.getController().setZoom(MAP_ZOOM);
		setTitle(companys.get(0).getCompanyname());
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void onProgressUpdate(Integer progress) {
	}

	@Override
	public void onSucess(Object result) {
		showCompanys(((CompanyInfosList) result).getCompanys());
	}

	@Override
	public void onFailure(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
