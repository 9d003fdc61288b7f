/*
 * Supplies image views for a list of image source strings: each position inflates a fresh item
 * layout and tags its ImageView with the position so the shared click listener can tell items
 * apart. The image is filled either asynchronously through AsyncImageLoader or synchronously by
 * decoding a bundled asset under the viewflow folder, as chosen once at construction.
 */
package com.evvovio.companyshow.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvovio.companyshow.util.AsyncImageLoader;
import com.evvovio.cshlbely.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 3D网格控件适配器
 */
public class ViewFlowAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<String> list;
	private Context context;
	private View.OnClickListener onClick;
	private AsyncImageLoader aImgLoad;
	/**
	 * Fixed at construction; true passes every entry to aImgLoad, false treats each entry as a
	 * file name under the viewflow assets folder.
	 */
	private boolean isComeFromNet;

	public ViewFlowAdapter(Context context, List<String> list, View.OnClickListener onClick, boolean isComeFromNet) {
		this.context = context;
		this.mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
		this.onClick = onClick;
		aImgLoad = new AsyncImageLoader();
		this.isComeFromNet = isComeFromNet;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the list entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call inflates a new item.
		View view = mInflater.inflate(R.layout.item_3d, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.threed_item);
		// The tag lets onClick read which position was tapped.
		imageView.setTag(position);
		if(onClick != null)
			imageView.setOnClickListener(onClick);

		if(isComeFromNet) {
			final ImageView imgView = imageView;
	        aImgLoad.loadDrawable(list.get(position), new AsyncImageLoader.ImageCallback() {
        			
	        	@Override
	        	public void imageLoaded(Drawable imageDrawable) {
	        		// A null drawable leaves the view as inflated.
	        		if(imageDrawable != null)
	        			imgView.setImageDrawable(imageDrawable);
	        	}
	        });
		} else {
			try {
				// Example: entry "a.png" opens viewflow/a.png; if opening fails, the trace is
				// printed and the view is returned without that image.
				InputStream in = context.getAssets().open("viewflow" + File.separator + list.get(position));
				imageView.setImageBitmap(BitmapFactory.decodeStream(in));
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return view;
	}

}
