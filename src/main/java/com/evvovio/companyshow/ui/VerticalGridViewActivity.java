/*
 * Shows a home screen of up to ten category tiles in five rows of left and right cells, plus an
 * image carousel fed from the app's assets. onCreate calls initParams first to fill cateList and
 * viewFlowList, then initControl, which binds the views and sets up the ViewFlow. When seven to
 * ten categories exist, initControl also has initMain inflate one tile per category through
 * setRowLayout. A tapped tile opens its category through Utils.comparatorActivity. The title bar
 * can swap to a search bar that starts SearchViewActivity, and the back key goes through a
 * press-again exit check.
 */
package com.evvovio.companyshow.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.companyshow.bean.Category;
import com.evvovio.companyshow.ui.adapter.ViewFlowAdapter;
import com.evvovio.companyshow.util.AsyncImageLoader;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.companyshow.util.Exit;
import com.evvovio.companyshow.util.Utils;
import com.evvovio.companyshow.view.circleflow.ViewFlow;
import com.evvovio.cshlbely.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 垂直grid控件
 */
public class VerticalGridViewActivity extends Activity implements View.OnClickListener{
	/**
	 * State object read and updated only by pressAgainExit.
	 */
	Exit exit = new Exit();
	private RelativeLayout defaultTitle;
	private LinearLayout titlebarSearch;
	private EditText etSearch;
	/**
	 * Tile slots in row order: even indices are left cells and odd indices are right cells, for
	 * rows one to five. initMain puts category i into slot i, so the ten slots cap the tile count.
	 */
	private RelativeLayout tableColumn[] = new RelativeLayout[10];
	/**
	 * Parent containers of the tableColumn slots, in the same index order.
	 */
	private RelativeLayout tableColumnParent[] = new RelativeLayout[10];
	private ViewFlow viewFlow;
	private AsyncImageLoader aImgLoad = new AsyncImageLoader();
	List<Category> cateList = new ArrayList<Category>();
	/**
	 * Stays null if listing the viewflow assets fails, and initControl checks for that before
	 * setting up the carousel.
	 */
	List<String> viewFlowList = null;
	
	private void initControl(){
		defaultTitle = (RelativeLayout) findViewById(R.id.default_title);
		titlebarSearch = (LinearLayout) findViewById(R.id.titlebar_search);
		etSearch = (EditText) findViewById(R.id.et_search);
		Button btnSearch = (Button) findViewById(R.id.btn_search);
		ImageView toSearch = (ImageView) findViewById(R.id.to_search);
		toSearch.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		
		tableColumn[0] = (RelativeLayout) findViewById(R.id.one_left);
		tableColumn[1] = (RelativeLayout) findViewById(R.id.one_right);
		tableColumn[2] = (RelativeLayout) findViewById(R.id.two_left);
		tableColumn[3] = (RelativeLayout) findViewById(R.id.two_right);
		tableColumn[4] = (RelativeLayout) findViewById(R.id.three_left);
		tableColumn[5] = (RelativeLayout) findViewById(R.id.three_right);
		tableColumn[6] = (RelativeLayout) findViewById(R.id.four_left);
		tableColumn[7] = (RelativeLayout) findViewById(R.id.four_right);
		tableColumn[8] = (RelativeLayout) findViewById(R.id.five_left);
		tableColumn[9] = (RelativeLayout) findViewById(R.id.five_right);
		
		tableColumnParent[0] = (RelativeLayout) findViewById(R.id.one_left_p);
		tableColumnParent[1] = (RelativeLayout) findViewById(R.id.one_right_p);
		tableColumnParent[2] = (RelativeLayout) findViewById(R.id.two_left_p);
		tableColumnParent[3] = (RelativeLayout) findViewById(R.id.two_right_p);
		tableColumnParent[4] = (RelativeLayout) findViewById(R.id.three_left_p);
		tableColumnParent[5] = (RelativeLayout) findViewById(R.id.three_right_p);
		tableColumnParent[6] = (RelativeLayout) findViewById(R.id.four_left_p);
		tableColumnParent[7] = (RelativeLayout) findViewById(R.id.four_right_p);
		tableColumnParent[8] = (RelativeLayout) findViewById(R.id.five_left_p);
		tableColumnParent[9] = (RelativeLayout) findViewById(R.id.five_right_p);
		
		//加载3dView,数据来自本地assets
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		// The carousel is set up only when at least one asset file was listed; otherwise the
		// ViewFlow gets no adapter. Its side buffer is set to the image count.
		if(viewFlowList != null && viewFlowList.size() > 0){
			ViewFlowAdapter adapter = new ViewFlowAdapter(VerticalGridViewActivity.this, 
					viewFlowList, null, false);
			
			viewFlow.setAdapter(adapter);
			viewFlow.setmSideBuffer(viewFlowList.size());
			viewFlow.setTimeSpan(4500);
            viewFlow.setSelection(0); // 设置初始位置
		}
		
		// Tiles are built only for seven to ten categories. For example, 5 categories leave the
		// grid untouched, while 8 fill slots 0 to 7. initParams already keeps the count at ten or
		// fewer.
		if(7 <= cateList.size() && cateList.size() <= 10)
			initMain();
	}
	
