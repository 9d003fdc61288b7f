/*
 * Shows a grid of remote images, one per string path, each fetched asynchronously from the host
 * URL followed by the path. Each getView call inflates a fresh cell and returns it before the
 * image arrives.
 */
package com.evvovio.companyshow.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvovio.companyshow.util.AsyncImageLoader;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.cshlbely.R;

import java.util.List;

public class ImageGridviewAdapter extends BaseAdapter{

	private List<String> imageList;
	private Context context;
	private AsyncImageLoader aImgLoad;
	
	public ImageGridviewAdapter(Context context, List<String> imageList) {
		this.context = context;
		this.imageList = imageList;
		aImgLoad = new AsyncImageLoader();
	}
	
	@Override
	public int getCount() {
		return imageList != null ? imageList.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The inflated root is cast straight to ImageView, so imagegridview_adapter must have an
		// ImageView as its root.
		convertView = LayoutInflater.from(context).inflate(R.layout.imagegridview_adapter, null);
		final ImageView imgView = (ImageView) convertView;
		
		// Paths are appended to the host URL as given, so "a.png" becomes the host URL plus
		// "a.png" with no separator added.
		String url = BaseApplication.getInstance().getmHostUrl()+imageList.get(position);
        aImgLoad.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
        			
        	@Override
        	public void imageLoaded(Drawable imageDrawable) {
        		// A null drawable is ignored, so the cell keeps whatever image the layout defines.
        		if(imageDrawable != null)
        			imgView.setImageDrawable(imageDrawable);
        	}
        });
        
		return convertView;
	}

}
