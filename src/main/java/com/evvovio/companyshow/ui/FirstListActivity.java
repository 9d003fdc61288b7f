/*
 * Home screen that shows the top-level categories (parent id "0") in a grid and, when banners
 * exist, an auto-scrolling banner strip above them. initParams loads both lists from
 * BaseApplication and must run before initControl, because the grid adapter and initMain read
 * cateList and banList. Tapping a grid cell opens the category through Utils.comparatorActivity.
 * Tapping a banner opens either an article detail or a web page, depending on the banner type. The
 * title bar switches between its normal form and a search form, and the back key either closes the
 * search form or goes through a press-twice exit check.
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
 * 九宫格页面
 * 
 */
public class FirstListActivity extends Activity implements View.OnClickListener {
	private GridView gridView;
	private ViewFlow viewFlow;
	private RelativeLayout default_title;
	private LinearLayout titlebar_search;
	/**
	 * Armed by doExitInOneSecond and read by isExit in pressAgainExit.
	 */
	Exit exit = new Exit();
	private EditText et_search ;
	/**
	 * Full banner image URLs built in the same order as banList, so a banner view's position
	 * indexes both lists.
	 */
	private List<String> imgeList;
	/**
	 * Image loader used by the category grid; ImageAdapter creates its own loader.
	 */
	private AsyncImageLoader aImgLoad = new AsyncImageLoader();
	LinkedList<AppBanner> banList;
	/**
	 * Replaced in initParams by the application's category list; it is sorted when present and may
	 * become null.
	 */
	List<Category> cateList = new ArrayList<Category>();
	/**
	 * Screen size in pixels, read from the display metrics in initControl.
	 */
	int width,height;
	private String activityTag = "btblisthome_pages";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before content is set, so this call comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_first_page);
		initParams();
		initControl();
	}

	private void initParams() {
		cateList = BaseApplication.getInstance().getColumnListByParentId("0");
		banList = BaseApplication.getInstance().getBanners();
		// When the list is null the activity shows a toast, leaves the queue and calls finish.
		// onCreate still continues into initControl, where getCount returns 0 for the null list.
		if(cateList != null){
			Collections.sort(cateList);
		}else{
			Toast.makeText(this, R.string.data_error_restart_app, Toast.LENGTH_SHORT).show();
			BaseApplication.getInstance().minQueneByKey(activityTag);
			finish();
		}
	}

	private void initControl() {
		default_title = (RelativeLayout) findViewById(R.id.default_title);
		titlebar_search = (LinearLayout) findViewById(R.id.titlebar_search);
		et_search = (EditText) findViewById (R.id.et_search);
		Button  btn_search = (Button) findViewById(R.id.btn_search);
		ImageView to_search = (ImageView) findViewById(R.id.to_search);
		to_search.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		gridView = (GridView)findViewById(R.id.gridView);
		gridView.setAdapter(new MyAdapter(this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// arg2 is the clicked grid position; because getCount maps positions one-to-one
				// onto cateList, it is used directly as the index.
				Utils.comparatorActivity(FirstListActivity.this,cateList.get(arg2));
				overridePendingTransition(0,R.anim.right_left);
			}
		});
		DisplayMetrics displayMetrics = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); 
		width=displayMetrics.widthPixels;  
		height=displayMetrics.heightPixels;
		// Column rule: a width below 480 gives 3 columns; 480 to 719 gives 4 columns with spacing
		// 10. From 720 up there are still 4 columns, but the second block overrides the spacing to
		// 50. For example, a width of 720 first gets 4/10 and then 4/50.
		if(width>=480){
			gridView.setNumColumns(4);
			gridView.setVerticalSpacing(10);
		}
		if(width>=720){
			gridView.setNumColumns(4);
			gridView.setVerticalSpacing(50);
		}else if(width<480){
			gridView.setNumColumns(3);
		}
		// The activity is queued only after its views are wired.
		BaseApplication.getInstance().addQuene(activityTag, this);
		initMain();
		MyAnimations.initOffset(this);
	}

	/**
	 * One grid cell per category. getItem and getItemId both return the position itself, not the
	 * Category, so callers index cateList themselves.
	 */
	class MyAdapter extends BaseAdapter {

		// 上下文
		private Context context;

		MyAdapter(Context context) {
			super();
			this.context = context;
		}

		// 返回的视图项的数量
		@Override
		public int getCount() {
		    // Treats a null list as empty so the grid can still be laid out after initParams
		    // failed.
		    if(cateList != null){
	            return cateList.size();
		    }
		    return 0;
		}

		// 获得position指定的项
		@Override
		public Object getItem(int position) {
			return position;
		}

		// 获得position指定项的ID
		@Override
		public long getItemId(int position) {
			return position;
		}

		// 获得position指定项的视图
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// 动态加载视图主面布局
			convertView = LayoutInflater.from(context).inflate(
					R.layout.homepage_adapter, null);
			// 获取布局中图片组件
			final ImageView img = (ImageView) convertView
					.findViewById(R.id.item_img);
			// An image URL is the application's host URL followed by the category's image path.
			String url = BaseApplication.getInstance().getmHostUrl()+cateList.get(position).getImageurl();

			// A new cell is inflated on every call, so each asynchronous callback writes into its
			// own ImageView.
			aImgLoad.loadDrawable(url,
					new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable) {
							img.setImageDrawable(imageDrawable);
						}
					}
			);
			// 获取布局中文本组件
			TextView name = (TextView) convertView.findViewById(R.id.item_name);
			// 填充文本组件的内容
			name.setText(cateList.get(position).getCatename());
			return convertView;
		}

	}

	/**
	 * Returns true only when an active network exists and reports itself available; with no active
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

	/**
	 * A press while exit is not armed shows a toast and arms it. A press while exit.isExit() is
	 * true removes the queue entry and finishes.
	 */
	private void pressAgainExit() {
		if (exit.isExit()) {
		    BaseApplication.getInstance().minQueneByKey(activityTag);
			finish();
		} else {
			Toast.makeText(getApplicationContext(), "再点一次退出",
					Toast.LENGTH_SHORT).show();
			exit.doExitInOneSecond();
		}
	}

	/**
	 * 初始化主页
	 */
	private void initMain() {
		// The banner strip is built only for a non-null, non-empty banList; otherwise the whole
		// top_view is hidden.
		if (banList != null && banList.size() > 0) {
			imgeList = new ArrayList<String>();
			for(AppBanner temp:banList){
				imgeList.add(BaseApplication.getInstance().getmHostUrl()+temp.getImgurl());
			}
			viewFlow = (ViewFlow) findViewById(R.id.viewflow);
			viewFlow.setAdapter(new ImageAdapter(FirstListActivity.this, imgeList, onBannerClick));
			// The side buffer is sized to the full number of images, and setSelection(0) starts on
			// the first banner.
			viewFlow.setmSideBuffer(imgeList.size());
			CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
			viewFlow.setFlowIndicator(indic);
			viewFlow.setTimeSpan(4500);
			viewFlow.setSelection(0);
		} else {
			findViewById(R.id.top_view).setVisibility(View.GONE);
		}
	}

	/**
	 * The clicked view's tag holds the position set in ImageAdapter.getView, parsed back into an
	 * index into banList. A "location" banner opens ArticleDetailActivity with a BaseBean built
	 * from the banner's fields and data_load_type 1. An "http" banner opens ShowWebViewActivity
	 * with its URL, and any other type does nothing.
	 */
	View.OnClickListener onBannerClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int index = Integer.parseInt(v.getTag().toString());
			AppBanner top_index  = banList.get(index);
			if("location".equals(top_index.getBanner_type())){
				//local
				Intent intent = new Intent(getBaseContext(), ArticleDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("mode", top_index.getChannel());
				bundle.putInt("data_load_type", 1);
				BaseBean tempBean = new BaseBean();
				tempBean.setChannel(top_index.getChannel());
				tempBean.setId(top_index.getValue_location());
				tempBean.setTitle(top_index.getTitle());
				tempBean.setPubdate(top_index.getPubdate());
				bundle.putSerializable("detail", tempBean);
				intent.putExtras(bundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				startActivity(intent);
			}else if("http".equals(top_index.getBanner_type())){
				//outhttp
				Intent intent = new Intent(getBaseContext(), ShowWebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("http_url", top_index.getValue_http());
				intent.putExtras(bundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				startActivity(intent);
			}
		}
	};

	/**
	 * Supplies the banner pages. Each page inflates its own view, which is tagged with its
	 * position and shares the single click listener.
	 */
	class ImageAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		private List<String> list;
		private Context mContext;
		private AsyncImageLoader aImgLoad;
		private View.OnClickListener onClick;

		public ImageAdapter(Context context, List<String> list,
				View.OnClickListener onClick) {
			mContext = context;
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.list = list;
			this.onClick = onClick;
			aImgLoad = new AsyncImageLoader();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View v = mInflater.inflate(R.layout.item_3d, null);
			final ImageView imageView = (ImageView) v
					.findViewById(R.id.threed_item);
			
				// This tag is what onBannerClick parses to find the banner.
				imageView.setTag(position);
				imageView.setOnClickListener(onClick);
			String url = list.get(position);
			aImgLoad.loadDrawable(url,
					new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable) {
							// A null drawable is ignored, so the view keeps whatever the layout
							// gave it.
							if (imageDrawable != null){
								imageView.setImageDrawable(imageDrawable);
							}
						}
					}
			);

			return v;
		}

	}

	/**
	 * to_search slides the normal title out and the search bar in; btn_search launches a search.
	 * Text of only spaces counts as non-empty here, and an empty box gives a toast instead of a
	 * search.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.to_search:
			// Moves vertically from minus one of its own height to zero, so the search bar slides
			// down into place over 500 ms.
			TranslateAnimation translateAnimation1 = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					0f, Animation.RELATIVE_TO_SELF, -1f,
					Animation.RELATIVE_TO_SELF, 0f);
			translateAnimation1.setDuration(500);

			// Moves from zero to minus one of its own height, so the normal title slides up out of
			// view.
			TranslateAnimation translateAnimation2 = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					0f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, -1f
					);
			translateAnimation2.setDuration(500);

			default_title.startAnimation(translateAnimation2);
			default_title.setVisibility(View.GONE);
			
			titlebar_search.setAnimation(translateAnimation1);
			titlebar_search.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_search:
			String content = et_search.getText().toString();
			if (!"".equals(content)) {
				Intent intent = new Intent(this, SearchViewActivity.class);
				intent.putExtra("search", content);
				startActivity(intent);
				// The title bar returns to its normal form as soon as the search screen is
				// started.
				default_title.setVisibility(View.VISIBLE);
				titlebar_search.setVisibility(View.GONE);
			} else {
				Toast.makeText(this, R.string.input_data, Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here and returns true, so it never reaches the default
		// handling; other keys fall through to the superclass.
		boolean keyflag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// If the search form is showing, back only restores the normal title.
			if(default_title.getVisibility() == View.GONE&&titlebar_search.getVisibility() == View.VISIBLE){ 
				default_title.setVisibility(View.VISIBLE);
				titlebar_search.setVisibility(View.GONE);
			} else {
				pressAgainExit();
			}
			keyflag = true;
			break;
		}
		if(keyflag){
			return keyflag;
		}
		return super.onKeyDown(keyCode, event);
	}
}
