/*
 * Supplies the rows of the notification list from two parallel arrays: text for display and
 * database ids for deletion. Each row's delete button asks for confirmation and then deletes that
 * id through MyServerDBHelper. After a short delay the handler starts a new NotificationActivity
 * and finishes the current one, so the list is reloaded from the database.
 */
package com.evvovio.companyshow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evvovio.companyshow.db.MyServerDBHelper;
import com.evvovio.cshlbely.R;

public class NotificationAdapter extends BaseAdapter {

	private Context mContext;
	private String[] content ;
	/**
	 * Same order as content: id[i] is the database key of the message shown at row i.
	 */
	private int[] id;
	private Button btn_delete;
	private TextView tv;
	/**
	 * Row position saved when a delete button is pressed and read later by the confirm callback.
	 */
	private int num;
	private Handler handler;

	public NotificationAdapter(Context mContext, int[]id,String[] content) {
		this.mContext = mContext;
		this.content = content;
		this.id = id;
		handler = new Handler() {
			public void handleMessage(Message message) {
		
				switch (message.what) {
				case 101:
					Intent intent = new Intent(mContext,
							NotificationActivity.class);
						
					mContext.startActivity(intent);
					((Activity) mContext).finish();
					break;

				}
			}
		};
		
	}

	@Override
	public int getCount() {
		// The row count comes from content, so id must be at least as long.
		return content.length;
	}

	@Override
	public Object getItem(int position) {
		return content[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row view is inflated on every call; convertView is not used.
		View itemView = LayoutInflater.from(mContext).inflate(
				R.layout.notification_adapter, null);
		tv = (TextView) itemView.findViewById(R.id.notification_msg);
		btn_delete = (Button) itemView
				.findViewById(R.id.notification_btn_delete);
		tv.setText(content[position]);
		btn_delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				num = position;
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("删除确认?");

				// The positive button is labelled cancel and does nothing, so the dialog just
				// closes.
				builder.setPositiveButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						});
				// The negative button is labelled confirm and is the one that performs the
				// deletion.
				builder.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
						
								MyServerDBHelper.getInstance(mContext).delete(id[num]);
								// Only the code 101 reaches the handler, after 100 ms. Its case
								// 101 then reopens the list without the deleted row.
								Message msg = Message.obtain();
								msg.what = 101;
								// 延时重新打开通知页面
								handler.sendEmptyMessageDelayed(msg.what,
										100);
							}
						});
				builder.show();
			}
		});
		return itemView;
	}

}
