/*
 * Adapts categories to plain grid cells built from homepage_adapter, each with the category name
 * and an asynchronously loaded image. A new cell is inflated on every getView call, and no extra
 * background is applied.
 */
package com.evvovio.companyshow.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovio.companyshow.bean.Category;
import com.evvovio.companyshow.util.AsyncImageLoader;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.cshlbely.R;

import java.util.List;

/**
 * 普通文字显示
 */
public class OrdinaryGridviewAdapter extends BaseAdapter{

	private List<Category> cateList;
	private Context context;
	private AsyncImageLoader aImgLoad;
	
	public OrdinaryGridviewAdapter(Context context, List<Category> cateList) {
		this.context = context;
		this.cateList = cateList;
		aImgLoad = new AsyncImageLoader();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells.
		return cateList != null ? cateList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId both return the position, so a Category has to be read from the
		// list itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		View myLayout = LayoutInflater.from(context).inflate(R.layout.homepage_adapter, null);
		final ImageView imgView = (ImageView) myLayout.findViewById(R.id.item_img);
		
		String url = BaseApplication.getInstance().getmHostUrl()+cateList.get(position).getImageurl();
        // Only a non-null drawable replaces the image, and the callback targets the ImageView of
        // the cell inflated in this call.
        aImgLoad.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
        			
        	@Override
        	public void imageLoaded(Drawable imageDrawable) {
        		if(imageDrawable != null)
        			imgView.setImageDrawable(imageDrawable);
        	}
        });
        
        TextView txtView = (TextView) myLayout.findViewById(R.id.item_name);
        // The name is set synchronously, so it shows before the image arrives.
        txtView.setText(cateList.get(position).getCatename());
        
		return myLayout;
	}

}
