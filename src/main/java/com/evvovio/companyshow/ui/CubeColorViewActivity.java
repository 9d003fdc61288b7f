/*
 * Builds a home screen with a rotating banner strip above rows of colored category tiles, and a
 * title bar that can swap to a search bar. onCreate first pulls banners and top-level categories
 * from the BaseApplication singleton. initControl then finds the views, builds the tile rows with
 * buildCubeColorList and fills the banner ViewFlow with initMain. Banner pages and tiles load
 * images through one shared AsyncImageLoader, and their click handlers turn a view's tag back into
 * a list entry to pick the screen to open. Back first closes an open search bar and otherwise
 * needs a second press to finish.
 */
package com.evvovio.companyshow.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.companyshow.bean.AppBanner;
import com.evvovio.companyshow.bean.BaseBean;
import com.evvovio.companyshow.bean.Category;
import com.evvovio.companyshow.util.AsyncImageLoader;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.companyshow.util.Exit;
import com.evvovio.companyshow.util.MyAnimations;
import com.evvovio.companyshow.util.Utils;
import com.evvovio.companyshow.view.circleflow.CircleFlowIndicator;
import com.evvovio.companyshow.view.circleflow.ViewFlow;
import com.evvovio.cshlbely.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * @description: 彩色风格，3D立方体
 */
