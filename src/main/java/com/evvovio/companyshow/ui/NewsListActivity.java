/*
 * Builds a screen of tappable category tiles from the application's top-level column list and
 * opens the matching screen when a tile is tapped. onCreate fills and sorts cateList in
 * initParams, then initControl finds the views and calls buildCustomNewsList. That method inflates
 * one view per group of four categories, alternating two layouts, and appends each view to the
 * container. Every tile is tagged with its category id, and onClick passes that tag to
 * setOnClickContent, which looks the id up in cateList. A search icon slides the title bar away to
 * show a search bar, and the back key either closes the search bar or needs a second press to
 * finish.
 */
package com.evvovio.companyshow.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.companyshow.bean.Category;
import com.evvovio.companyshow.util.AsyncImageLoader;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.companyshow.util.Exit;
import com.evvovio.companyshow.util.MyAnimations;
import com.evvovio.companyshow.util.Utils;
import com.evvovio.cshlbely.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 新闻列表页
 */
public class NewsListActivity extends Activity implements View.OnClickListener {

	/**
	 * Holds the state pressAgainExit checks: the first back press calls doExitInOneSecond, and a
	 * later press for which isExit() returns true finishes the activity.
	 */
	Exit exit = new Exit();

	private RelativeLayout default_title;
	private LinearLayout titlebarSearch;
	private LinearLayout cubeColorList;
	private EditText et_search;

	private AsyncImageLoader aImgLoad = new AsyncImageLoader();
	/**
	 * initParams replaces this list, and both the tile builder and the click handlers read it, so
	 * it must be filled before initControl runs.
	 */
	List<Category> cateList = new ArrayList<Category>();



	// 建立自定义新闻列表
	private void buildCustomNewsList() {
		View newsColorView = null;
		// The loop below only runs with four or more categories, so with two or three this check
		// passes but nothing is built. With 10 categories len goes 10, 6, 2, giving two groups
		// that use indices 0 to 7, while 8 and 9 are never shown.
		if (cateList != null && cateList.size() > 1) {
			int catei = 0;
			int i = 0;
			// 每个视图取4个模块，剩余不足4个时结束
			for (int len = cateList.size(); len - 4 >= 0; len -= 4) {
				// Even groups use the left layout and odd groups the right one, so the big tile
				// switches sides from row to row.
				if (i % 2 == 0) {
					newsColorView = LayoutInflater.from(NewsListActivity.this)
							.inflate(R.layout.custom_leftnew_adapter, null);
				} else {
					newsColorView = LayoutInflater.from(NewsListActivity.this)
							.inflate(R.layout.custom_rightnew_adapter, null);
				}
				RelativeLayout topLeft = (RelativeLayout) newsColorView
						.findViewById(R.id.top_left);
				LinearLayout leftTopItem = (LinearLayout) newsColorView.findViewById(R.id.left_top_item);
				// catei moves through the list in order: the first category of each group fills
				// the big tile with image and description, and the next three fill the bottom text
				// items.
				Category leftTopCategory = cateList.get(catei++);
				// The id tag is what setOnClickContent compares against each category's id when
				// this tile is tapped.
				leftTopItem.setTag(leftTopCategory.getCateid());
				leftTopItem.setOnClickListener(this);
				String bgcolor = leftTopCategory.getBgcolor();
				// A colour is applied only when bgcolor is non-empty; otherwise the layout's own
				// background stays.
				if (!Utils.isEmpty(bgcolor)) {
					topLeft.setBackgroundColor(Utils.getSimpleColor(bgcolor));
				}
				TextView cateName = (TextView) newsColorView
						.findViewById(R.id.cate_name);
				cateName.setText(leftTopCategory.getCatename());

				final FrameLayout topRight = (FrameLayout) newsColorView
						.findViewById(R.id.top_right);
				// The URL is the host prefix plus the category's relative image path. The callback
				// replaces the background only for a non-null drawable, so a failed load keeps the
				// layout's background.
				aImgLoad.loadDrawable(BaseApplication.getInstance()
						.getmHostUrl() + leftTopCategory.getImageurl(),
						new AsyncImageLoader.ImageCallback() {
							@Override
							public void imageLoaded(Drawable imageDrawable) {
								if (imageDrawable != null) {
									topRight.setBackgroundDrawable(imageDrawable);
								}

							}
						});
				TextView des = (TextView) newsColorView
						.findViewById(R.id.news_title);
				// Drawable alpha runs from 0 to 255, so 100 makes the description background about
				// 39% opaque.
				des.getBackground().setAlpha(100);
				des.setText(leftTopCategory.getDes());

				// 底部背景颜色
				Category categoryBwLeft = cateList.get(catei++);
				TextView bwItemLeft = (TextView) newsColorView
						.findViewById(R.id.bottom_left_item);
				bwItemLeft.setText(categoryBwLeft.getCatename());
				bwItemLeft.setTag(categoryBwLeft.getCateid());
				bwItemLeft.setOnClickListener(this);
				
				

				Category categoryBwCenter = cateList.get(catei++);
				TextView bwItemCenter = (TextView) newsColorView
						.findViewById(R.id.bottom_center_item);
				bwItemCenter.setText(categoryBwCenter.getCatename());
				bwItemCenter.setTag(categoryBwCenter.getCateid());
				bwItemCenter.setOnClickListener(this);

				Category categoryBwRight = cateList.get(catei++);
				TextView bwItemRight = (TextView) newsColorView
						.findViewById(R.id.bottom_right_item);
				bwItemRight.setText(categoryBwRight.getCatename());
				bwItemRight.setTag(categoryBwRight.getCateid());
				bwItemRight.setOnClickListener(this);

				// 添加当前视图到父类
				cubeColorList.addView(newsColorView, i);
				i++;

			}

		}

	}

