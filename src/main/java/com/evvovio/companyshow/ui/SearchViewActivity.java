/*
 * Runs a keyword search and shows the matching documents in a paged list. initParams URL-decodes
 * the "search" extra, and initControl builds the list and sends the first page request. onSucess
 * appends each page to two parallel lists: datalist keeps the Document beans for item clicks, and
 * uilist keeps DocumentUI objects that the adapter binds by matching attribute names to view tags.
 * After the first page, a scroll listener fetches the next page when scrolling stops at the end of
 * the list, guarded by nowPage, totalPage and isLoading. A failed request shows a network error
 * and closes the activity.
 */
package com.evvovio.companyshow.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.evvovio.companyshow.bean.BaseBean;
import com.evvovio.companyshow.bean.Document;
import com.evvovio.companyshow.bean.net.list.OthersList;
import com.evvovio.companyshow.bean.ui.DocumentUI;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.companyshow.util.DBGrobalVars;
import com.evvovio.companyshow.util.DownImage;
import com.evvovio.companyshow.util.ObjectField;
import com.evvovio.companyshow.util.Utils;
import com.evvovio.companyshow.util.beanrefui.BeanAttribute;
import com.evvovio.companyshow.util.beanrefui.BeanRefValue;
import com.evvovio.companyshow.view.AlwaysMarqueeTextView;
import com.evvovio.cshlbely.R;
import com.evvovio.framework.net.http.HttpAnsyncTask;
import com.evvovio.framework.net.http.HttpReqCallBackHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索推荐列表
 * 
 * 
 */
