/*
 * Adapts a list of categories to grid cells, each showing the category's remote image and name
 * over a background set through Utils.setBackgroundOfView. Every getView call inflates a fresh
 * cell and starts an asynchronous image load from the host URL plus the category's image path. It
 * returns the cell before the image arrives.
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
import com.evvovio.companyshow.util.Utils;
import com.evvovio.cshlbely.R;

import java.util.List;

/**
 * 标注显示
 */
public class FilletGridviewAdapter extends BaseAdapter{

	private List<Category> cateList;
	private Context context;
	private AsyncImageLoader aImgLoad;
	
	public FilletGridviewAdapter(Context context, List<Category> cateList) {
		this.context = context;
		this.cateList = cateList;
		aImgLoad = new AsyncImageLoader();
	}
	
	@Override
	public int getCount() {
		// A null list yields zero cells rather than failing.
		return cateList != null ? cateList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the Category.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		View myLayout = LayoutInflater.from(context).inflate(R.layout.filletgridview_adapter, null);
		final ImageView imgView = (ImageView) myLayout.findViewById(R.id.item_img);
		
		String url = BaseApplication.getInstance().getmHostUrl()+cateList.get(position).getImageurl();
        // The callback writes only to the ImageView inflated in this call and ignores a null
        // drawable, which leaves the layout's default image.
        aImgLoad.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
        			
        	@Override
        	public void imageLoaded(Drawable imageDrawable) {
        		if(imageDrawable != null) {
        			imgView.setImageDrawable(imageDrawable);
        		}
        	}
        });
        
        TextView txtView = (TextView) myLayout.findViewById(R.id.item_name);
        txtView.setText(cateList.get(position).getCatename());
        // Applies the background helper with the value 30 to the whole cell.
        Utils.setBackgroundOfView(myLayout, 30);
        
		return myLayout;
	}

}