	/**
	 * Inflates one vartical_adapter row per category, puts category i into tableColumn[i], and
	 * makes that slot's parent visible with a dimmed background. Callers must keep the list at ten
	 * entries or fewer.
	 */
	private void initMain() {
		int len = cateList.size();
		
		for(int i=0; i<len; i++) {
			Category cate = cateList.get(i);
			LayoutInflater inflater = LayoutInflater.from(this);
	        final View rowView = inflater.inflate(R.layout.vartical_adapter, null);
	        View rowLayout = null;
	        
	        tableColumnParent[i].setVisibility(View.VISIBLE);
	        tableColumnParent[i].getBackground().setAlpha(70);//透明度0~255
	        rowLayout = setRowLayout(rowView, cate);
        	tableColumn[i].addView(rowLayout);
		}
	}
	
	private void initParams() {
		// Asks for categories with parent id "0" and sorts them by Category's natural order before
		// copying the first ten. For example, 13 entries yield the first 10 after sorting.
		List<Category> temp = BaseApplication.getInstance().getColumnListByParentId("0");
		
		Collections.sort(temp);
		for(int i=0; i<10&&i<temp.size(); i++) {
			cateList.add(temp.get(i));
		}
		
		//获取viewflow图片数据
		try {
			// Lists file names under assets/viewflow. On IOException the stack trace is printed
			// and viewFlowList stays null.
			viewFlowList = Arrays.asList(getAssets().list("viewflow"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**********************
     * 按两次退出程序
     **********************/
    private void pressAgainExit() {
        // The activity finishes only when exit.isExit() returns true; otherwise this shows a toast
        // and calls exit.doExitInOneSecond.
        if (exit.isExit()) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "再点一次退出", Toast.LENGTH_SHORT).show();
            exit.doExitInOneSecond();
        }
    }
	
	//设置布局图片文字
	private View setRowLayout(View rowLayout, Category cate){
		// The tag joins the id and the name, so id 12 and name "Tea" give "12Tea". The click
		// listener below matches categories by rebuilding this same string.
		rowLayout.setTag(cate.getCateid()+cate.getCatename());
		
		TextView textView = (TextView) rowLayout.findViewById(R.id.item_name);
		textView.setText(cate.getCatename());
		
		ImageView imageView = (ImageView) rowLayout.findViewById(R.id.item_img);
        final ImageView imageViewCp = imageView;
        String url = BaseApplication.getInstance().getmHostUrl()+cate.getImageurl();
        // The callback applies the drawable only when it is non-null, so a failed load keeps the
        // layout's default image.
        aImgLoad.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
        			
        	@Override
        	public void imageLoaded(Drawable imageDrawable) {
        		if(imageDrawable != null)
        			imageViewCp.setImageDrawable(imageDrawable);
        	}
        });
        rowLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String vStr = String.valueOf(v.getTag());
				
				// The loop has no break, so every category whose joined id and name equals the tag
				// opens its screen with the right_left exit animation.
				for(Category cate : cateList) {
					if(vStr.equals(cate.getCateid()+cate.getCatename())) {
						Utils.comparatorActivity(VerticalGridViewActivity.this, cate);
						overridePendingTransition(0, R.anim.right_left);
					}
				}
			}
		});
        
        return rowLayout;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.to_search:
			// fromA slides the search bar down from one own height above into place, and endA
			// slides the default title up by its own height. Both last 500 ms.
			TranslateAnimation fromA = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f, 
					TranslateAnimation.RELATIVE_TO_SELF, -1.0f, 
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f); 
			fromA.setDuration(500);
			
			TranslateAnimation endA = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f, 
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f, 
					TranslateAnimation.RELATIVE_TO_SELF, -1.0f); 
			endA.setDuration(500);
			defaultTitle.startAnimation(endA);
			defaultTitle.setVisibility(View.GONE);
			
			titlebarSearch.setAnimation(fromA);
			titlebarSearch.setVisibility(View.VISIBLE);
			
			break;
			
		case R.id.btn_search:
			String searchStr = etSearch.getText().toString();
			// Text is passed under the extra key "search". The field is then cleared and the
			// normal title restored. Text that Utils.isEmpty flags only shows a toast.
			if(!Utils.isEmpty(searchStr)) {
				etSearch.setText("");
				Intent intent = new Intent(this, SearchViewActivity.class);
				intent.putExtra("search", searchStr);
				startActivity(intent);
				
				defaultTitle.setVisibility(View.VISIBLE);
				titlebarSearch.setVisibility(View.GONE);
			} else {
				Toast.makeText(this, R.string.input_data, Toast.LENGTH_SHORT).show();
			}
			break;
			
		default:
			break;
		}
	}
	
	/**********************
	 ** [生命/周期]
	 **********************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_varticalgridview);
		// initParams must run before initControl, which reads cateList and viewFlowList to decide
		// what to build.
		initParams();
		initControl();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back events with repeat count 0 or 1 go to pressAgainExit and are consumed. From the
            // third repeat on, the method returns false without calling super.
            if (event.getRepeatCount() < 2) {
                pressAgainExit();
            } else {
                return false;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
	}
}