public class SearchViewActivity extends Activity implements
		HttpReqCallBackHandler {
	private String keys;
	private ListView listview;
	private LinearLayout data_loading;
	/**
	 * datalist and uilist grow together in onSucess, one entry each per result in the same order,
	 * so a list position indexes both.
	 */
	public List datalist = new ArrayList();// 数据
	public List uilist = new ArrayList();// 数据

	private boolean isFristPage = true;

	/**
	 * Both values are overwritten from each reply's page info, and canAppendData compares them.
	 */
	private int nowPage = 1, totalPage = 0;

	private LinearLayout footloading;

	private ImageView go_back;

	ObjectField field = new ObjectField();

	/**
	 * True while a next-page request is pending. It is set in addDataFoot and cleared at the end
	 * of onSucess, or when the request cannot start.
	 */
	private boolean isLoading = false;

	private static final int hand_msg_state_loadfooter = 0;

	private static final int hand_msg_frist_loadok = 1;

	private static final int hand_msg_frist_loadfailed = 2;

	private AlwaysMarqueeTextView title;

	/**
	 * Stays false in this class, so the adapter's visibility rule hides every ImageView.
	 */
	private boolean isShowImage = false;

	DownImage dImage = new DownImage();

	/**
	 * Shared by both request methods; page, key and num are overwritten on each call rather than
	 * rebuilt.
	 */
	Map<String, String> params = new HashMap<String, String>();

	private String activityTag = "searchview";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐去标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search);

		initParams();
		initControl();
		addOurTheme();
	}

	private void initControl() {
		listview = (ListView) findViewById(R.id.listview);
		LayoutInflater inflater = LayoutInflater.from(this);
		footloading = (LinearLayout) inflater.inflate(R.layout.footer_loading,
				null);
		data_loading = (LinearLayout) findViewById(R.id.data_loading);
		title = (AlwaysMarqueeTextView) findViewById(R.id.show_activity);
		title.setText(R.string.search_result);
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BaseApplication.getInstance().minQueneByKey(activityTag);
				finish();
			}
		});
		adapter = new ListViewAdapter(this);
		// Adding the footer before setAdapter makes the ListView wrap the adapter, so footers can
		// be added later even on older platform versions. It is removed at once, so it only
		// appears while a next page loads.
		listview.addFooterView(footloading);
		listview.setAdapter(adapter);
		if (listview.getFooterViewsCount() > 0) {
			listview.removeFooterView(footloading);
		}
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				BaseBean basebean = new BaseBean();
				// The Document's fields are copied into a new BaseBean passed as "detail". Mode is
				// set to its channel and data_load_type to 1, so the detail page fetches the body
				// from the server.
				Document gb = (Document) datalist.get(position);
				basebean.setId(gb.getId());
				basebean.setChannel(gb.getChannel());
				basebean.setDescription(gb.getDescription());
				basebean.setFlag(gb.getFlag());
				basebean.setLitpic(gb.getLitpic());
				basebean.setPubdate(gb.getPubdate());
				basebean.setTitle(gb.getTitle());
				Intent intent = null;
				intent = new Intent(SearchViewActivity.this,
						ArticleDetailActivity.class);
				intent.putExtra("data_load_type", 1);
				intent.putExtra("mode", gb.getChannel());
				bundle.putSerializable("detail", basebean);
				intent.putExtras(bundle);
				SearchViewActivity.this.startActivity(intent);

			}
		});
		// Registration comes before the first request so that failure paths can remove the same
		// key.
		BaseApplication.getInstance().addQuene(activityTag, this);
		addDataFirst();
	}

	private void initParams() {
		keys = this.getIntent().getStringExtra("search");
		try {
			// If decoding throws, keys keeps the raw extra value.
			keys = URLDecoder.decode(keys, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void addDataFirst() {
		try {
			HttpAnsyncTask hat = new HttpAnsyncTask("JSON", this);
			// The first request asks for nowPage, which is still 1 here, with 20 items per page.
			params.put("page", String.valueOf(nowPage));
			params.put("key", keys);
			params.put("num", "20"); // 每页显示的个数

			hat.execute(DBGrobalVars.G_T_Base_docOrproduct_list_url,
					"POST", params, null, OthersList.class);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
			BaseApplication.getInstance().minQueneByKey(activityTag);
			finish();
		}
	}

	private void addDataFoot() {
		isLoading = true;
		try {
			HttpAnsyncTask hat = new HttpAnsyncTask("JSON", this);
			// Asks for the page after nowPage; nowPage itself only advances when onSucess reads
			// the reply's page info.
			params.put("page", String.valueOf(nowPage + 1));
			params.put("key", keys);
			params.put("num", "20"); // 每页显示的个数
			hat.execute(DBGrobalVars.G_T_Base_docOrproduct_list_url,
					"POST", params, null, OthersList.class);
		} catch (Exception e) {
			e.printStackTrace();
			isLoading = false;
			Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
			BaseApplication.getInstance().minQueneByKey(activityTag);
			finish();
		}
	}

	private void addOurTheme() {
		Utils.setViewBg(findViewById(R.id.title_bar));
		Utils.setViewBg(findViewById(R.id.show_activity));
		Utils.setViewBg(listview);
		Utils.setViewBg(findViewById(R.id.listview_bg));
	}

	// 是否能加载更多
	private boolean canAppendData() {
		// With totalPage 3, appending is allowed while nowPage is 1 or 2 but not once page 3 is
		// loaded, and never while a request is pending.
		return nowPage < totalPage && !isLoading;
	}

	public void onBegin() {

	}

	@Override
	public void onSucess(Object object) {
		OthersList documentList = (OthersList) object;
		if (documentList != null && documentList.getStylelist() != null) {
			// refbeans is the list stored in the application under "refdoc"; BeanRefValue uses it
			// to map each Document onto a new DocumentUI.
			List refbeans = (List) BaseApplication
					.getInstance().getRefMap().get("refdoc");
			datalist.addAll(documentList.getStylelist());
			BeanRefValue f = new BeanRefValue();
			for (int i = 0; i < documentList.getStylelist().size(); i++) {
				Document gb = documentList.getStylelist().get(i);
				// 将bean对像的值映射到列表项的UI对象
				DocumentUI dui = (DocumentUI) f.getFiledsInfo(gb,
						new DocumentUI(), refbeans);
				uilist.add(dui);
			}
			nowPage = documentList.getPageinfo().getPagenow();
			totalPage = documentList.getPageinfo().getPagesum();
			// 如果listview的第一次页面跳转来判断加载下一页数据
			if (isFristPage) {
				isFristPage = false;
				// 大于1页则添加监听事件
				if (nowPage < totalPage) {
					listview.setOnScrollListener(new AbsListView.OnScrollListener() {

						private boolean mDisplayFoot = false;

						public void onScroll(AbsListView view,
								int firstVisibleItem, int visibleItemCount,
								int totalItemCount) {
							// The end of the list is visible when the visible range reaches the
							// item count. For example, first item 12 plus 8 visible reaches a
							// total of 20.
							if (firstVisibleItem + visibleItemCount >= totalItemCount) {
								mDisplayFoot = true;
							} else {
								mDisplayFoot = false;
							}

						}

						public void onScrollStateChanged(AbsListView view,
								int scrollState) {
							// Loading waits until scrolling stops at the end. canAppendData blocks
							// a second request while one is pending, and after the last page.
							if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
								if (mDisplayFoot && canAppendData()) {
									listview.addFooterView(footloading);
									addDataFoot();
								}
							}
						}
					});
				}
				data_loading.setVisibility(View.GONE);
			}
			// The footer added for a next-page load is removed once that page has arrived.
			if (listview.getFooterViewsCount() > 0) {
				listview.removeFooterView(footloading);
			}
		} else {
			// A null reply or list keeps the activity open. isLoading is still cleared below, so
			// another scroll to the end can request the page again.
			Toast.makeText(this, R.string.net_dataisnull, Toast.LENGTH_SHORT)
					.show();
		}
		isLoading = false;
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onFailure(String error) {
		Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
		BaseApplication.getInstance().minQueneByKey(activityTag);
		finish();
	}

	@Override
	public void onProgressUpdate(Integer percent) {

	}

	private ListViewAdapter adapter;

	class ListViewAdapter extends BaseAdapter {

		private Context context;

		public ListViewAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return uilist != null ? uilist.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Map<String, View> viewmap = null;
			View view = convertView;

			if (view == null) {
				// 获取list_item布局文件的视图
				view = LayoutInflater.from(SearchViewActivity.this).inflate(
						R.layout.item_showright, null);
				// 创建布局控件集合，方便设置数据
				viewmap = new HashMap<String, View>();
				// The view map is built once per inflated row from the first UI object's
				// attributes, which is enough because uilist only ever holds DocumentUI objects.
				// Only attributes whose name matches a view tag in the row are kept.
				List<BeanAttribute> alist = field.getFiledsInfo(uilist.get(0));
				for (BeanAttribute ba : alist) {
					View fview = view.findViewWithTag(ba.getAttName());
					if (fview != null) {// 存在该TAG
						// 将对象加入到集合
						viewmap.put(ba.getAttName(), fview);
					}
				}
				// The map is stored as the row's tag so recycled rows skip the tag lookups.
				view.setTag(viewmap);
			} else {
				viewmap = (Map<String, View>) view.getTag();
			}

			List<BeanAttribute> blist = field
					.getFiledsInfo(uilist.get(position));
			for (BeanAttribute ba : blist) {
				View va = viewmap.get(ba.getAttName());
				// 读取本行bean对像中的值，在某些控件做隐藏或显示(复用的行不沿用别的行的状态)
				if (va != null) {
					va.setVisibility(!Utils.isEmpty(ba.getAttValue()) && (isShowImage || !(va instanceof ImageView)) ? View.VISIBLE : View.GONE);
				}
				// An ImageView gets its value handed to DownImage as a URL string; any other view
				// gets the value through ObjectField.getObjectType.
				if (va instanceof ImageView) {
					dImage.download((ImageView) va,
							String.valueOf(ba.getAttValue()));
				} else {
					field.getObjectType(va, String.valueOf(ba.getAttValue()));
				}
			}
			return view;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is consumed so the queue entry is removed before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BaseApplication.getInstance().minQueneByKey(activityTag);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	Handler threadHandler = new Handler() {
		@Override
		public void handleMessage(Message myMessage) {
			switch (myMessage.what) {
			// On hand_msg_frist_loadok the list is refreshed and the loading view hidden; other
			// message codes are ignored.
			case hand_msg_frist_loadok:
				adapter.notifyDataSetChanged();
				data_loading.setVisibility(View.GONE);
				break;
			default:
				break;

			}

		}
	};
}
