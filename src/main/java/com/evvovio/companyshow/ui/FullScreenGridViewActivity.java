/*
 * Shows a fixed three-by-three grid of the first nine sorted top-level categories under an
 * optional auto-cycling banner built from the application's banners. onCreate loads banners and
 * categories in initParams, then initControl binds the nine cell containers and their parents by
 * id and calls initMain. initMain fills the banner and inflates one cell view per category, and
 * addOurTheme runs last. Tapping a cell opens that category, and tapping a banner opens an article
 * or a web page. The title and search bars swap, and finishing needs a double back press.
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
import com.evvovio.companyshow.util.AsyncImageLoader.ImageCallback;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.companyshow.util.Exit;
import com.evvovio.companyshow.util.Utils;
import com.evvovio.companyshow.view.circleflow.CircleFlowIndicator;
import com.evvovio.companyshow.view.circleflow.ViewFlow;
import com.evvovio.cshlbely.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 主栏目列表
 */
public class FullScreenGridViewActivity extends Activity implements OnClickListener {
	Exit exit = new Exit();// 点击两次退出应用
	private RelativeLayout default_title;
	private LinearLayout titlebarSearch;
	private EditText et_search;
	private ViewFlow viewFlow;
	private LinearLayout imgGallery;// 图片按钮容器
	/**
	 * Cells in row-major order: indices 0-2 are row one, 3-5 row two and 6-8 row three, and each
	 * receives one inflated category view.
	 */
	private RelativeLayout[] tableColumn = new RelativeLayout[9];// 九宫格容器
	/**
	 * The outer container of the cell at the same index; it carries that cell's background.
	 */
	private RelativeLayout[] tableColumnParent = new RelativeLayout[9];
	private CircleFlowIndicator indic;
	private AsyncImageLoader aImgLoad = new AsyncImageLoader();
	/**
	 * Banner image addresses, built in initMain in the same order as banList, so one banner
	 * position indexes both lists.
	 */
	List<String> imgeList;
	List<Category> cateList = new ArrayList<Category>();
	/**
	 * Read from BaseApplication in initParams; onBannerClick looks banners up here by page
	 * position.
	 */
	LinkedList<AppBanner> banList;

	/**
	 * 皮肤切换/背景色
	 */
	@SuppressWarnings("deprecation")
	private void addOurTheme() {
		Utils.setViewBg(findViewById(R.id.title_bar));//标题栏
		Utils.setViewBg(findViewById(R.id.show_activity));//标题名称
		Utils.setViewBg(findViewById(R.id.listview_bg));
	}

	private void initControl() {
		default_title = (RelativeLayout) findViewById(R.id.default_title);
		titlebarSearch = (LinearLayout) findViewById(R.id.titlebar_search);
		et_search = (EditText) findViewById(R.id.et_search);
		Button btn_search = (Button) findViewById(R.id.btn_search);
		findViewById(R.id.to_search).setOnClickListener(this);
		btn_search.setOnClickListener(this);
		imgGallery = (LinearLayout) findViewById(R.id.img_gallery);
		// 第一行
		tableColumn[0] = (RelativeLayout) findViewById(R.id.one_left);
		tableColumn[1] = (RelativeLayout) findViewById(R.id.one_center);
		tableColumn[2] = (RelativeLayout) findViewById(R.id.one_right);
		// 第二行
		tableColumn[3] = (RelativeLayout) findViewById(R.id.two_left);
		tableColumn[4] = (RelativeLayout) findViewById(R.id.two_center);
		tableColumn[5] = (RelativeLayout) findViewById(R.id.two_right);
		// 第三行
		tableColumn[6] = (RelativeLayout) findViewById(R.id.three_left);
		tableColumn[7] = (RelativeLayout) findViewById(R.id.three_center);
		tableColumn[8] = (RelativeLayout) findViewById(R.id.three_right);
		
		
		// 第一行
		tableColumnParent[0] = (RelativeLayout) findViewById(R.id.one_left_p);
		tableColumnParent[1] = (RelativeLayout) findViewById(R.id.one_center_p);
		tableColumnParent[2] = (RelativeLayout) findViewById(R.id.one_right_p);
		// 第二行
		tableColumnParent[3] = (RelativeLayout) findViewById(R.id.two_left_p);
		tableColumnParent[4] = (RelativeLayout) findViewById(R.id.two_center_p);
		tableColumnParent[5] = (RelativeLayout) findViewById(R.id.two_right_p);
		// 第三行
		tableColumnParent[6] = (RelativeLayout) findViewById(R.id.three_left_p);
		tableColumnParent[7] = (RelativeLayout) findViewById(R.id.three_center_p);
		tableColumnParent[8] = (RelativeLayout) findViewById(R.id.three_right_p);
		// The indicator and time span are set here even without banners; initMain sets them again
		// when banners exist.
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		viewFlow.setTimeSpan(4500);
		// initMain needs the views found above and the lists loaded by initParams.
		initMain();
	}

