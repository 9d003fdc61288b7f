/*
 * Base screen for the app's home pages: onCreate runs subclass hooks in a fixed order around
 * inflating the layout, and helpers turn each Category into a clickable tile. A subclass sets its
 * layout in choiceHomeLayout, then loads data, applies its theme and builds tiles, usually by
 * calling addChildView for each category. addChildView sets the tile's colour, title and image,
 * and wires its click to comparatorActivity. comparatorActivity picks the target screen from the
 * category tag.
 */
package com.evvovio.companyshow.ui.win;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovio.companyshow.bean.Category;
import com.evvovio.companyshow.ui.MoreInfoActivity;
import com.evvovio.companyshow.ui.NavMapActivity;
import com.evvovio.companyshow.util.AsyncImageLoader;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.companyshow.util.Utils;
import com.evvovio.cshlbely.R;

/***
 * 展示应用的基类.
 * 
 * 
 */
public abstract class WindowsSuperActivity extends Activity {
	/**
	 * Layout resource id; choiceHomeLayout must set it before onCreate passes it to
	 * setContentView.
	 */
	public int reslayout;
	public TextView showActivity;
	/**
	 * Fallback tile background colours; one is picked at random when a category has no colour of
	 * its own.
	 */
	public int[] defaulotColor = new int[] { R.color.main_lab_color_1,
			R.color.main_lab_color_2, R.color.main_lab_color_3,
			R.color.main_lab_color_4, R.color.main_lab_color_5,
			R.color.main_lab_color_6 };

	/**
	 * Shared by every tile this screen builds, so repeated image URLs are served from its
	 * in-memory cache.
	 */
	AsyncImageLoader aImgLoad = new AsyncImageLoader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//base 初始
		choiceHomeLayout();
		setContentView(reslayout);
		// Runs after setContentView because it looks up show_activity in the inflated layout, so
		// every layout chosen here must contain that id.
		initCommonView();
		initData();
		//添加主题
		addOurTheme();
		initView();
	}

	//基础类型的主页面
	public abstract void choiceHomeLayout();

	//添加自己的主题
	public abstract void addOurTheme();

	//产生格子
	public abstract void initView();

	//初始化data
	public abstract void initData();

	//初始化通用view
	private void initCommonView() {
		showActivity = (TextView) findViewById(R.id.show_activity);
		showActivity.setText(R.string.app_name);

	}

	public void addChildView(final Context con, final Category cate, View view,
			boolean smallTitle) {
		if (!Utils.isEmpty(cate.getBgcolor())) {
			view.setBackgroundColor(Utils.getSimpleColor(cate.getBgcolor()));
		} else {
			// Math.random() is in [0, 1), so the index is 0 to 5; for example 0.83 * 6 = 4.98,
			// which casts to 4.
			int index = (int) (Math.random() * defaulotColor.length);
			view.setBackgroundColor(getResources().getColor(defaulotColor[index]));
		}
		TextView title = (TextView) view.findViewById(R.id.center_title);
		title.setText(cate.getCatename());
		if (smallTitle) {
			title.setTextSize(12);
		}
		final ImageView img = (ImageView) view.findViewById(R.id.center_img);
		// The category's image path is appended to the host URL held by the application singleton.
		String url = BaseApplication.getInstance().getmHostUrl()
				+ cate.getImageurl();
		aImgLoad.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable) {
				// A failed load delivers null, and the tile then keeps whatever image its layout
				// gave it.
				if (imageDrawable != null)
					img.setImageDrawable(imageDrawable);
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				comparatorActivity(con, cate);
			}
		});
	}

	// 单个页面跳转
	public void comparatorActivity(Context context, Category cate) {
		Log.d("comparatorActivity ", "is null " + (cate != null) + " tag "
				+ cate.getTag());
		if (cate != null) {
			Intent intent = null;
			// Each tag picks a target and its extras; the list variants differ only in
			// item_bean_type, row layout and, for book, disabled item clicks.
			if ("list".equals(cate.getTag())) {
				intent = new Intent(context, WinAutoListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("cagegory", cate);
				intent.putExtras(bundle);
				intent.putExtra("res_item_view", 0);
				intent.putExtra("item_bean_type", 0);
				intent.putExtra("data_load_type", 1);
			} else if ("doclist".equals(cate.getTag())) {
				intent = new Intent(context, WinAutoListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("cagegory", cate);
				intent.putExtras(bundle);
				intent.putExtra("res_item_view", 0);
				intent.putExtra("item_bean_type", 1);
				intent.putExtra("data_load_type", 1);
			} else if ("book".equals(cate.getTag())) {
				intent = new Intent(context, WinAutoListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("cagegory", cate);
				intent.putExtras(bundle);
				intent.putExtra("Itemclickable", false);
				intent.putExtra("res_item_view", R.layout.guestbook_item);
				intent.putExtra("item_bean_type", 2);
				intent.putExtra("data_load_type", 1);
			} else if ("nav".equals(cate.getTag())) {
				intent = new Intent(context, WinAutoListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("cagegory", cate);
				intent.putExtras(bundle);
				intent.putExtra("res_item_view", R.layout.about_us_item);
				intent.putExtra("item_bean_type", 3);
				intent.putExtra("data_load_type", 1);
			} else if ("map".equals(cate.getTag())) {
				intent = new Intent(context, NavMapActivity.class);
				intent.putExtra("data_load_type", 1);
			} else if ("index".equals(cate.getTag())) {
				// Starts no screen: it finishes every tracked activity except the two home pages.
				BaseApplication.getInstance().backFirstQuene();
			} else if ("content".equals(cate.getTag())) {
				intent = new Intent(context, WinDetailActivity.class);
				intent.putExtra("data_load_type", 2);
				intent.putExtra("content", cate.getDes());
				intent.putExtra("title", cate.getCatename());
			} else if ("more".equals(cate.getTag())) {
				intent = new Intent(context, MoreInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("cagegory", cate);
				intent.putExtras(bundle);
			}
			// For index or an unrecognised tag, intent is still null, so nothing is started.
			if (intent != null)
				context.startActivity(intent);
		}
	}

}
