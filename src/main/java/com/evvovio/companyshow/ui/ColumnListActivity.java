/*
 * Shows the categories whose parent id is "0" as a list whose rows alternate between two layouts,
 * loads each row's image in the background, and opens the tapped category through
 * Utils.comparatorActivity. The activity registers itself with BaseApplication under its tag, and
 * the back key goes through Utils.pressAgainExit instead of closing the activity directly.
 */
package com.evvovio.companyshow.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovio.companyshow.bean.Category;
import com.evvovio.companyshow.util.AsyncImageLoader;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.companyshow.util.Utils;
import com.evvovio.cshlbely.R;

import java.util.List;

/**
 * 首页(parallel_graph)：栏目列表，行左右交替显示图片和名称
 */
public class ColumnListActivity extends Activity {

	private String activityTag = "columnlist_home";
	private List<Category> cateList;
	private AsyncImageLoader aImgLoad = new AsyncImageLoader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_columnlistview);
		// Read once in onCreate; the adapter and the click listener both index this same list, so
		// a row's position is also its category's position.
		cateList = BaseApplication.getInstance().getColumnListByParentId("0");
		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setAdapter(new ColumnAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Utils.comparatorActivity(ColumnListActivity.this, cateList.get(position));
			}
		});
		// Registered under activityTag, the same key that pressAgainExit receives on back.
		BaseApplication.getInstance().addQuene(activityTag, this);
		Utils.setViewBg(findViewById(R.id.homeview_bg));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Utils.pressAgainExit(this, activityTag);
			// Returning true consumes the back key, so the default handling, which would finish
			// the activity, does not run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class ColumnAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cateList != null ? cateList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return cateList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two view types, even and odd positions, so the ListView only hands back a recycled
			// row inflated with the same left or right layout; for example, position 3 gets type 1
			// and the right layout.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return position % 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflate only when nothing is recycled; a reused convertView already has the layout
			// for this parity because of getItemViewType.
			if (convertView == null) {
				convertView = LayoutInflater.from(ColumnListActivity.this).inflate(position % 2 == 0
						? R.layout.columnlist_leftadapter : R.layout.columnlist_rightadapter, parent, false);
			}
			Category category = cateList.get(position);
			((TextView) convertView.findViewById(R.id.item_name)).setText(category.getCatename());
			final ImageView imageView = (ImageView) convertView.findViewById(R.id.item_img);
			final String imageUrl = BaseApplication.getInstance().getmHostUrl() + category.getImageurl();
			// 复用的行先清掉旧图,只接收本行地址的图片
			imageView.setTag(imageUrl);
			imageView.setImageDrawable(null);
			// The callback may fire after the row has been recycled for another position; the tag
			// check in imageLoaded drops images whose URL no longer matches the row, and null
			// drawables are ignored.
			aImgLoad.loadDrawable(imageUrl,
					new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Drawable drawable) {
							if (drawable != null && imageUrl.equals(imageView.getTag())) {
								imageView.setImageDrawable(drawable);
							}
						}
					});
			return convertView;
		}
	}
}