	/**
	 * 初始化主要显示信息
	 */
	private void initMain() {
		// With no banners, the whole top area is hidden instead of showing an empty banner.
		if (banList != null && banList.size() > 0) {
			imgeList = new ArrayList<String>();
			for (AppBanner appBanner : banList) {
				// Each address is the host prefix followed by the banner's image path.
				imgeList.add(BaseApplication.getInstance().getmHostUrl()
						+ appBanner.getImgurl());
			}
			/**
			 * 图片开始
			 */
			viewFlow = (ViewFlow) findViewById(R.id.viewflow);
			// onBannerClick is a field initializer, so it already exists by the time onCreate
			// reaches this line.
			viewFlow.setAdapter(new ImageAdapter(FullScreenGridViewActivity.this, imgeList, onBannerClick));
			// The side buffer is sized to the full image count.
			viewFlow.setmSideBuffer(imgeList.size());
			CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
			viewFlow.setFlowIndicator(indic);
			viewFlow.setTimeSpan(4500);
			viewFlow.setSelection(0);
			/**
			 * 图片结束
			 */
		}else{
			findViewById(R.id.top_view).setVisibility(View.GONE);
		}

		// Exactly nine categories are read, so cateList must hold at least nine; entries past the
		// ninth are not shown.
		for (int i = 0; i < 9; i++) {
			final Category column = cateList.get(i);
			View view = LayoutInflater.from(this).inflate(R.layout.fullscreen_adapter, null);
			String bgcolor=column.getBgcolor();
			// A non-empty bgcolor is turned into a colour by Utils.getSimpleColor.
			if(!Utils.isEmpty(bgcolor)){//有背景色
				tableColumnParent[i].setBackgroundColor(Utils.getSimpleColor(bgcolor));
			}else{
				// 无背景色时交替使用默认背景
				if (i % 2 == 0){
					tableColumnParent[i].setBackgroundResource(R.drawable.default_item_bg);
				}else{
					tableColumnParent[i].setBackgroundResource(R.drawable.focus_item_bg);
				}
			}
			// The inflated cell goes into the inner container, while the background stays on its
			// parent.
			tableColumn[i].addView(setRowLayout(view, column));
		}
	}

	/**
	 * 加载广告图片及栏目
	 */
	private void initParams() {
		// Both lists are read before initControl, because initMain uses them.
		banList = BaseApplication.getInstance().getBanners();
		cateList = BaseApplication.getInstance().getColumnListByParentId("0");
		// Sorting decides which categories fill the grid: cells 0 to 8 get the nine smallest by
		// Category's compareTo.
		Collections.sort(cateList);
	}

	/**
	 * 点击两次退出应用
	 */
	private void pressAgainExit() {
		// A confirming press finishes; otherwise a toast asks again and exit.doExitInOneSecond
		// arms the confirming state.
		if (exit.isExit()) {
			finish();
		} else {
			Toast.makeText(getApplicationContext(), "再点一次退出",
					Toast.LENGTH_SHORT).show();
			exit.doExitInOneSecond();
		}
	}

