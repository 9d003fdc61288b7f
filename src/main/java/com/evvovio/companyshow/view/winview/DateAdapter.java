/*
 * Shows a list of Category items as rows, each displaying the item's category name in a text view
 * inflated from a layout, while null entries yield hidden rows.
 */
package com.evvovio.companyshow.view.winview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvovio.companyshow.bean.Category;
import com.evvovio.cshlbely.R;

import java.util.ArrayList;

public class DateAdapter extends BaseAdapter {
	/**
	 * Reassigned on every getView call, so it holds only the most recently built row's text view.
	 */
	private TextView txtAge;

	private Context context;
	private ArrayList<Category> lstDate = null;

	public DateAdapter(Context context, ArrayList<Category> lstDate) {
		this.context = context;
		this.lstDate = lstDate;
	}

	public void exchange(int index1, int index2) {

	}

	@Override
	public int getCount() {
		// The list given to the constructor must be non-null.
		return lstDate.size();
	}

	@Override
	public Object getItem(int item) {
		return lstDate.get(item);
	}

	@Override
	public long getItemId(int id) {
		// The row position doubles as the item id.
		return id;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(R.layout.item, null);
		txtAge = (TextView) convertView.findViewById(R.id.txt_userAge);
		if ((lstDate.get(index) != null)){
			txtAge.setText(lstDate.get(index).getCatename());
		}else{
			// A null entry still counts in getCount, so its row exists but takes no space.
			convertView.setVisibility(View.GONE);
		}
		return convertView;
	}

}
