/*
 * Fills a nine-cell tile layout with top-level categories. initData loads the categories whose
 * parent id is "0" and sorts them. initView binds the nine cell containers and passes one category
 * to each cell through the inherited addChildView, in sorted order. The category list is the only
 * state the two hooks share. The title bar hides its back button and takes its background from
 * Utils.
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

/***
 * 方格形式产品展示类型.
 * 
 *
 */
public class Window8Cube9Activity extends WindowsSuperActivity {
	// 第一行和第二行和第三行.
	private LinearLayout lineOneLeft, lineOneRight;
	private LinearLayout lineTwoleftTopLeft, lineTwoleftTopRight,
			lineTwoleftButtom, lineTwoRight;
	private LinearLayout lineThreeLeft, lineThreeRightTop, lineThreeRightButtom;
	/**
	 * Holds an empty list until initData replaces it, and becomes null when the application
	 * returns no categories for parent "0".
	 */
	List<Category> cateList = new ArrayList<Category>();
	AsyncImageLoader aImgLoad = new AsyncImageLoader();

	@Override
	public void addOurTheme() {
		RelativeLayout bottom = (RelativeLayout) findViewById(R.id.title_bar);
		findViewById(R.id.go_back).setVisibility(View.GONE);
		Utils.setViewBg(bottom);
	}

	@Override
	public void choiceHomeLayout() {
		// Stores the grid layout in the inherited reslayout field for the superclass to use.
		reslayout = R.layout.activity_win8_9;
	}

	@Override
	public void initData() {
		cateList = BaseApplication.getInstance().getColumnListByParentId("0");
		if (cateList != null) {
			// The sort uses Category's own natural ordering, so the cell order follows that
			// ordering rather than the order the application returned.
			Collections.sort(cateList);
		} else {
			Toast.makeText(this, R.string.data_error_restart_app, Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}

	@Override
	public void initView() {
		lineOneLeft = (LinearLayout) findViewById(R.id.lineone_left);
		lineOneRight = (LinearLayout) findViewById(R.id.lineone_right);
		lineTwoleftTopLeft = (LinearLayout) findViewById(R.id.line4_left_left);
		lineTwoleftTopRight = (LinearLayout) findViewById(R.id.line4_left_right);
		lineTwoleftButtom = (LinearLayout) findViewById(R.id.line4_left_buttom);
		lineTwoRight = (LinearLayout) findViewById(R.id.line4_right);
		lineThreeLeft = (LinearLayout) findViewById(R.id.line3_left);
		lineThreeRightTop = (LinearLayout) findViewById(R.id.line3_right_top);
		lineThreeRightButtom = (LinearLayout) findViewById(R.id.line3_right_buttom);

		// Array order decides placement: the first sorted category goes to lineOneLeft and the
		// ninth to lineThreeRightButtom. With four categories, only the first four cells get
		// content.
		LinearLayout[] arrayViewExist = { lineOneLeft, lineOneRight,
				lineTwoleftTopLeft, lineTwoleftTopRight, lineTwoleftButtom,
				lineTwoRight, lineThreeLeft, lineThreeRightTop,
				lineThreeRightButtom };
		// initData already finishes the activity when there is no data
		if (cateList == null) {
			return;
		}
		int index = 0;
		for (Category cate : cateList) {
			// only as many categories as there are cells
			if (index >= arrayViewExist.length) {
				break;
			}
			addChildView(this, cate, arrayViewExist[index], false);
			index++;
		}

	}
}
