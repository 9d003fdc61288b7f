/*
 * Shows the top-level categories (parent id "0") as a grid of image-and-name cells, with an
 * optional auto-cycling banner built from the file names in the "viewflow" assets folder. onCreate
 * must run setContentView first, then initParams to load the asset names and the sorted
 * categories, then initControl, which reads both to wire the grid and the banner, and finally
 * addOurTheme. The title bar swaps with a search bar that hands non-empty text to
 * SearchViewActivity. The back key first closes that search bar, then asks for a second press
 * before finishing.
 */
package com.evvovio.companyshow.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.companyshow.bean.Category;
import com.evvovio.companyshow.ui.adapter.ViewFlowAdapter;
import com.evvovio.companyshow.util.AsyncImageLoader;
import com.evvovio.companyshow.util.AsyncImageLoader.ImageCallback;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.companyshow.util.Exit;
import com.evvovio.companyshow.util.Utils;
import com.evvovio.companyshow.view.circleflow.CircleFlowIndicator;
import com.evvovio.companyshow.view.circleflow.ViewFlow;
import com.evvovio.cshlbely.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 栏目列表页面
 */
public class FloatGridViewActivity extends Activity implements OnClickListener {
	/**
	 * Remembers the first back press, so pressAgainExit can tell a first press from a confirming
	 * one.
	 */
	Exit exit = new Exit();
	private RelativeLayout defaultTitle;// 标题栏
	private LinearLayout titlebarSearch;// 搜索栏
	private EditText etSearch;
	private GridView gridView;
	private ViewFlow viewFlow;

	private AsyncImageLoader aImgLoad = new AsyncImageLoader();
	/**
	 * Replaced in initParams; MyAdapter reads this field on every call, so the grid sees the
	 * replaced list and not this empty one.
	 */
	List<Category> cateList = new ArrayList<Category>();
	/**
	 * Stays null if listing the assets fails, which makes initControl skip the banner setup.
	 */
	List<String> viewFlowList = null;

	/**
	 * Applies Utils.setViewBg to the title bar and the page root; it must run after
	 * setContentView, since it looks the views up by id.
	 */
	@SuppressWarnings("deprecation")
	private void addOurTheme() {
		Utils.setViewBg(findViewById(R.id.title_bar));
		Utils.setViewBg(findViewById(R.id.show_activity));
	}

	/**
	 * 初始化控件
	 */
	private void initControl() {
		defaultTitle = (RelativeLayout) findViewById(R.id.default_title);
		titlebarSearch = (LinearLayout) findViewById(R.id.titlebar_search);
		etSearch = (EditText) findViewById(R.id.et_search);
		Button btnSearch = (Button) findViewById(R.id.btn_search);
		findViewById(R.id.to_search).setOnClickListener(this);
		btnSearch.setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.gridView);
		// MyAdapter reads cateList, so initParams must already have run.
		gridView.setAdapter(new MyAdapter(this));

