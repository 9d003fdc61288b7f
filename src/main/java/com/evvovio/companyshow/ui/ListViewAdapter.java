/*
 * Binds a list of arbitrary beans to rows by reflection. ObjectField.getFiledsInfo turns a bean
 * into name/value attributes, and each attribute goes to the row view whose tag equals the
 * attribute name. A row's name-to-view map is built once when the row is inflated and kept as its
 * tag, so recycled rows skip the lookups. Image views get a downloaded picture when images are
 * shown; every other view is handed to ObjectField.getObjectType with the value as text.
 */
package com.evvovio.companyshow.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.companyshow.util.DownImage;
import com.evvovio.companyshow.util.ObjectField;
import com.evvovio.companyshow.util.Utils;
import com.evvovio.companyshow.util.beanrefui.BeanAttribute;
import com.evvovio.cshlbely.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主列表ADAPTER
 */
public class ListViewAdapter extends BaseAdapter {
	private boolean isShowImage;// 是否显示图片
	private Context context;
	private List uiList;
	/**
	 * Stays zero with the two constructors that take no layout, which selects item_showright.
	 */
	private int layout_item;
	ObjectField field = new ObjectField();
	DownImage dImage = new DownImage();

	public ListViewAdapter(Context ctx, List array, int layout, boolean isImage) {
		this.context = ctx;
		this.uiList = array;
		this.layout_item = layout;
		this.isShowImage = isImage;
	}

	public ListViewAdapter(Context ctx, List array, boolean isImage) {
		this.context = ctx;
		this.uiList = array;
		this.isShowImage = isImage;
	}

	public ListViewAdapter(Context ctx, boolean isImage) {
		this.context = ctx;
		this.uiList = new ArrayList();
		this.isShowImage = isImage;
	}

	/**
	 * 动态插入对象
	 * 
	 * @param o
	 *            对象
	 */
	@SuppressWarnings("unchecked")
	public void appendListView(Object o) {
		// A list argument is appended element by element, and anything else becomes a single item;
		// the view is then told the data changed.
		if (o instanceof List || o instanceof ArrayList) {
			uiList.addAll((List) o);
		} else {
			uiList.add(o);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return uiList != null ? uiList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return uiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, View> viewMap=null;
		if (convertView == null) {
			if (layout_item > 0) {
				convertView = LayoutInflater.from(context).inflate(layout_item,null);
			} else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_showright, null);
			}
			viewMap=new HashMap<String, View>();
			// Visibility is decided from the first item's attributes, not this row's. A view is
			// shown only when that item's value is non-empty, and an image view only when
			// isShowImage is set. Recycled rows keep that visibility.
			List<BeanAttribute> atts = field.getFiledsInfo(uiList.get(0));
			for (BeanAttribute beanAttribute : atts) {
				View view = convertView.findViewWithTag(beanAttribute.getAttName());
				if (view != null) {
					if (!Utils.isEmpty(beanAttribute.getAttValue())) {
						if(view instanceof ImageView){
							if(isShowImage){
								view.setVisibility(View.VISIBLE);
							}
						}else{
							view.setVisibility(View.VISIBLE);
						}
					}
					// Tagged views are cached whether or not they were made visible; attributes
					// with no matching view stay out of the map.
					viewMap.put(beanAttribute.getAttName(), view);
				}
			}
			convertView.setTag(viewMap);
		}else{
			viewMap =(Map<String, View>) convertView.getTag();
		}
		List<BeanAttribute> beanAttributes = field
				.getFiledsInfo(uiList.get(position));
		for (BeanAttribute beanAttribute : beanAttributes) {
			View uiView = viewMap.get(beanAttribute.getAttName());
			if(uiView instanceof ImageView&&isShowImage){
				// The value is taken as a path after the host prefix, e.g. prefix "H/" and value
				// "p.jpg" give "H/p.jpg".
				String url=BaseApplication.getInstance().getmHostUrl()+beanAttribute.getAttValue();
				dImage.download((ImageView)uiView, url);
			}else{
				// String.valueOf turns a null value into the text "null".
				field.getObjectType(uiView,
						String.valueOf(beanAttribute.getAttValue()));
			}
		}
		return convertView;
	}
}
