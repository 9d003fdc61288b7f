/*
 * An ImageView with only the XML-inflation constructor, so it can be declared in layouts.
 */
package com.evvovio.companyshow.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 详情页显示文章图片的 ImageView
 */
public class SmartImageView extends ImageView {

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
