/*
 * Shows a scrolling list for one category. The category and display options come from the
 * launching intent, and each page of items is fetched over HTTP according to bean_type. onCreate
 * runs initParams, then initControl, which builds the title and adapter and sends the first
 * request through addDataContent, then addOurTheme. onSucess appends raw beans to datalist and
 * mapped UI beans to uilist in the same order, so the adapter draws uilist and the click handler
 * reads datalist by the same position. Paging shares nowPage, totalPage and canLoadFooter with a
 * scroll listener that requests the next page at the bottom. On errors the screen leaves the
 * application queue and finishes.
 */
package com.evvovio.companyshow.ui.win;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.companyshow.bean.BaseBean;
import com.evvovio.companyshow.bean.Category;
import com.evvovio.companyshow.bean.CompanyInfo;
import com.evvovio.companyshow.bean.Document;
import com.evvovio.companyshow.bean.GoodsBean;
import com.evvovio.companyshow.bean.Pagination;
import com.evvovio.companyshow.bean.net.list.ColumnsList;
import com.evvovio.companyshow.bean.net.list.CompanyInfosList;
import com.evvovio.companyshow.bean.net.list.CustomsList;
import com.evvovio.companyshow.bean.net.list.GoodsList;
import com.evvovio.companyshow.bean.net.list.GuestBookList;
import com.evvovio.companyshow.bean.net.list.newsContentList;
import com.evvovio.companyshow.bean.ui.CategoryUI;
import com.evvovio.companyshow.bean.ui.CompantInfoUI;
import com.evvovio.companyshow.bean.ui.DocumentUI;
import com.evvovio.companyshow.bean.ui.GoodUI;
import com.evvovio.companyshow.ui.NavMapActivity;
import com.evvovio.companyshow.util.AsyncImageLoader;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.companyshow.util.ComparatorCate;
import com.evvovio.companyshow.util.DBGrobalVars;
import com.evvovio.companyshow.util.ObjectField;
import com.evvovio.companyshow.util.Utils;
import com.evvovio.companyshow.util.beanrefui.BeanAttribute;
import com.evvovio.companyshow.util.beanrefui.BeanRefValue;
import com.evvovio.cshlbely.R;
import com.evvovio.framework.net.http.HttpAnsyncTask;
import com.evvovio.framework.net.http.HttpReqCallBackHandler;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc 公用的显示子栏目界面
 *  根据传入相应参数，显示适应的界面
 */
public class WinAutoListActivity extends Activity implements HttpReqCallBackHandler {

	/**
	 * Layout resource for one row, from "res_item_view"; a value of 0 or less makes the adapter
	 * fall back to item_win_show.
	 */
	private int layout_item;//动态显示item的id

	private String titleName;// 标题名称

	/**
	 * Selects the request in addDataContent, the parsing branch in onSucess and the click target;
	 * values 3 and 6 are also handled, and addDataContent rewrites 1 to 6 for goods channels.
	 */
	private int bean_type;// bean类型0为frame数据，1为news数据,2为留言
	private boolean canOnItemClick = true;// 是否支持item点击_子类别包含次子类别

	private LinearLayout customTitle;

	/**
	 * When true, the title bar has no back button and the back key goes to Utils.pressAgainExit
	 * instead of finishing.
	 */
	private boolean comeformTabHost = false;// 是否是从底部导航条的框架view而来的。

	private ImageView goBack;
	private TextView title;
	/**
	 * Joined with the category id to form the key under which this instance sits in the
	 * application queue; the same key is removed before every finish.
	 */
	private String activityTag = "aotulist";
	private ListView listview;
	private LinearLayout data_loading;
	/**
	 * Inflated once and attached as the list footer only while a later page is being requested.
	 */
	private LinearLayout footloading;
	private ListViewAdapter adapter;

	private int data_load_type = 0;// 数据加载方式
	Category cateTemp;

	/**
	 * datalist holds the parsed beans and uilist the beans whose fields are bound to row views;
	 * each response appends the same count to both, so their indices stay aligned.
	 */
	public List datalist = new ArrayList();
	public List uilist = new ArrayList();
	/**
	 * Set in addDataContent for bean_type 1 and passed as "mode" to the detail screen when a news
	 * item is clicked.
	 */
	private String channel;
	ObjectField field = new ObjectField();
	/**
	 * Gate for the scroll listener. It is cleared when a page request starts and set again by
	 * onSucess, so only one page request runs at a time.
	 */
	private boolean canLoadFooter = false;

