/*
 * Home grid of top-level categories with a banner strip, like the list screen. The grid style is
 * chosen from the "parametersItem" intent extra: "itemFillet" uses FilletGridviewAdapter with 2
 * columns, and any other value, or no extra, uses OrdinaryGridviewAdapter with width-based
 * columns. Banners are rendered by ViewFlowAdapter. Back first closes the search form, otherwise
 * it is handed to Utils.pressAgainExit with this activity's queue tag. initParams must run before
 * initControl, since both adapters and initMain read cateList, banList and itemStyle.
 */
package com.evvovio.companyshow.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evvovio.companyshow.bean.AppBanner;
import com.evvovio.companyshow.bean.BaseBean;
import com.evvovio.companyshow.bean.Category;
import com.evvovio.companyshow.ui.adapter.FilletGridviewAdapter;
import com.evvovio.companyshow.ui.adapter.OrdinaryGridviewAdapter;
import com.evvovio.companyshow.ui.adapter.ViewFlowAdapter;
import com.evvovio.companyshow.util.BaseApplication;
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
public class FirstPageActivity extends Activity implements View.OnClickListener {
	private GridView gridView;
	private ViewFlow viewFlow;
	private RelativeLayout default_title;
	private LinearLayout titlebar_search;
	private EditText et_search ;
	private List<String> imgeList;
	LinkedList<AppBanner> banList;
	List<Category> cateList = new ArrayList<Category>();
	int width;
	/**
	 * Null when the intent carries no "parametersItem" extra; the equals check below treats that
	 * as the ordinary style.
	 */
	private String itemStyle;
	private String activityTag = "btbgridhome_pages";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_first_page);
		initParams();
		initControl();
	}

	private void initParams() {
		banList = BaseApplication.getInstance().getBanners();
		itemStyle = getIntent().getStringExtra("parametersItem");
		cateList = BaseApplication.getInstance().getColumnListByParentId("0");
		// If the list is null the activity shows a toast, leaves the queue and finishes, but
		// onCreate still goes on into initControl.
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
		// The fillet style uses a fixed layout of 2 columns with spacing 30 and ignores screen
		// width.
		if ("itemFillet".equals(itemStyle)) {
			gridView.setAdapter(new FilletGridviewAdapter(this, cateList));
			gridView.setNumColumns(2);
			gridView.setVerticalSpacing(30);
		} else {
			gridView.setAdapter(new OrdinaryGridviewAdapter(this, cateList));
			DisplayMetrics displayMetrics = new DisplayMetrics();  
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); 
			width=displayMetrics.widthPixels;  
			// Ordinary style: a width below 480 gets 3 columns, 480 to 719 gets 4 with spacing 10,
			// and 720 or more gets 4 with spacing 50. For example, 1080 passes both checks and
			// ends with 4 columns and spacing 50.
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
		}
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// The grid position is used directly as the index into cateList, so either adapter
				// must present categories in cateList order.
				Utils.comparatorActivity(FirstPageActivity.this,cateList.get(arg2));
				overridePendingTransition(0,R.anim.right_left);
			}
		});
		// The activity is queued under activityTag; back-key exits pass the same tag to
		// Utils.pressAgainExit.
		BaseApplication.getInstance().addQuene(activityTag, this);
		/**
		 * banner
		 */
		initMain();
		MyAnimations.initOffset(this);
	}

	/**
	 * 初始化主页
	 */
	private void initMain() {
		// With no banners the whole top_view is hidden and no ViewFlow adapter is set.
		if (banList != null && banList.size() > 0) {
			imgeList = new ArrayList<String>();
			for(AppBanner temp:banList){
				imgeList.add(BaseApplication.getInstance().getmHostUrl()+temp.getImgurl());
			}
			viewFlow = (ViewFlow) findViewById(R.id.viewflow);
			// The adapter receives the full image URLs in banList order together with
			// onBannerClick.
			viewFlow.setAdapter(new ViewFlowAdapter(this, imgeList, onBannerClick,true));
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
	 * The clicked view's tag is parsed as an int index into banList, so imgeList and banList must
	 * stay in the same order. "location" banners open an article detail built from the banner's
	 * fields, "http" banners open a web view, and other types are ignored.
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
	 * to_search slides the normal title out and the search bar in over 500 ms; btn_search launches
	 * SearchViewActivity for non-empty text.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.to_search:
			TranslateAnimation translateAnimation1 = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					0f, Animation.RELATIVE_TO_SELF, -1f,
					Animation.RELATIVE_TO_SELF, 0f);
			translateAnimation1.setDuration(500);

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
				// The box is cleared before the search screen starts, so the search form starts
				// empty the next time it is opened.
				et_search.setText("");
				Intent intent = new Intent(this, SearchViewActivity.class);
				intent.putExtra("search", content);
				startActivity(intent);
				// After launching, the normal title bar is restored and the search bar hidden.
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
		boolean keyflag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(default_title.getVisibility() == View.GONE&&titlebar_search.getVisibility() == View.VISIBLE){ 
				default_title.setVisibility(View.VISIBLE);
				titlebar_search.setVisibility(View.GONE);
			} else {
				// Outside the search form, the exit decision, including leaving the queue, is
				// handed to Utils with this activity's tag.
				Utils.pressAgainExit(this,activityTag);
			}
			// Back is always reported as handled, so the superclass never receives it; other keys
			// reach super.onKeyDown.
			keyflag = true;
			break;
		}
		if(keyflag){
			return keyflag;
		}
		return super.onKeyDown(keyCode, event);
	}
}