		// 单击事件
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A grid position indexes cateList directly, because MyAdapter.getView builds cell
				// n from cateList.get(n).
				Utils.comparatorActivity(FloatGridViewActivity.this,
						cateList.get(position));
				// Enter animation 0 means none, so only the right_left exit animation plays.
				FloatGridViewActivity.this.overridePendingTransition(0,
						R.anim.right_left);
			}
		});

		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		// 广告图片
		if (viewFlowList != null && viewFlowList.size() > 0) {
			viewFlow.setAdapter(new ViewFlowAdapter(this, viewFlowList,null,false));
			// The side buffer is sized to the full image count.
			viewFlow.setmSideBuffer(viewFlowList.size());
			CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
			viewFlow.setFlowIndicator(indic);
			viewFlow.setTimeSpan(4500);
			viewFlow.setSelection(0);
		}

	}

	/**
	 * 加载菜单
	 */
	private void initParams() {
		try {
			// getAssets().list returns the entry names in the folder, and Arrays.asList wraps them
			// in a fixed-size list.
			viewFlowList = Arrays.asList(getAssets().list("viewflow"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		cateList = BaseApplication.getInstance().getColumnListByParentId("0");
		// The order comes from Category's own compareTo, so grid position 0 holds the smallest
		// category.
		Collections.sort(cateList);
	}

	/**
	 * 点击两次退出应用
	 */
	private void pressAgainExit() {
		// A confirming press finishes this activity; otherwise a toast asks for another press and
		// exit.doExitInOneSecond arms the confirming state.
		if (exit.isExit()) {
			finish();
		} else {
			Toast.makeText(getApplicationContext(), "再点一次退出",
					Toast.LENGTH_SHORT).show();
			exit.doExitInOneSecond();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.to_search:
			// Moves from one own height above into place (Y from -1.0 to 0.0 of its own height)
			// over 500 ms; used to slide the search bar in.
			TranslateAnimation anim = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			anim.setDuration(500);

			// The reverse move, from its place to one own height above, used to slide the title
			// out.
			TranslateAnimation animo = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f);
			animo.setDuration(500);

			defaultTitle.startAnimation(animo);
			defaultTitle.setVisibility(View.GONE);

			titlebarSearch.setAnimation(anim);
			titlebarSearch.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_search:
			String strSearch = etSearch.getText().toString();
			// Only the exact empty string is rejected, so text made only of spaces still starts a
			// search.
			if (!"".equals(strSearch)) {
				// The field is cleared and the title bar restored, so returning from the search
				// shows the plain title again.
				etSearch.setText("");// 清空输入框
				Intent intent = new Intent(this, SearchViewActivity.class);
				intent.putExtra("search", strSearch);
				startActivity(intent);
				defaultTitle.setVisibility(View.VISIBLE);
				titlebarSearch.setVisibility(View.GONE);
			} else {
				// 输入框不能为空
				Toast.makeText(this, R.string.input_data, Toast.LENGTH_SHORT)
						.show();
			}

			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_floatgridview);

		// initParams must come first, because initControl builds the banner from viewFlowList and
		// the grid from cateList.
		initParams();
		initControl();

		addOurTheme();
	}

	/**
	 * 点击返回按钮事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Repeat counts 0 and 1 are handled; from 2 on, result stays false and the held key is
			// not consumed.
			if (event.getRepeatCount() < 2) {
				// With the search bar open, back only closes it and returns true without starting
				// the exit prompt.
				if(defaultTitle.getVisibility()==View.GONE&&titlebarSearch.getVisibility()==View.VISIBLE){
					defaultTitle.setVisibility(View.VISIBLE);
					titlebarSearch.setVisibility(View.GONE);
					return true;
				}
				pressAgainExit();
				result = true;
			}

		} else {
			// Every key other than back gets the default handling.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * 主栏目列表ADAPTER
	 */
	class MyAdapter extends BaseAdapter {
		private Context context;

		MyAdapter(Context ctx) {
			context = ctx;
		}

		@Override
		public int getCount() {
			// A null list shows an empty grid instead of throwing.
			return cateList != null ? cateList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself and not the Category; callers use
			// cateList.get(position).
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			// A new cell is inflated on each call; the recycled view passed in is not reused.
			View convertView = LayoutInflater.from(context).inflate(
					R.layout.float_adapter, null);
			final ImageView img = (ImageView) convertView
					.findViewById(R.id.item_img);

			// 异步加载图片
			String imageurl = BaseApplication.getInstance().getmHostUrl()
					+ cateList.get(position).getImageurl();

			// The address is the host prefix from BaseApplication followed by the category's image
			// path. For example, prefix "H/" and path "a.png" give "H/a.png". The callback puts
			// the drawable into this cell's ImageView.
			aImgLoad.loadDrawable(imageurl, new ImageCallback() {
				@Override
				public void imageLoaded(Drawable imageDrawable) {
					img.setImageDrawable(imageDrawable);
				}
			});

			TextView txtName = (TextView) convertView
					.findViewById(R.id.item_name);
			txtName.setText(cateList.get(position).getCatename());
			return convertView;
		}
	}
}