	private void initControl() {

		default_title = (RelativeLayout) findViewById(R.id.default_title);
		titlebarSearch = (LinearLayout) findViewById(R.id.titlebar_search);
		et_search = (EditText) findViewById(R.id.et_search);
		Button btn_search = (Button) findViewById(R.id.btn_search);
		ImageView toSearch = (ImageView) findViewById(R.id.to_search);
		cubeColorList = (LinearLayout) findViewById(R.id.cube_color_list);

		toSearch.setOnClickListener(this);
		btn_search.setOnClickListener(this);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		NewsListActivity.this.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		MyAnimations.initOffset(NewsListActivity.this);

		// This must run after cubeColorList is assigned, because the builder adds its views to it.
		buildCustomNewsList();
	}

	private void initParams() {
		cateList = BaseApplication.getInstance().getColumnListByParentId("0");
		// The sort uses Category's own ordering, and that order sets tile order: the first four
		// sorted categories form the first row.
		Collections.sort(cateList);
	}

	/**
	 * Returns true only when an active network exists and reports itself available. With no active
	 * network it returns false.
	 */
	public static boolean isConn(Context context) {
		boolean bisConnFlag = false;
		ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = conManager.getActiveNetworkInfo();
		if (network != null) {
			bisConnFlag = conManager.getActiveNetworkInfo().isAvailable();
		}
		return bisConnFlag;
	}

	private void pressAgainExit() {

		if (this.exit.isExit()) {
			finish();
		} else {
			Toast.makeText(getApplicationContext(), "再点一次退出", Toast.LENGTH_SHORT)
					.show();
			this.exit.doExitInOneSecond();
		}
	}

