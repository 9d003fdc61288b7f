/*
 * Builds on FirstPageActivity and, when the application enables navigation, fills the bottom bar
 * with one tab per navigation column. Each tab opens the Intent that Utils builds for its column.
 */
package com.evvovio.companyshow.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvovio.companyshow.bean.Category;
import com.evvovio.companyshow.bean.TabItem;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.companyshow.util.Utils;
import com.evvovio.cshlbely.R;

/**
 * 首页(gridview_nav_home)：九宫格首页，底部导航栏为导航栏目，点击打开该栏目页面
 */
public class MainTabHostActivity extends FirstPageActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With navigation off, the bar is neither filled nor made visible, so it keeps the
		// visibility set in the layout.
		if (!BaseApplication.getInstance().isShowNav()) {
			return;
		}
		LinearLayout bottomBar = (LinearLayout) findViewById(R.id.buttom_bar);
		for (Category category : BaseApplication.getInstance().getNavColumnList()) {
			// Columns for which Utils returns no Intent get no tab. The remaining tabs keep the
			// order of getNavColumnList.
			Intent intent = Utils.comparatorIntent(this, category);
			if (intent == null) {
				continue;
			}
			// The launched screen can read the boolean comefrom extra as true.
			intent.putExtra("comefrom", true);
			final TabItem item = new TabItem(category.getCatename(), category.getImageurl(), 0, intent);
			// Inflating with attachToRoot false keeps the bar's layout params on the tab without
			// adding it yet; addView below adds it once the text and listener are set.
			TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_hostitem, bottomBar, false);
			tab.setText(item.getTitle());
			// Each listener captures its own final TabItem, so every tab starts the Intent of its
			// own column.
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(item.getIntent());
				}
			});
			bottomBar.addView(tab);
		}
		bottomBar.setVisibility(View.VISIBLE);
	}
}
