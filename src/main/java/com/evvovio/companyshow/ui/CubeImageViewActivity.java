/*
 * Builds an image-style home screen: seven category slots (two image-only cube faces and five
 * tiles) under a rotating banner strip, with a title bar that can swap to a search bar. onCreate
 * loads banners and top-level categories from the BaseApplication singleton and sorts the
 * categories. initControl then finds the slot views, sets up the banner flow, fills the slots with
 * buildCubeColorList and attaches the banner adapter in initMain. Click handlers map tags back to
 * data, tiles by category name and banner pages by position. Back closes an open search bar first
 * and otherwise needs a second press to exit.
 */
package com.evvovio.companyshow.ui;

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
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * @description: 图片风格，3D立方体
 */
public class CubeImageViewActivity extends Activity implements
		OnClickListener {
	/**
	 * Only one of default_title and titlebarSearch is meant to be visible; onKeyDown checks this
	 * pair before handling Back.
	 */
	private RelativeLayout default_title;
	private LinearLayout titlebarSearch;
	private EditText et_search;
	/**
	 * Keeps the double-press state between Back presses.
	 */
	Exit exit = new Exit();
	/**
	 * A single loader is shared by the banner pages and every category slot.
	 */
	private AsyncImageLoader aImgLoad = new AsyncImageLoader();
	// view flow
	private ViewFlow viewFlow;
	/**
	 * Banner order must match imgeList and the adapter positions, since onBannerClick indexes this
	 * list by page position.
	 */
	LinkedList<AppBanner> banList;
	List<String> imgeList;
	private CircleFlowIndicator indic;
	/**
	 * Replaced and sorted in initParams; slot click handlers search this same list by name.
	 */
	List<Category> cateList = new ArrayList<Category>();
	/**
	 * Tile containers for categories 1 to 5; they must be assigned in initControl before
	 * buildCubeColorList passes them on.
	 */
	private LinearLayout topRightLeft, topRightRight, buttomRightLeft,
			buttomRightRight, buttomLeftCube;

	/**
	 * Needs at least seven categories; with fewer, no slot is filled. Index 0 goes to the left
	 * cube image, 1 to 5 to the five tiles in field order, and 6 to the right cube image, so the
	 * sort in initParams decides which category lands where.
	 */
	private void buildCubeColorList() {
		if (null == cateList || cateList.size() < 7)
			return;

		ImageView leftCube = (ImageView) findViewById(R.id.cube_image_left);
		ImageView rightCube = (ImageView) findViewById(R.id.cube_image_right);

		setEmptyImageView(leftCube, cateList.get(0));
		setEmptyLinearLayout(topRightLeft, cateList.get(1));
		setEmptyLinearLayout(topRightRight, cateList.get(2));
		setEmptyLinearLayout(buttomRightLeft, cateList.get(3));
		setEmptyLinearLayout(buttomRightRight, cateList.get(4));
		setEmptyLinearLayout(buttomLeftCube, cateList.get(5));
		setEmptyImageView(rightCube, cateList.get(6));
	}

	private void initControl() {
		default_title = (RelativeLayout) findViewById(R.id.default_title);
		titlebarSearch = (LinearLayout) findViewById(R.id.titlebar_search);
		et_search = (EditText) findViewById(R.id.et_search);
		Button btn_search = (Button) findViewById(R.id.btn_search);
		ImageView to_search = (ImageView) findViewById(R.id.to_search);

		topRightLeft = (LinearLayout) findViewById(R.id.top_right_left);
		topRightRight = (LinearLayout) findViewById(R.id.top_right_right);
		buttomRightLeft = (LinearLayout) findViewById(R.id.buttom_right_left);
		buttomRightRight = (LinearLayout) findViewById(R.id.buttom_right_right);
		buttomLeftCube = (LinearLayout) findViewById(R.id.buttom_left_cube);

		to_search.setOnClickListener(this);
		btn_search.setOnClickListener(this);

		MyAnimations.initOffset(this);

		// 图片循环
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		// The indicator and time span are set here and again in initMain when banners exist.
		indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		viewFlow.setTimeSpan(4500);
		// Runs after the five tile fields above are assigned, since it passes them on.
		buildCubeColorList();
		initMain();
	}

	/**
	 * 焦点图初始化
	 */
	private void initMain() {
		// With no banners the whole top area is hidden and no adapter is attached.
		if (null == banList || banList.size() <= 0) {
			findViewById(R.id.top_view).setVisibility(View.GONE);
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
		banList = BaseApplication.getInstance().getBanners();
		cateList = BaseApplication.getInstance().getColumnListByParentId("0");
		// Sorts by Category's natural ordering, which Collections.sort requires Category to supply
		// by implementing Comparable.
		Collections.sort(cateList);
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
		private LayoutInflater mInflater;
		private List<String> list;
		private OnClickListener onClick;

		public ImageAdapter(Context context, List<String> list,
				OnClickListener onClick) {
			mInflater = (LayoutInflater) context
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
	 * Fills one of the two cube faces with only the category image, with no title or background,
	 * and tags it with the category name for the click lookup.
	 */
	private void setEmptyImageView(final ImageView iv, final Category cate) {
		String imgUrl = BaseApplication.getInstance().getmHostUrl()
				+ cate.getImageurl();
		aImgLoad.loadDrawable(imgUrl, new AsyncImageLoader.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable) {
				iv.setImageDrawable(imageDrawable);
			}
		});
		iv.setTag(cate.getCatename());
		iv.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String tag = String.valueOf(v.getTag());
				// The loop does not stop at the first match, so two categories with the same name
				// each open a screen.
				for (Category c : cateList) {
					if (c.getCatename().equals(tag)) {
						Utils.comparatorActivity(CubeImageViewActivity.this, c);
						overridePendingTransition(0, R.anim.right_left);
					}
				}
			}
		});
	}

	/**
	 * Fills one tile with the category's image, name and optional background, and tags it with the
	 * name so the click handler can find the category again.
	 */
	private void setEmptyLinearLayout(LinearLayout ll, final Category cate) {
		final ImageView img = (ImageView) ll.findViewById(R.id.center_img);
		String imgUrl = BaseApplication.getInstance().getmHostUrl()
				+ cate.getImageurl();
		aImgLoad.loadDrawable(imgUrl, new AsyncImageLoader.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable) {
				img.setImageDrawable(imageDrawable);
			}
		});
		((TextView) ll.findViewById(R.id.center_title))
				.setText(cate.getCatename());
		String color = cate.getBgcolor();
		if (!Utils.isEmpty(color)) {
			// The background is applied only when a color is given; otherwise the tile keeps the
			// layout's own background.
			Utils.setBackgroundOfView(ll, 15, color);
		}
		ll.setTag(cate.getCatename());
		ll.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String tag = String.valueOf(v.getTag());
				for (Category c : cateList) {
					if (c.getCatename().equals(tag)) {
						Utils.comparatorActivity(CubeImageViewActivity.this, c);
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

		setContentView(R.layout.activity_cubeimageview);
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
