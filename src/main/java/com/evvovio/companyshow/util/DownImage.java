/*
 * Loads a drawable from a URL through AsyncImageLoader and sets it on the given ImageView once it
 * is loaded.
 */
package com.evvovio.companyshow.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 在后台线程下载图片并显示到 ImageView
 */
public class DownImage {

	private AsyncImageLoader loader = new AsyncImageLoader();

	public void download(final ImageView imageView, String url) {
		loader.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Drawable drawable) {
				// A null drawable leaves the view's current image in place.
				if (drawable != null) {
					imageView.setImageDrawable(drawable);
				}
			}
		});
	}
}
