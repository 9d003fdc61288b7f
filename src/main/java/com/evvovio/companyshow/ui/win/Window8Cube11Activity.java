/*
 * Home screen variant that fills eleven tile containers with the top-level categories. It sets the
 * layout id in choiceHomeLayout and loads the categories with parent id "0" in initData, sorting
 * them. In initView, each category is handed, in sorted order, to the inherited addChildView
 * together with the next tile container. addOurTheme themes the title bar and hides its back
 * button.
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

public class Window8Cube11Activity extends WindowsSuperActivity {
	private LinearLayout lineThrRight, lineThrLeftTop, lineThrLeftButtom;// 第三行左侧，右侧1
	private LinearLayout lineFourLeftLeft, lineFourLeftRight,
			lineFourLeftButtom; // 第四行 左侧
	private LinearLayout lineFourRight; // 第四行 中间
	private LinearLayout lineFourLLeft, lineFourLRightTop, lineFourLRightLeft,
			lineFourLRightRight;// 第四行 左侧

	/**
	 * Starts empty and is replaced in initData by the application's list. A null there means
	 * finish has already been requested.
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
		// Selects the eleven-tile layout through the inherited reslayout field.
		reslayout = R.layout.activity_win8_11;
	}

	@Override
	public void initData() {
		// 查询获取数据
		cateList = BaseApplication.getInstance().getColumnListByParentId("0");
		if (cateList != null) {
			// Collections.sort uses Category's natural ordering, which decides which category
			// lands in which tile.
			Collections.sort(cateList);
		} else {
			Toast.makeText(this, R.string.data_error_restart_app,
					Toast.LENGTH_SHORT).show();
			// finish() does not return early from the calling code, so initView checks for the
			// null list itself.
			finish();
		}
	}

	@Override
	public void initView() {
		lineThrRight = (LinearLayout) findViewById(R.id.line3_right);
		lineThrLeftTop = (LinearLayout) findViewById(R.id.line3_left_top);
		lineThrLeftButtom = (LinearLayout) findViewById(R.id.line3_left_buttom);

		lineFourLeftLeft = (LinearLayout) findViewById(R.id.line4_left_left);
		lineFourLeftRight = (LinearLayout) findViewById(R.id.line4_left_right);
		lineFourLeftButtom = (LinearLayout) findViewById(R.id.line4_left_buttom);

		lineFourRight = (LinearLayout) findViewById(R.id.line4_right);

		lineFourLLeft = (LinearLayout) findViewById(R.id.line4l_left);
		lineFourLRightTop = (LinearLayout) findViewById(R.id.line4l_right_top);
		lineFourLRightLeft = (LinearLayout) findViewById(R.id.line4l_right_buttom_left);
		lineFourLRightRight = (LinearLayout) findViewById(R.id.line4l_right_buttom_right);
		// Array order is tile order. Sorted category 0 goes to line3_right, category 1 to
		// line3_left_top, and so on, up to index 10 in line4l_right_buttom_right.
		LinearLayout[] spaces = { lineThrRight, lineThrLeftTop,
				lineThrLeftButtom, lineFourLeftLeft, lineFourLeftRight,
				lineFourLeftButtom, lineFourRight, lineFourLLeft,
				lineFourLRightTop, lineFourLRightLeft, lineFourLRightRight };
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
