/*
 * The home screen that lays out top-level categories in a grid beneath an auto-scrolling banner
 * strip. onCreate has initParams pull the categories with parent id "0" and the banners from the
 * BaseApplication singleton, then initControl wires the views, sizes the grid from the screen
 * width and calls initMain to fill the banner strip or hide it when there are no banners. Tapping
 * a grid cell hands its Category to Utils.comparatorActivity, and tapping a banner maps the view
 * tag back to a banner and opens an article or a web page. The title bar switches between a
 * default title and a search bar. Back first closes the search bar and otherwise goes through the
 * press-again-to-exit check.
 */
package com.evvovio.companyshow.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
 * <p> Description : 主页，栏目以 gridView 显示 </p>
 */
public class OrdinaryGridViewActivity extends Activity implements View.OnClickListener {
	/**
	 * Keeps the state of the press-again-to-exit check between separate back presses, so it lives
	 * on the activity and not inside pressAgainExit.
	 */
	Exit exit = new Exit();
	/**
	 * One loader, shared by the grid adapter and the banner adapter.
	 */
	private AsyncImageLoader aImgLoad = new AsyncImageLoader();
	/**
	 * initParams replaces this with the application's top-level category list, and grid cell n is
	 * drawn from element n, so the sorted order is the cell order.
	 */
	List<Category> cateList = new ArrayList<Category>();
	private GridView gridView;

	private ViewFlow viewFlow;
	/**
	 * The banner view at position p carries tag p and onBannerClick reads banList.get(p), so this
	 * list and imgeList must keep the same order.
	 */
	LinkedList<AppBanner> banList;
	private CircleFlowIndicator indic;

	private List<String> imgeList;
	private LinearLayout imgGallery;
	private RelativeLayout default_title;
	private LinearLayout titlebarSearch;
	private EditText et_search;

