/*
 * Home screen variant with six tile containers that are filled with the top-level categories. It
 * sets the layout in choiceHomeLayout and loads the categories with parent id "0" in initData,
 * sorting them. initView gives each category, in order, to the inherited addChildView with the
 * next tile.
 */
package com.evvovio.companyshow.ui.win;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evvovio.companyshow.bean.Category;
import com.evvovio.companyshow.util.AsyncImageLoader;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.companyshow.util.Utils;
import com.evvovio.cshlbely.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Window8Cube6Activity extends WindowsSuperActivity {

	private LinearLayout lineOne, lineTwoLeft, lineTwoRight, lineThrLeft,
			lineThrRightTop, lineThrRightButtom;

	/**
	 * Replaced in initData; a null there means finish has already been requested.
	 */
	List<Category> cateList = new ArrayList<Category>();
	AsyncImageLoader aImgLoad = new AsyncImageLoader();

	@Override
	public void addOurTheme() {
		RelativeLayout title_bar = (RelativeLayout) findViewById(R.id.title_bar);
		findViewById(R.id.go_back).setVisibility(View.GONE);
		Utils.setViewBg(title_bar);

	}

	@Override
	public void choiceHomeLayout() {
		reslayout = R.layout.activity_win8_6;
	}

	@Override
	public void initData() {
		// 查询获取数据
		cateList = BaseApplication.getInstance().getColumnListByParentId("0");
		if (cateList != null) {
			// Sorting by Category's natural order decides where each category is placed.
			Collections.sort(cateList);
		} else {
			Toast.makeText(this, R.string.data_error_restart_app,
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void initView() {
		lineOne = (LinearLayout) findViewById(R.id.line_one);
		lineTwoLeft = (LinearLayout) findViewById(R.id.linetwo_left);
		lineTwoRight = (LinearLayout) findViewById(R.id.linetwo_right);
		lineThrLeft = (LinearLayout) findViewById(R.id.line3_left);
		lineThrRightTop = (LinearLayout) findViewById(R.id.line3_right_top);
		lineThrRightButtom = (LinearLayout) findViewById(R.id.line3_right_buttom);

		// Slot order: the first sorted category fills line_one, the next two fill the halves of
		// row two, and the rest fill line3_left and then the right top and bottom tiles.
		LinearLayout[] spaces = { lineOne, lineTwoLeft, lineTwoRight,
				lineThrLeft, lineThrRightTop, lineThrRightButtom };
		// initData already finishes the activity when there is no data
		if (cateList == null) {
			return;
		}
		int num = 0;
		for (Category category : cateList) {
			addChildView(this, category, spaces[num++], false);
		}
	}
}