public class CubeColorViewActivity extends Activity implements
		OnClickListener {
	/**
	 * Only one of default_title and titlebarSearch is meant to be visible; onKeyDown reads this
	 * pair to decide whether Back closes the search bar.
	 */
	private RelativeLayout default_title;
	private LinearLayout titlebarSearch;
	private EditText et_search;
	/**
	 * Keeps the double-press state between Back presses.
	 */
	Exit exit = new Exit();
	/**
	 * A single loader is shared by the banner pages and the category tiles.
	 */
	private AsyncImageLoader aImgLoad = new AsyncImageLoader();
	// view flow
	private LinearLayout imgGallery;
	private ViewFlow viewFlow;
	/**
	 * Banner order must match imgeList and the adapter positions, since onBannerClick indexes this
	 * list by page position.
	 */
	LinkedList<AppBanner> banList;
	List<String> imgeList;
	/**
	 * Replaced in initParams; tile click handlers search this same list by name.
	 */
	List<Category> cateList = new ArrayList<Category>();
	/**
	 * Receives one inflated row per two or three categories.
	 */
	private LinearLayout cubeColorList;

	/**
	 * Splits cateList into rows, moving tempCateIndex forward and countCate down. A two-column row
	 * is used when exactly four categories remain or fewer than three; otherwise a three-column
	 * row. Trace: 7 gives three (4 left), two (2 left), two (0); 5 gives three then two; 6 gives
	 * three and three; 4 gives two and two.
	 */
	private void buildCubeColorList() {
		// Zero or one category produces no rows at all.
		if (null == cateList || cateList.size() <= 1)
			return;

		int row = 0;
		/**
		 * 两个/三个 列
		 * */
		int countCate = cateList.size();
		int tempCateIndex = 0;
		while (countCate > 0) {

			if (countCate == 4 || countCate - 3 < 0) {

				if (countCate % 2 != 0 || countCate - 2 < 0)
					continue;
				View v = LayoutInflater.from(this).inflate(
						R.layout.twocolumn_adapter, null);
				LinearLayout leftLinear = (LinearLayout) v
						.findViewById(R.id.two_cloumn_left);
				LinearLayout rightLinear = (LinearLayout) v
						.findViewById(R.id.two_cloumn_right);
				setEmptyLinearLayout(leftLinear, cateList.get(tempCateIndex++));
				setEmptyLinearLayout(rightLinear, cateList.get(tempCateIndex++));
				// Inserting at index row places each new row below the ones added before it.
				cubeColorList.addView(v, row);

				countCate -= 2;
			} else {

				View v = LayoutInflater.from(this).inflate(
						R.layout.threecolumn_adapter, null);
				LinearLayout leftLinear = (LinearLayout) v
						.findViewById(R.id.three_cloumn_left);
				LinearLayout rightLinearLeft = (LinearLayout) v
						.findViewById(R.id.three_cloumn_right_left);
				LinearLayout rightLinearRight = (LinearLayout) v
						.findViewById(R.id.three_cloumn_right_right);

				setEmptyLinearLayout(leftLinear, cateList.get(tempCateIndex++));
				setEmptyLinearLayout(rightLinearLeft,
						cateList.get(tempCateIndex++));
				setEmptyLinearLayout(rightLinearRight,
						cateList.get(tempCateIndex++));

				cubeColorList.addView(v, row);
				countCate -= 3;
			}
			row = row + 1;
		}
	}

	private void initControl() {
		default_title = (RelativeLayout) findViewById(R.id.default_title);
		titlebarSearch = (LinearLayout) findViewById(R.id.titlebar_search);
		imgGallery = (LinearLayout) findViewById(R.id.img_gallery);
		et_search = (EditText) findViewById(R.id.et_search);
		Button btn_search = (Button) findViewById(R.id.btn_search);
		ImageView to_search = (ImageView) findViewById(R.id.to_search);
		 cubeColorList = (LinearLayout) findViewById(R.id.cube_color_list);

		to_search.setOnClickListener(this);
		btn_search.setOnClickListener(this);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		MyAnimations.initOffset(this);

		// Runs after cubeColorList is found above, because the row builder adds its rows into that
		// container.
		buildCubeColorList();
		// 图片循环
		initMain();
	}

	/**
	 * 焦点图初始化
	 */
	private void initMain() {
		// With no banners the whole gallery is hidden and viewFlow is never set up.
		if (null == banList || banList.size() <= 0) {
			imgGallery.setVisibility(View.GONE);
			return;
		}
		imgeList = new ArrayList<String>();
		// Each image URL is the host URL plus the banner's imgurl, so entry i in imgeList belongs
		// to banner i.
		for (AppBanner s : banList) {
			imgeList.add(BaseApplication.getInstance().getmHostUrl()
					+ s.getImgurl());
		}

		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		viewFlow.setAdapter(new ImageAdapter(this, imgeList, onBannerClick));
		viewFlow.setmSideBuffer(imgeList.size());

		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		viewFlow.setTimeSpan(4500);
		viewFlow.setSelection(0);
	}

	private void initParams() {
		// Must run before initControl, which reads both lists.
		banList = BaseApplication.getInstance().getBanners();
		cateList = BaseApplication.getInstance().getColumnListByParentId("0");
	}

	/**
	 * banner image click event
	 */
	OnClickListener onBannerClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the adapter position stored in getView; toString plus parseInt turns it
			// back into an index into banList.
			AppBanner imgDt = banList.get(Integer.parseInt(v.getTag()
					.toString()));
			// Banner types other than location and http ignore the tap.
			if ("location".equals(imgDt.getBanner_type())) {
				Intent intent = new Intent(getBaseContext(),
						ArticleDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("mode", imgDt.getChannel());
				bundle.putInt("data_load_type", 1);
				BaseBean cd = new BaseBean();
				cd.setChannel(imgDt.getChannel());
				cd.setId(imgDt.getValue_location());
				cd.setTitle(imgDt.getTitle());
				cd.setPubdate(imgDt.getPubdate());
				bundle.putSerializable("detail", cd);
				intent.putExtras(bundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else if ("http".equals(imgDt.getBanner_type())) {
				Intent intent = new Intent(getBaseContext(),
						ShowWebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("http_url", imgDt.getValue_http());
				intent.putExtras(bundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
	};

	/**
	 * Serves one banner page per URL; getItem returns the position itself, not the URL.
	 */
	class ImageAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;
		private List<String> list;
		private OnClickListener onClick;

		public ImageAdapter(Context context, List<String> list,
				OnClickListener onClick) {
			mContext = context;
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.list = list;
			this.onClick = onClick;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new page on every call; the position tag set here is what onBannerClick
			// reads.
			View v = mInflater.inflate(R.layout.item_3d, null);
			final ImageView iv = (ImageView) v.findViewById(R.id.threed_item);
			iv.setTag(position);
			iv.setOnClickListener(onClick);
			String imgUrl = list.get(position);
			// An empty URL leaves the page blank, and the callback skips an empty drawable, so a
			// failed load keeps the layout's own image.
			if (!Utils.isEmpty(imgUrl)) {
				aImgLoad.loadDrawable(imgUrl,
						new AsyncImageLoader.ImageCallback() {
							public void imageLoaded(Drawable imageDrawable) {
								if (!Utils.isEmpty(imageDrawable))
									iv.setImageDrawable(imageDrawable);
							}
						});
			}
			return v;
		}
	}

	/**
	 * The first press shows a toast and arms the Exit helper; a later press while isExit() reports
	 * true finishes the activity.
	 */
	private void pressAgainExit() {
		// 再次返回提示退出程序
		if (exit.isExit()) {
			finish();
		} else {
			Toast.makeText(getApplicationContext(), "再点一次退出", Toast.LENGTH_SHORT)
					.show();
			exit.doExitInOneSecond();
		}
	}

	/**
	 * 设置LinearLayout的点击属性
	 * */
	private void setEmptyLinearLayout(LinearLayout ll, final Category cate) {
		// Fills one tile with the category's image, name and optional background color, and tags
		// it with the name so the click handler can find the category again.
		final ImageView img = (ImageView) ll.findViewById(R.id.item_img);
		String imgUrl = BaseApplication.getInstance().getmHostUrl()
				+ cate.getImageurl();
		aImgLoad.loadDrawable(imgUrl, new AsyncImageLoader.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable) {
				img.setImageDrawable(imageDrawable);
			}
		});
		((TextView) ll.findViewById(R.id.item_title)).setText(cate.getCatename());
		if (!Utils.isEmpty(cate.getBgcolor())) {
			ll.setBackgroundColor(Utils.getSimpleColor(cate.getBgcolor()));
		}
		ll.setTag(cate.getCatename());
		ll.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String tag = String.valueOf(v.getTag());
				// The loop does not stop at the first match, so two categories with the same name
				// each open a screen.
				for (Category c : cateList) {
					if (c.getCatename().equals(tag)) {
						Utils.comparatorActivity(CubeColorViewActivity.this, c);
						// 动画效果
						overridePendingTransition(0, R.anim.right_left);
					}
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView, as Android requires window features to be set
		// before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_cubecolorview);
		initParams();
		initControl();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Handles the first press and its first repeat; a longer hold returns false and leaves
			// the key unhandled.
			if (event.getRepeatCount() < 2) {
				if (default_title.getVisibility() == View.GONE
						&& titlebarSearch.getVisibility() == View.VISIBLE) {
					default_title.setVisibility(View.VISIBLE);
					titlebarSearch.setVisibility(View.GONE);
				} else {
					this.pressAgainExit();
				}
				ret = true;
			}
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.to_search:
			// The title slides up out of view while the search bar slides in from one own height
			// above, both over 500 ms.
			TranslateAnimation rightToLeftAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			rightToLeftAnimation.setDuration(500);
			TranslateAnimation rightToLeftAnimation1 = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f);
			rightToLeftAnimation1.setDuration(500);

			default_title.startAnimation(rightToLeftAnimation1);
			default_title.setVisibility(View.GONE);
			titlebarSearch.setAnimation(rightToLeftAnimation);
			titlebarSearch.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_search:
			String search = et_search.getText().toString();
			// Only an exactly empty field is refused; text of spaces still starts a search.
			if (!"".equals(search)) {
				et_search.setText("");
				Intent search_intent = new Intent(this, SearchViewActivity.class);
				search_intent.putExtra("search", search);
				startActivity(search_intent);
				// Restores the normal title so the header is back to its default when the user
				// returns.
				default_title.setVisibility(View.VISIBLE);
				titlebarSearch.setVisibility(View.GONE);
			} else {
				Toast.makeText(this, R.string.input_data,
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

}