	/**
	 * Screen size in pixels, read in initControl to choose the grid's column count.
	 */
	int width,height;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ordinarygridview);
		// initParams must run first because the grid adapter and initMain read cateList and
		// banList while initControl runs.
		this.initParams();
		this.initControl();
	}

	private void initControl() {

		this.default_title = (RelativeLayout) this.findViewById(R.id.default_title);
		this.titlebarSearch = (LinearLayout) this.findViewById(R.id.titlebar_search);
		this.imgGallery = (LinearLayout) this.findViewById(R.id.img_gallery);
		et_search = (EditText) this.findViewById(R.id.et_search);

		Button btn_search = (Button) this.findViewById(R.id.btn_search);
		ImageView to_search = (ImageView) this.findViewById(R.id.to_search);
		to_search.setOnClickListener(this);
		btn_search.setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(new MyAdapter(this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// The click position indexes cateList directly, which matches because MyAdapter
				// draws cell n from cateList.get(n).
				Utils.comparatorActivity(OrdinaryGridViewActivity.this, cateList.get(position));
				// An entry animation of 0 means none, so only the exit animation right_left plays.
				OrdinaryGridViewActivity.this.overridePendingTransition(0, R.anim.right_left);
			}
		});

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		// The tests overlap: 600 px gives 4 columns with spacing 10, 800 px first gets spacing 10
		// and the second test raises it to 50, and 400 px takes the else branch with 3 columns and
		// the default spacing.
		if(width >= 480){
			gridView.setNumColumns(4);
			gridView.setVerticalSpacing(10);
		}
		if(width >= 720){
			gridView.setNumColumns(4);
			gridView.setVerticalSpacing(50);
		}else if(width<480){
			gridView.setNumColumns(3);
		}

		// 初始化动画
		MyAnimations.initOffset(this);

		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		viewFlow.setTimeSpan(4500);
		this.initMain();
	}

	/**
	 * Each image URL is the application's host URL with the banner's imgurl appended, e.g. host
	 * "h/" and imgurl "a.jpg" give "h/a.jpg". With a null or empty banList the whole gallery block
	 * is hidden instead.
	 */
	private void initMain() {
		if (null != banList && banList.size() > 0) {

			imgeList = new ArrayList<String>();
			AppBanner curBean = null;
			for (int i = 0; i < banList.size(); i++) {
				curBean = banList.get(i);
				imgeList.add(BaseApplication.getInstance().getmHostUrl() + curBean.getImgurl());
			}

			viewFlow = (ViewFlow) findViewById(R.id.viewflow);
			viewFlow.setAdapter(new ImageAdapter(this, imgeList, onBannerClick));

			viewFlow.setmSideBuffer(imgeList.size()); // 实际图片张数，
			CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
			viewFlow.setFlowIndicator(indic);
			viewFlow.setTimeSpan(4500);
			viewFlow.setSelection(0); // 设置初始位置

		} else {
			imgGallery.setVisibility(View.GONE);
		}
	}

	View.OnClickListener onBannerClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// ImageAdapter.getView set the tag to the Integer position, and toString followed by
			// parseInt turns it back into the index into banList.
			int p = Integer.parseInt(v.getTag().toString());
			AppBanner bean = banList.get(p);

			// Only two banner types lead anywhere: "location" opens an article and "http" opens a
			// web page. A tap on a banner of any other type does nothing.
			if("location".equals(bean.getBanner_type())){
				Intent intent = new Intent(getBaseContext(), ArticleDetailActivity.class);
				Bundle bundle = new Bundle();

				// ArticleDetailActivity gets the channel as "mode", a fixed data_load_type of 1,
				// and under "detail" a BaseBean built from the banner's channel, value_location
				// id, title and publish date.
				bundle.putInt("mode",bean.getChannel());
				bundle.putInt("data_load_type", 1);

				BaseBean bb = new BaseBean();
				bb.setChannel(bean.getChannel());
				bb.setId(bean.getValue_location());
				bb.setTitle(bean.getTitle());
				bb.setPubdate(bean.getPubdate());

				bundle.putSerializable("detail", bb);
				intent.putExtras(bundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}else if("http".equals(bean.getBanner_type())){
				Intent intent = new Intent(getBaseContext(), ShowWebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("http_url", bean.getValue_http());
				intent.putExtras(bundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}

		}
	};

	/**
	 * Categories with parent id "0" make up the top level shown in the grid, and they are sorted
	 * by Category's own compareTo before any adapter reads them.
	 */
	private void initParams() {
		banList = BaseApplication.getInstance().getBanners();
		cateList = BaseApplication.getInstance().getColumnListByParentId("0");
		Collections.sort(cateList);
	}

	/**
	 * Reports whether the active network is available. When there is no active network info it
	 * returns false and does not call isAvailable.
	 */
	public static boolean isConn(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return (connectivityManager.getActiveNetworkInfo() != null) ? connectivityManager
				.getActiveNetworkInfo().isAvailable() : false;
	}

	/**
	 * pressAgainExit() 连续两次确认退出
	 */
	private void pressAgainExit() {
		// exit.isExit() decides whether this press finishes the activity. Otherwise a toast asks
		// for another press and doExitInOneSecond arms Exit for the next one.
		if (exit.isExit()) {
			finish();
		} else {
			Toast.makeText(getApplicationContext(), "再点一次退出",Toast.LENGTH_SHORT).show();
			exit.doExitInOneSecond();
		}
	}

	/**
	 * Grid cells: an icon, loaded asynchronously from the host URL plus the category's imageurl,
	 * with the category name below it.
	 */
	class MyAdapter extends BaseAdapter {
		private Context context;

		MyAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null cateList yields an empty grid instead of an exception.
			return null == cateList ? 0 : cateList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the Category; the click handler reads
			// cateList.get(position) instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated on every call and convertView is ignored, so each cell
			// starts its own image load.
			View view = LayoutInflater.from(context).inflate(R.layout.homepage_adapter, null);
			final ImageView img = (ImageView) view.findViewById(R.id.item_img);
			String imageurl = BaseApplication.getInstance().getmHostUrl()
					+ cateList.get(position).getImageurl();

			aImgLoad.loadDrawable(imageurl,
					new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Drawable imageDrawable) {
							// Sets the drawable on the ImageView captured when this cell was
							// built.
							img.setImageDrawable(imageDrawable);
						}
					});

			TextView item_name = (TextView) view.findViewById(R.id.item_name);
			item_name.setText(cateList.get(position).getCatename());
			return view;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 按两下返回返回退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {

			case KeyEvent.KEYCODE_BACK: {
				// Presses with a repeat count of 2 or more leave ret false and do nothing here.
				if(event.getRepeatCount() < 2){
					// While the search bar is showing, back restores the default title and does
					// not move toward exit.
					if(this.default_title.getVisibility() == View.GONE && this.titlebarSearch.getVisibility() == View.VISIBLE){
						this.default_title.setVisibility(View.VISIBLE);
						this.titlebarSearch.setVisibility(View.GONE);
					}else{
						pressAgainExit();
					}
					// A handled back press is consumed, so the framework's default back handling
					// does not run.
					ret  = true;
				}
				break;
			}
			default:
				ret= super.onKeyDown(keyCode, event);
				break;
		}
		return ret;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.to_search: {
				// The search bar slides down into place from one of its own heights above, over
				// 500 ms.
				TranslateAnimation seach = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				seach.setDuration(500);

				// Over the same 500 ms the default title slides up by its own height as it is
				// hidden.
				TranslateAnimation top_m = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f);
				top_m.setDuration(500);

				this.default_title.startAnimation(top_m);
				this.default_title.setVisibility(View.GONE);
				this.titlebarSearch.setAnimation(seach);
				this.titlebarSearch.setVisibility(View.VISIBLE);

				break;
			}
			case R.id.btn_search: {
				String searchString = et_search.getText().toString();
				// An empty query shows the input_data prompt and leaves the search bar open.
				if (!"".equals(searchString)) {
					// The field is cleared before SearchViewActivity starts, and the title bar is
					// switched back so the default title shows on return.
					et_search.setText("");
					Intent intent_search = new Intent(this, SearchViewActivity.class);
					intent_search.putExtra("search", searchString);
					startActivity(intent_search);
					this.default_title.setVisibility(View.VISIBLE);
					this.titlebarSearch.setVisibility(View.GONE);

				} else {
					Toast.makeText(this, R.string.input_data, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:
				break;
		}

	}

	/**
	 * Banner pages: each position gets a fresh item_3d view whose ImageView carries its position
	 * as tag and shares the onBannerClick listener.
	 */
	class ImageAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;

		private List<String> list;
		private View.OnClickListener onClick;

		public ImageAdapter(Context c, List<String> list, View.OnClickListener onClick) {
			mContext = c;
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.list = list;
			this.onClick = onClick;
		}

		public int getCount() {
			return this.list.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView = mInflater.inflate(R.layout.item_3d, null);

			final ImageView iv = (ImageView) itemView.findViewById(R.id.threed_item);

			/*设置tag*/
			iv.setTag(position);
			iv.setOnClickListener(onClick);

			String imgUrl = list.get(position);

			// Empty URLs are skipped and the callback ignores an empty drawable, so in those cases
			// the ImageView keeps what the layout gives it.
			if(!Utils.isEmpty(imgUrl)){
				aImgLoad.loadDrawable(imgUrl, new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable) {
						if(!Utils.isEmpty(imageDrawable)){
							iv.setImageDrawable(imageDrawable);
						}
					}
				});
			}

			return itemView;
		}
	}
}