	private View setRowLayout(View view, final Category column) {
		// The tag joins the id and the name as text, e.g. id 12 and name "News" give "12News", and
		// the click handler matches categories on it.
		final String tag = column.getCateid() + column.getCatename();
		view.setTag(tag);

		TextView nameView = (TextView) view.findViewById(R.id.item_name);
		nameView.setText(column.getCatename());
		final ImageView itemImg = (ImageView) view.findViewById(R.id.item_img);
		String imageUrl = BaseApplication.getInstance().getmHostUrl()
				+ column.getImageurl();
		// Null drawables are ignored, so the layout's own image stays when loading yields nothing.
		aImgLoad.loadDrawable(imageUrl, new ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable) {
				if (imageDrawable != null) {
					itemImg.setImageDrawable(imageDrawable);
				}
			}
		});

		// 设置单击事件
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String mtag = String.valueOf(v.getTag());
				// Every category whose joined id and name equal the tag is opened, because the
				// loop does not stop at the first match.
				for (Category itcolumn : cateList) {
					String stag = itcolumn.getCateid() + itcolumn.getCatename();
					if (mtag.equals(stag)) {
						Utils.comparatorActivity(
								FullScreenGridViewActivity.this, itcolumn);
						// Enter animation 0 means none, so only right_left plays.
						FullScreenGridViewActivity.this.overridePendingTransition(0, R.anim.right_left);
					}
				}
			}
		});
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.to_search:
			// The search bar slides in from one own height above over 500 ms.
			TranslateAnimation anim = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			anim.setDuration(500);

			// The title slides from its place to one own height above.
			TranslateAnimation animo = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f);
			animo.setDuration(500);

			default_title.startAnimation(animo);
			default_title.setVisibility(View.GONE);

			titlebarSearch.setAnimation(anim);
			titlebarSearch.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_search:
			String strSearch = et_search.getText().toString();
			// Only the exact empty string is rejected.
			if (!"".equals(strSearch)) {
				et_search.setText("");// 清空输入框
				Intent intent = new Intent(this, SearchViewActivity.class);
				intent.putExtra("search", strSearch);
				startActivity(intent);
				// The title is restored after starting the search, so returning shows it again.
				default_title.setVisibility(View.VISIBLE);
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
		setContentView(R.layout.activity_fullscreengridview);
		// initParams must precede initControl, which reads banList and cateList through initMain.
		initParams();
		initControl();
		addOurTheme();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 点击返回按钮退出应用
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Repeat counts 0 and 1 are handled; from 2 on, result stays false and the key is not
			// consumed.
			if (event.getRepeatCount() < 2) {
				// With the search bar open, back only closes it and returns true.
				if(default_title.getVisibility()==View.GONE&&titlebarSearch.getVisibility()==View.VISIBLE){
					default_title.setVisibility(View.VISIBLE);
					titlebarSearch.setVisibility(View.GONE);
					return true;
				}
				pressAgainExit();
				result = true;
			}
		}else {
			// Other keys get the default handling.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * 广告图片ADAPTER
	 */
	class ImageAdapter extends BaseAdapter {
		/**
		 * Taken once from the context's system service and reused for every page.
		 */
		private LayoutInflater mInflater;
		/**
		 * One listener is shared by all pages; it reads the page index from the tagged ImageView.
		 */
		private OnClickListener onClick;

		private List<String> list;
		private Context mContext;

		public ImageAdapter(Context context,List<String> list,OnClickListener onClick) {
			this.mContext = context;
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.list = list;
			this.onClick = onClick;
		}
		
		@Override
		public int getCount() {
			// The list must be non-null; initMain only builds this adapter with a non-empty list.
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
		public View getView(int position, View view, ViewGroup parent) {
			View convertView = mInflater.inflate(R.layout.item_3d, null);
			final ImageView iv = (ImageView) convertView
					.findViewById(R.id.threed_item);
			// The tag is the boxed position, which onBannerClick turns back into an index with
			// Integer.parseInt on its text.
			iv.setTag(position);
			iv.setOnClickListener(onClick);
			String imageUrl = list.get(position);
			// Empty addresses are skipped, leaving the layout's own image.
			if (!Utils.isEmpty(imageUrl)) {
				aImgLoad.loadDrawable(imageUrl, new ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable) {
						// Drawables that Utils.isEmpty reports as empty are ignored.
						if (!Utils.isEmpty(imageDrawable)) {
							iv.setImageDrawable(imageDrawable);
						}
					}
				});
			}
			return convertView;
		}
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
			// A null list gives zero cells.
			return cateList != null ? cateList.size() : 0;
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
		public View getView(int position, View view, ViewGroup parent) {
			// A new cell is inflated on each call; the recycled view passed in is not reused.
			View convertView = LayoutInflater.from(context).inflate(
					R.layout.fullscreen_adapter, null);
			final ImageView img = (ImageView) convertView
					.findViewById(R.id.item_img);

			// 异步加载图片
			String imageurl = BaseApplication.getInstance().getmHostUrl()
					+ cateList.get(position).getImageurl();

			aImgLoad.loadDrawable(imageurl, new ImageCallback() {
				@Override
				public void imageLoaded(Drawable imageDrawable) {
					img.setImageDrawable(imageDrawable);
				}
			});

			// Resource 0 clears any background the cell layout sets.
			convertView.setBackgroundResource(0);
			TextView txtName = (TextView) convertView
					.findViewById(R.id.item_name);
			txtName.setText(cateList.get(position).getCatename());
			return convertView;
		}
	}

	/**
	 * 绑定单击事件 以便跳转
	 */
	OnClickListener onBannerClick = new OnClickListener() {
		@Override
		public void onClick(View v) {

			// The tag set in ImageAdapter.getView is the page position. Because imgeList was built
			// from banList in order, it indexes the matching banner.
			AppBanner banner = banList.get(Integer.parseInt(v.getTag()
					.toString()));
			// "location" opens the article screen for the banner's channel and location value, and
			// "http" opens the web view with value_http; any other type does nothing.
			if ("location".equals(banner.getBanner_type())) {//终端界面展示
				Intent intent = new Intent(getBaseContext(),
						ArticleDetailActivity.class);
				Bundle bundle = new Bundle();
				// The channel goes both into "mode" and into the detail bean; data_load_type is
				// fixed at 1.
				int mode=banner.getChannel();
				bundle.putInt("mode",mode);
				bundle.putInt("data_load_type", 1);
				BaseBean bean = new BaseBean();
				bean.setChannel(banner.getChannel());
				bean.setId(banner.getValue_location());
				bean.setTitle(banner.getTitle());
				bean.setPubdate(banner.getPubdate());
				bundle.putSerializable("detail", bean);
				intent.putExtras(bundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else if ("http".equals(banner.getBanner_type())) {//外网
				Intent intent = new Intent(getBaseContext(),
						ShowWebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("http_url", banner.getValue_http());
				intent.putExtras(bundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
	};
}