	/**
	 * Sent as "page" and then overwritten by the server's pagenow once a paged response arrives.
	 */
	private int nowPage = 1;//当前页
	private int totalPage = 0;//总页数
	BeanRefValue ref = new BeanRefValue();

	AsyncImageLoader aImgLoad = new AsyncImageLoader();//异步加载图片类
	/**
	 * Reused across every request, so keys put for one page stay for the next and later puts
	 * overwrite them.
	 */
	Map<String, String> params = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_winlist);
		// Must run before initControl, which reads the title, source and click flags, and whose
		// addDataContent needs cateTemp and bean_type.
		initParams();
		initControl();
		addOurTheme();
	}

	/**
	 * @Desc 切换主题
	 */
	private void addOurTheme() {
		Utils.setViewBg(findViewById(R.id.title_bar));
		Utils.setViewBg(findViewById(R.id.show_activity));
		Utils.setViewBg(listview);
		Utils.setViewBg(findViewById(R.id.listview_bg));
	}

	private void initParams() {
		Intent intent = getIntent();
		// The key "cagegory" must match what senders use, including onItemClick below; if the
		// intent carries no extras, getExtras() returns null and this line throws.
		cateTemp = (Category) intent.getExtras().getSerializable("cagegory");
		titleName = cateTemp.getCatename();
		canOnItemClick = intent.getBooleanExtra("Itemclickable", true);
		layout_item = intent.getIntExtra("res_item_view", 0);
		bean_type = intent.getIntExtra("item_bean_type", 0);
		data_load_type = intent.getIntExtra("data_load_type", 0);
		comeformTabHost = intent.getExtras().getBoolean("comefrom");

		// Keying by category id lets several instances of this screen for different categories be
		// queued at once.
		BaseApplication.getInstance().addQuene(activityTag + cateTemp.getCateid(), this);
	}

	/**
	 * @Desc 加载控件
	 */
	private void initControl() {
		listview = (ListView) findViewById(R.id.listview);
		footloading = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.footer_loading, null);//得到加载更多控件
		data_loading = (LinearLayout) findViewById(R.id.data_loading);
		customTitle = (LinearLayout) findViewById(R.id.custom_title);

		// The tab-host title hides search and has no back button, so goBack stays null and no
		// listener is attached below.
		if (comeformTabHost) {
			RelativeLayout titleView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_simpletitle, null);
			title = (TextView) titleView.findViewById(R.id.home_title);
			titleView.findViewById(R.id.to_search).setVisibility(View.GONE);
			customTitle.addView(titleView);
		}
		else {
			RelativeLayout titleView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_title, null);
			title = (TextView) titleView.findViewById(R.id.show_activity);
			goBack = (ImageView) titleView.findViewById(R.id.go_back);
			customTitle.addView(titleView);
		}

		title.setText(titleName);

		if (goBack != null) {
			goBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					BaseApplication.getInstance().minQueneByKey(activityTag + cateTemp.getCateid());
					
					finish();
				}
			});
		}

		adapter = new ListViewAdapter(this);
		// The footer is added before setAdapter so the list accepts footers added later, as older
		// Android versions require; it is removed at once so it only appears while a further page
		// loads.
		listview.addFooterView(footloading);//添加布局
		listview.setAdapter(adapter);

		if (listview.getFooterViewsCount() > 0)
			listview.removeFooterView(footloading);

		// Clicks are wired only when the intent allows them.
		if (canOnItemClick) {//是否显示listview的item点击
			OnItemClickListener();
		}

		// Sends the request for page 1.
		addDataContent();//添加数据内容
	}

	/**
	 * Binds each uilist bean to a row by matching the bean's attribute names against view tags in
	 * the row layout.
	 */
	class ListViewAdapter extends BaseAdapter {

		private Context context;
		// 每个图片控件当前要显示的地址,复用的行不再接收之前的图片
		private Map<View, String> imageUrls = new HashMap<View, String>();

		public ListViewAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return uilist != null ? uilist.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns nothing; the click handler reads datalist directly instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Map<String, View> viewMap;
			// A new row is inflated and the attribute-to-view map is built from uilist.get(0); the
			// list is non-empty whenever rows are drawn. Tagged views are made visible only if
			// that first bean's value is non-empty, and this decision is made once per inflated
			// row.
			if (convertView == null) {
				if (layout_item > 0)
					convertView = LayoutInflater.from(WinAutoListActivity.this).inflate(layout_item, null);
				else
					convertView = LayoutInflater.from(WinAutoListActivity.this).inflate(R.layout.item_win_show, null);
				viewMap = new HashMap<String, View>();
				List<BeanAttribute> bList = field.getFiledsInfo(uilist.get(0));//得到泛型Bean中属性
				for (BeanAttribute bcitem : bList) {
					View tempView = convertView.findViewWithTag(bcitem.getAttName());
					if (tempView != null) {
						if (!Utils.isEmpty(bcitem.getAttValue()))
							tempView.setVisibility(View.VISIBLE);
						viewMap.put(bcitem.getAttName(), tempView);
					}
				}

				// A layout that carries the first_left tag must also carry first_right,
				// second_left and second_right, because those lookups are not null-checked. Each
				// line container is shown when either of its two slots is visible.
				View firstLeft = convertView.findViewWithTag("first_left");
				if (firstLeft != null) {
					//第一排
					int firstLeftVisable = firstLeft.getVisibility();
					int firstRightVisable = convertView.findViewWithTag("first_right").getVisibility();
					if (firstLeftVisable == View.VISIBLE || firstRightVisable == View.VISIBLE) {
						convertView.findViewById(R.id.one_line).setVisibility(View.VISIBLE);
					}

					//第二排
					int secondLeftVisable = convertView.findViewWithTag("second_left").getVisibility();
					int secondRightVisable = convertView.findViewWithTag("second_right").getVisibility();
					if (secondLeftVisable == View.VISIBLE || secondRightVisable == View.VISIBLE) {
						convertView.findViewById(R.id.two_line).setVisibility(View.VISIBLE);
					}
				}

				// The map is cached on the row so recycled rows skip the tag lookups.
				convertView.setTag(viewMap);
			}
			else {
				viewMap = (Map<String, View>) convertView.getTag();
			}

			//赋值
			List<BeanAttribute> bList = field.getFiledsInfo(uilist.get(position));
			for (final BeanAttribute bcitem : bList) {
				View tempView = viewMap.get(bcitem.getAttName());
				if (tempView instanceof ImageView) {
					final ImageView imgView = (ImageView) tempView;
					final String imgPath = BaseApplication.getInstance().getmHostUrl() + bcitem.getAttValue();
					// The newest URL is recorded for this view before loading starts. For example,
					// if a row view shows item 3 and is recycled for item 20, a late callback for
					// item 3's URL no longer matches the map entry and is dropped.
					imageUrls.put(imgView, imgPath);
					aImgLoad.loadDrawable(imgPath, new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Drawable imageDrawable) {
							if (imageDrawable != null && imgPath.equals(imageUrls.get(imgView)))
								imgView.setImageDrawable(imageDrawable);
						}
					});
				}
				else
					field.getObjectType(tempView, String.valueOf(bcitem.getAttValue()));
			}
			return convertView;
		}
	}

	/**
	 * @Desc 添加数据内容
	 */
	private void addDataContent() {//请求的具体url
		// The request runs asynchronously, and its result reaches onSucess or onFailure through
		// this activity as handler.
		try {
			//JSON为响应的 返回数据的类型
			HttpAnsyncTask task = new HttpAnsyncTask("JSON", this);

			switch (bean_type) {
				case 0:
					// Sub-categories are requested by parent id, with no paging parameters.
					params.put("parentid", cateTemp.getId());
					task.execute(DBGrobalVars.G_T_Base_category_list_url, "GET", params, null, ColumnsList.class);
					break;
				case 1:
					params.put("page", String.valueOf(nowPage));
					params.put("type", cateTemp.getCateid());

					// Channel type 1 loads news, and type 6 loads goods and switches bean_type to
					// 6 so onSucess parses GoodsList and clicks open product details. Any other
					// type sends no "mode" and expects CustomsList.
					if (cateTemp.getChanneltype() == 1) {
						bean_type = 1;
						channel = "1";
						params.put("mode", channel);//频道id
						params.put("num", "20");
						task.execute(DBGrobalVars.G_T_Base_docOrproduct_list_url, "GET", params, null, newsContentList.class);
					}
					else if (cateTemp.getChanneltype() == 6) {
						bean_type = 6;
						channel = "6";
						params.put("page", String.valueOf(nowPage));
						params.put("type", cateTemp.getCateid());
						params.put("mode", channel);//频道id
						params.put("num", "20");
						task.execute(DBGrobalVars.G_T_Base_docOrproduct_list_url, "GET", params, null, GoodsList.class);
					}
					else {
						channel = "17";
						params.put("num", "20");
						task.execute(DBGrobalVars.G_T_Base_docOrproduct_list_url, "GET", params, null, CustomsList.class);
					}

					break;
				case 2:
					params.put("page", String.valueOf(nowPage));
					params.put("num", "20");
					task.execute(DBGrobalVars.G_T_Base_guest_book_list_url, "GET", params, null, GuestBookList.class);
					break;
				case 3:
					// The branch list is sent with whatever params already holds; nothing is added
					// for this case.
					task.execute(DBGrobalVars.G_T_Base_company_branch_url, "GET", params, null, CompanyInfosList.class);
					break;
				case 6:
					params.put("page", String.valueOf(nowPage));
					params.put("type", cateTemp.getCateid());
					bean_type = 6;
					channel = "6";
					params.put("page", String.valueOf(nowPage));
					params.put("type", cateTemp.getCateid());
					params.put("mode", channel);//频道id

					params.put("num", "20");
					task.execute(DBGrobalVars.G_T_Base_docOrproduct_list_url, "GET", params, null, GoodsList.class);

					break;
			}
		} catch (Exception e) {
			// If the request cannot be started, the user sees a network error and the screen
			// leaves the queue and closes.
			e.printStackTrace();
			Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
			BaseApplication.getInstance().minQueneByKey(activityTag + cateTemp.getCateid());
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack = false;
		// The back key is always consumed here (true is returned); other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (comeformTabHost) {
				Utils.pressAgainExit(this, activityTag);
			}
			else {
				BaseApplication.getInstance().minQueneByKey(activityTag + cateTemp.getCateid());
				
				finish();
			}

			isBack = true;
		}
		else
			isBack = super.onKeyDown(keyCode, event);

		return isBack;
	}

	/**
	 * listview的item操作
	 */
	private void OnItemClickListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent itemActivity = null;
				Bundle bundle = new Bundle();
				// Each case casts the datalist entry at the clicked position to the type its
				// bean_type loads.
				switch (bean_type) {
					case 0:
						Category category = (Category) datalist.get(position);
						// A leaf category tagged "content" opens its decoded description in
						// WinDetailActivity with data_load_type 2. Every other category opens a
						// new instance of this activity using its own channel type as
						// item_bean_type, so nested categories drill down recursively.
						switch (category.getLeafnum()) {//是否为叶子节点
							case 0://是否为叶子节点
								if ("content".equals(category.getTag())) {
									itemActivity = new Intent(WinAutoListActivity.this, WinDetailActivity.class);
									itemActivity.putExtra("data_load_type", 2);
									itemActivity.putExtra("content", URLDecoder.decode(category.getDes()));
									itemActivity.putExtra("title", category.getCatename());
								}
								else {
									itemActivity = new Intent(WinAutoListActivity.this, WinAutoListActivity.class);
									itemActivity.putExtra("res_item_view", 0);
									bundle.putSerializable("cagegory", category);
									itemActivity.putExtras(bundle);
									itemActivity.putExtra("item_bean_type", category.getChanneltype());
									itemActivity.putExtra("data_load_type", 1);
								}
								break;
							default:
								itemActivity = new Intent(WinAutoListActivity.this, WinAutoListActivity.class);
								itemActivity.putExtra("res_item_view", 0);
								itemActivity.putExtra("item_bean_type", category.getChanneltype());
								bundle.putSerializable("cagegory", category);
								itemActivity.putExtras(bundle);
								itemActivity.putExtra("data_load_type", 1);
								break;
						}
						break;
					case 1:
						//新闻列表数据项
						Document document = (Document) datalist.get(position);
						// The shared display fields are copied into a BaseBean, which is what the
						// detail screen receives.
						BaseBean baseBean = new BaseBean();
						baseBean.setId(document.getId());
						baseBean.setChannel(document.getChannel());
						baseBean.setDescription(document.getDescription());
						baseBean.setFlag(document.getFlag());
						baseBean.setLitpic(document.getLitpic());
						baseBean.setPubdate(document.getPubdate());
						baseBean.setTitle(document.getTitle());
						itemActivity = new Intent(WinAutoListActivity.this, WinDetailActivity.class);
						itemActivity.putExtra("data_load_type", 1);
						itemActivity.putExtra("mode", channel);
						bundle.putSerializable("detail", baseBean);
						itemActivity.putExtras(bundle);
						break;
					case 3:
						CompanyInfo company = (CompanyInfo) datalist.get(position);
						itemActivity = new Intent(WinAutoListActivity.this, NavMapActivity.class);
						bundle.putSerializable("company", company);//单位地图
						itemActivity.putExtras(bundle);
						break;
					case 6:
						GoodsBean goods = (GoodsBean) datalist.get(position);

						BaseBean baseBean2 = new BaseBean();
						baseBean2.setId(goods.getId());
						baseBean2.setChannel(goods.getChannel());
						baseBean2.setDescription(goods.getDescription());
						baseBean2.setFlag(goods.getFlag());
						baseBean2.setLitpic(goods.getLitpic());
						baseBean2.setPubdate(goods.getPubdate());
						baseBean2.setTitle(goods.getTitle());
						itemActivity = new Intent(WinAutoListActivity.this, WinProDetailsActivity.class);
						bundle.putSerializable("detail", baseBean2);
						itemActivity.putExtras(bundle);
						break;
				}

				// Bean types without a case here, such as 2, leave the intent null and the click
				// does nothing.
				if (itemActivity != null)
					startActivity(itemActivity);
			}

		});
	}

	/**
	 * Allows a further page only while pages remain and no request is running. For example,
	 * nowPage 2 with totalPage 3 and canLoadFooter true gives true; at nowPage 3 it gives false.
	 */
	private boolean canAppendData() {
		boolean isAppend = false;
		if (totalPage > nowPage) {
			isAppend = canLoadFooter;
		}

		return isAppend;
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void onProgressUpdate(Integer progress) {
	}

	@Override
	public void onSucess(Object result) {
		// Each case casts the result, appends the beans to datalist and adds a mapped UI bean per
		// item to uilist, using the reference list stored in the application ref map under that
		// case's key. A null response or null list shows a "no data" toast instead.
		switch (bean_type) {
			case 0:
				ColumnsList cataColumnList = (ColumnsList) result;
				if (cataColumnList != null && cataColumnList.getCategorylist() != null) {
					List<Category> cateList = cataColumnList.getCategorylist();
					// Sorting happens before either list is filled, so both get the same order.
					Collections.sort(cateList, new ComparatorCate());//排序
					datalist.addAll(cateList);

					//按照 temp_ref中配置的映射值,返回ui视图中ui配置的bean对象
					List ref_category = (List) BaseApplication.getInstance().getRefMap().get("refcate");
					for (Category bt : cateList) {
						CategoryUI btui = new CategoryUI();
						btui = (CategoryUI) ref.getFiledsInfo(bt, btui, ref_category);
						uilist.add(btui);
					}

				}
				else
					Toast.makeText(this, R.string.net_dataisnull, Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// Channel type 17 is parsed as CustomsList, which carries no page info, so nowPage
				// and totalPage keep their values.
				if (cateTemp.getChanneltype() == 17) {
					CustomsList cumData = (CustomsList) result;
					List<Document> cumus = cumData != null ? cumData.getStylelist() : null;
					if (cumData != null && cumus != null) {
						datalist.addAll(cumus);
						List ref_document = (List) BaseApplication.getInstance().getRefMap().get("refstyle");
						for (Document bt : cumus) {
							DocumentUI btui = new DocumentUI();
							btui = (DocumentUI) ref.getFiledsInfo(bt, btui, ref_document);
							uilist.add(btui);
						}
					}
					else
						Toast.makeText(this, R.string.net_dataisnull, Toast.LENGTH_SHORT).show();
				}
				else {
					newsContentList newsDetail = (newsContentList) result;
					if (newsDetail != null && newsDetail.getArticlelist() != null) {
						// Page info is read whenever the article list is present and replaces the
						// local paging counters with the server's values.
						Pagination pageinfo = newsDetail.getPageinfo();
						nowPage = pageinfo.getPagenow();
						totalPage = pageinfo.getPagesum();

						datalist.addAll(newsDetail.getArticlelist());
						List ref_document = (List) BaseApplication.getInstance().getRefMap().get("refdoc");
						for (Document bt : newsDetail.getArticlelist()) {
							DocumentUI btui = new DocumentUI();
							btui = (DocumentUI) ref.getFiledsInfo(bt, btui, ref_document);
							uilist.add(btui);
						}
					}
					else
						Toast.makeText(this, R.string.net_dataisnull, Toast.LENGTH_SHORT).show();
				}

				break;
			case 2:
				GuestBookList guestbookresult = (GuestBookList) result;
				if (guestbookresult != null && guestbookresult.getGuestbooklist() != null) {
					Pagination pageinfo = guestbookresult.getPageinfo();
					nowPage = pageinfo.getPagenow();
					totalPage = pageinfo.getPagesum();

					datalist.addAll(guestbookresult.getGuestbooklist());
					//直接引用泛型的实体对象
					uilist.addAll(guestbookresult.getGuestbooklist());
				}
				else
					Toast.makeText(this, R.string.net_dataisnull, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				CompanyInfosList companyresult = (CompanyInfosList) result;
				if (companyresult != null && companyresult.getCompanys() != null) {
					List<CompanyInfo> com_list = companyresult.getCompanys();
					datalist.addAll(com_list);

					//按照 temp_ref中配置的映射值,返回ui视图中ui配置的bean对象
					List ref_comy = (List) BaseApplication.getInstance().getRefMap().get("refcomy");
					for (CompanyInfo bt : com_list) {
						CompantInfoUI btui = new CompantInfoUI();
						btui = (CompantInfoUI) ref.getFiledsInfo(bt, btui, ref_comy);
						uilist.add(btui);
					}
				}
				else
					Toast.makeText(this, R.string.net_dataisnull, Toast.LENGTH_SHORT).show();
				break;
			case 6:
				//加载商品数据
				GoodsList goodsresult = (GoodsList) result;
				if (goodsresult != null && goodsresult.getGoodslist() != null) {
					Pagination goodsPageinfo = goodsresult.getPageinfo();
					nowPage = goodsPageinfo.getPagenow();
					totalPage = goodsPageinfo.getPagesum();

					datalist.addAll(goodsresult.getGoodslist());
					//按照 temp_ref中配置的映射值,返回ui视图中ui配置的bean对象
					List ref_goodlist = (List) BaseApplication.getInstance().getRefMap().get("refgood");
					for (GoodsBean bt : goodsresult.getGoodslist()) {
						GoodUI gui = new GoodUI();
						gui = (GoodUI) ref.getFiledsInfo(bt, gui, ref_goodlist);
						uilist.add(gui);
					}
				}
				else
					Toast.makeText(this, R.string.net_dataisnull, Toast.LENGTH_SHORT).show();
				break;
		}

		// After the first page, the scroll listener is installed only when more pages exist, and
		// the loading panel is hidden. After a later page, paging is re-enabled and the footer
		// removed. For example, pagenow 1 with pagesum 3 installs the listener; reaching the
		// bottom requests page 2, and its response sets canLoadFooter back to true.
		if (nowPage <= 1) {
			if (totalPage > 1)
				setListScroll();

			data_loading.setVisibility(View.GONE);
		}
		else {
			canLoadFooter = true;
			if (listview.getFooterViewsCount() > 0)
				listview.removeFooterView(footloading);
		}

		// Called only after both lists are updated, so the adapter sees aligned data.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(String e) {
		// Any failure, including one on a later page, closes the whole screen.
		Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
		
		BaseApplication.getInstance().minQueneByKey(activityTag + cateTemp.getCateid());
		
		finish();
	}

	/**
	 * @Desc 检测listview是否到底部,如果是则执行下步操作
	 */
	private void setListScroll() {
		// Enables the first further-page request; the listener below consumes this flag.
		canLoadFooter = true;
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			// 是否显示底部加载视图  
			private boolean mDisplayFoot = false;

			/**
			 * @Desc 在滚动时执行，
			 * firstVisibleItem为当前第一个可见项；
			 * visibleItemCount为当前可以见的总项数
			 * 		totalItemCount为总项数。
			 * 		此次监听滑动到底部
			 */
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Records whether the last item is visible. For example, first 12 plus 8 visible
				// against a total of 20 gives 20 >= 20, so it is true; the total counts the footer
				// while it is attached.
				if (firstVisibleItem + visibleItemCount >= totalItemCount)//如果当前第一个可见项  加上 当前可以见的总项数 大于等于 总项数 则加载底部视图  
					mDisplayFoot = true;
				else
					mDisplayFoot = false;
			}

			/**
			 * 滚动类型改变
			 * scrollState为最终的滚动状态值
			 */
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// The request fires only when scrolling stops with the end in view, not on every
				// scroll callback.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mDisplayFoot) {// 滚动到末端时，加载底部视图  

					if (canAppendData()) {
						// Clearing the flag before the request blocks further idle events from
						// sending duplicates until onSucess sets it again.
						canLoadFooter = false;
						nowPage++;
						listview.addFooterView(footloading);
						addDataContent();
					}

				}
			}
		});
	}
}