	/**
	 * 设置分类模块内容布局及事件
	 * 
	 * @param layout
	 * @param category
	 */
	private void setEmptyLinearLayout(LinearLayout layout, Category category) {
		// Unlike the grid tiles, this layout is tagged with the category name, so a tap matches on
		// names. Every category with that name starts its activity, because the loop does not stop
		// at the first match.
		final ImageView img = (ImageView) layout.findViewById(R.id.item_img);
		String imgUrl = BaseApplication.getInstance().getmHostUrl()
				+ category.getImageurl();
		aImgLoad.loadDrawable(imgUrl, new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable) {
				// A null drawable from the loader clears the image.
				img.setImageDrawable(imageDrawable);
			}
		});
		// 图标名称
		TextView tbName = (TextView) layout.findViewById(R.id.item_title);
		tbName.setText(category.getCatename());
		layout.setTag(category.getCatename());
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tagName = String.valueOf(v.getTag());
				for (Category cat : cateList) {
					if (cat.getCatename().equals(tagName)) {
						Utils.comparatorActivity(NewsListActivity.this, cat);
						overridePendingTransition(0, R.anim.right_left);
					}
				}
			}
		});
	}

	/**
	 * 点击事件获得类id，对应跳转
	 * 
	 * @param tag
	 */
	private void setOnClickContent(String tag) {
		// The loop does not stop at a match, so each category sharing the id starts
		// Utils.comparatorActivity. An unknown tag, including the string "null" from an untagged
		// view, starts nothing.
		for (Category cat : cateList) {
			if (cat.getCateid().equals(tag)) {
				Utils.comparatorActivity(NewsListActivity.this, cat);
				overridePendingTransition(0, R.anim.right_left);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.to_search:
			// toBottom moves the view from one of its own heights above down into place, and toTop
			// moves it from its place up by its height. Each lasts 500 ms.
			TranslateAnimation toBottom = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 0);
			toBottom.setDuration(500);

			TranslateAnimation toTop = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1.0f);
			toTop.setDuration(500);

			default_title.startAnimation(toTop);
			default_title.setVisibility(View.GONE);
			titlebarSearch.setAnimation(toBottom);
			titlebarSearch.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_search:
			String searchTxt = et_search.getText().toString();
			// Only exactly empty text is refused, so whitespace still starts a search. On success
			// the field is cleared and the title bar restored before the search screen opens.
			if (!"".equals(searchTxt)) {
				et_search.setText("");
				Intent intent = new Intent(NewsListActivity.this,
						SearchViewActivity.class);
				intent.putExtra("search", searchTxt);
				startActivity(intent);
				default_title.setVisibility(View.VISIBLE);
				titlebarSearch.setVisibility(View.GONE);
			} else {
				Toast.makeText(NewsListActivity.this, R.string.input_data,
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.left_top_item:
			// The tag is the category id set in buildCustomNewsList.
			String leftTopTag = String.valueOf(v.getTag());
			setOnClickContent(leftTopTag);
			break;
		case R.id.bottom_left_item:
			String bwTagLeft = String.valueOf(v.getTag());
			setOnClickContent(bwTagLeft);
			break;
		case R.id.bottom_center_item:
			String bwTagCenter = String.valueOf(v.getTag());
			setOnClickContent(bwTagCenter);
			break;
		case R.id.bottom_right_item:
			String bwTagRight = String.valueOf(v.getTag());
			setOnClickContent(bwTagRight);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_newslistview);

		initParams();
		initControl();
	}

	@Override
	protected void onDestroy() {
		// Calls the application's minQueneByKey with this key before the activity is torn down.
		BaseApplication.getInstance().minQueneByKey("btbgridhome_pages");
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Repeat count gets number of key triggers
			if (event.getRepeatCount() < 2) {
				// While the search bar is open, back only closes it; otherwise it goes through the
				// two-press exit.
				if (default_title.getVisibility() == View.GONE
						&& titlebarSearch.getVisibility() == View.VISIBLE) {
					default_title.setVisibility(View.VISIBLE);
					titlebarSearch.setVisibility(View.GONE);
				} else {
					pressAgainExit();
				}
				// Returning true consumes the back key. A held key whose repeat count reaches 2 or
				// more returns false and is not passed to super.
				flag = true;
			}
			break;
		default:
			// Keys other than back get the default Activity handling.
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

}
