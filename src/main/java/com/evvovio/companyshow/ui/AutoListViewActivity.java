/*
 * Shows one category's contents as a list: the category arrives in the launching Intent, a list
 * request goes to the server for the bean type, and each result is copied into a display bean
 * through a reflection field list before the adapter binds it to views by tag name. Two lists are
 * filled in step: raw beans in datalist, which clicks read, and display beans in uilist, which
 * rows read. When the first response reports more than one page, a scroll listener asks for one
 * more page each time the list comes to rest at its end. The page registers itself in the
 * application queue under activityTag plus the category id, and removes that key before it
 * finishes.
 */
package com.evvovio.companyshow.ui;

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
 * 这个页面分三种情况:
 * 1.来自四个Tab的每个子一级栏目,可以带标题返回主页,子栏目可以多级但最终是显示一级子栏目下的数据
 * 2.检查一级标题下有没有子级,有显示一级,没有显示数据.
 * 3.点击数据项打开对应的详细内容页面.
 */
public class AutoListViewActivity extends Activity implements HttpReqCallBackHandler {
    /**
     * Title bar text, copied from the category name in initParams.
     */
    private String titleName;
    /**
     * Row layout resource from the "res_item_view" extra; 0 or less makes getView inflate
     * item_showright instead.
     */
    private int layout_item;
    private ListView listview;
    private ListViewAdapter adapter;
    /**
     * Raw beans from the server, kept index-aligned with uilist because every response branch
     * appends to both in the same order, so a clicked row position picks the matching bean here.
     */
    public List datalist = new ArrayList();
    /**
     * Display beans the adapter counts and binds; new pages are appended, never replaced.
     */
    public List uilist = new ArrayList();
    /**
     * From the "Itemclickable" extra, default true; when false no click listener is installed at
     * all.
     */
    private boolean canOnItemClick = true;
    // 0:栏目 1:文章或橱窗 2:留言 3:导航 6:商品
    private int bean_type = 0;
    // 是否直接由选项卡跳转(没有多级栏目)
    private boolean comeformTabHost = false;
    // 带回到主页的标题栏
    private TextView title;
    private ImageView goBack;
    private LinearLayout customTitle;
    /**
     * Reads attribute name and value pairs from display beans and writes values into row views.
     */
    ObjectField field = new ObjectField();
    // 底部加载
    private LinearLayout footloading;
    // 初始加载
    private LinearLayout data_loading;
    /**
     * Gate for next-page loading: cleared when a page request starts and set again when a later
     * page arrives, so at most one page request runs at a time.
     */
    private boolean canLoadFooter = false;
    /**
     * Filled from the server's pagination; category, showcase and navigation responses never set
     * totalPage, so it stays 0 and those lists never page.
     */
    private int nowPage = 1;
    private int totalPage = 0;
    /**
     * Mode sent with document and product requests and passed on to the article page: "1" for
     * articles, "6" for products, "17" for showcases.
     */
    private String channel;
    // 子栏目列表的父栏目标识,用于取得列表数据
    Category cateTemp;
    /**
     * Copies the listed fields of a data bean into a new display bean.
     */
    BeanRefValue ref = new BeanRefValue();
    // 异步加载图片类
    AsyncImageLoader aImgLoad = new AsyncImageLoader();
    /**
     * Request parameters reused by every page request, so "page" is overwritten each time rather
     * than added.
     */
    Map<String, String> params = new HashMap<String, String>();
    //每个实例用来标识唯一性
    private String activityTag = "aotulist";

    /**
     * initParams must run before initControl, which reads the title, layout, bean type and tab
     * flag it sets; initControl also sends the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting the window feature only works before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_listview);
        initParams();// 初始化参数
        initControl();
        addOurTheme();
    }

    private void initParams() {
        // The category is read under the key "cagegory" exactly as senders write it; with no
        // extras or no category here, reading its name throws and the page cannot open.
        Intent intent = getIntent();
        cateTemp = (Category) intent.getExtras().getSerializable("cagegory");
        titleName = cateTemp.getCatename();
        canOnItemClick = intent.getBooleanExtra("Itemclickable", true);
        layout_item = intent.getIntExtra("res_item_view", 0);
        bean_type = intent.getIntExtra("item_bean_type", 0);
        // A missing "comefrom" flag reads as false, so the page gets the title bar with a back
        // button.
        comeformTabHost = intent.getExtras().getBoolean("comefrom");
        //唯一的key
        BaseApplication.getInstance().addQuene(activityTag + cateTemp.getCateid(), this);
    }

    private void initControl() {
        listview = (ListView) findViewById(R.id.listview);

       
        // Inflated without a parent so it can be added and removed as a list footer as pages load.
        footloading = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.footer_loading, null);
        data_loading = (LinearLayout) findViewById(R.id.data_loading);
    
        customTitle = (LinearLayout) findViewById(R.id.custom_title);
        // 添加主页标题栏的文字显示区域
        RelativeLayout head = null;
        // Opened straight from a tab: simple title, search hidden and no back button, so goBack
        // stays null; otherwise a title with a back button.
        if (comeformTabHost) {
            head = (RelativeLayout) LayoutInflater.from(this).inflate(
                    R.layout.activity_simpletitle, null);
            title = (TextView) head.findViewById(R.id.home_title);
            head.findViewById(R.id.to_search).setVisibility(View.GONE);
            customTitle.addView(head);
        } else {
            head = (RelativeLayout) LayoutInflater.from(this).inflate(
                    R.layout.activity_title, null);
            title = (TextView) head.findViewById(R.id.show_activity);
            goBack = (ImageView) head.findViewById(R.id.go_back);
            customTitle.addView(head);
        }
        title.setText(titleName);

        // Only set in the non-tab title, so tab pages leave through onKeyDown instead.
        if (goBack != null) {
            goBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // 移出页面队列
                  BaseApplication.getInstance().minQueneByKey(activityTag + cateTemp.getCateid());
                  finish();
                }
            });
        }

        // Row images are shown only when the category's isshow value is 1.
        adapter = new ListViewAdapter(this, cateTemp.getIsshow() == 1 ? true
                : false);
        // Adding the footer before setAdapter and removing it right after lets later page loads
        // add it again, since ListView on older platform releases accepts footers only if one was
        // present when the adapter was set.
        listview.addFooterView(footloading);
        listview.setAdapter(adapter);
        if (listview.getFooterViewsCount() > 0) {
            listview.removeFooterView(footloading);
        }

        // Without this call, taps on rows do nothing.
        if (canOnItemClick) {
            OnItemClickListener();// 加入点击响应事件
        }

        // 请求数据
        addDataContent();
    }

    /**
     * 样式由各界面决定 ListView点击事件 bean_type 用来确定数据对象,来获取数据
     */
    private void OnItemClickListener() {
        // Builds the next screen from the clicked row's raw bean; bean_type here is the resolved
        // type, because addDataContent may have switched it from 1 to 6.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                Intent intent = null;
                Bundle bundle = new Bundle();
                switch (bean_type) {
                    case 0:// 栏目
                        Category ctemp = (Category) datalist.get(position);
                        // Leafnum 0 means no child categories; a "content" category then opens the
                        // article page with its URL-decoded description as the body (load type 2),
                        // any other opens another list for that category.
                        switch (ctemp.getLeafnum()) {
                            case 0:// 无子栏目
                                if ("content".equals(ctemp.getTag())) {
                                    intent = new Intent(
                                            AutoListViewActivity.this,
                                            ArticleDetailActivity.class);
                                    intent.putExtra("data_load_type", 2);
                                    intent.putExtra("content",
                                            URLDecoder.decode(ctemp.getDes()));
                                    intent.putExtra("title", ((Category) datalist.get(position)).getCatename());
                                } else {
                                    intent = new Intent(
                                            AutoListViewActivity.this,
                                            AutoListViewActivity.class);
                                    // Layout 0 makes the child list use the default row, and since
                                    // "comefrom" is not set the child shows a back button.
                                    intent.putExtra("res_item_view", 0);
                                    bundle.putSerializable("cagegory", (Category) datalist.get(position));
                                    intent.putExtras(bundle);
                                    intent.putExtra("item_bean_type", ctemp.getChanneltype());
                                    intent.putExtra("data_load_type", 1);
                                }
                                break;
                            // With children, the child list's bean type is taken from the
                            // category's channel type.
                            default:// 含有子栏目
                                intent = new Intent(AutoListViewActivity.this,
                                        AutoListViewActivity.class);
                                intent.putExtra("res_item_view", 0);
                                intent.putExtra("item_bean_type", ctemp.getChanneltype());
                                bundle.putSerializable("cagegory", (Category) datalist.get(position));
                                intent.putExtras(bundle);
                                intent.putExtra("data_load_type", 1);
                                break;
                        }
                        break;
                    case 1:// 文章或者橱窗展示
                        // The document's shown fields are copied into a plain BaseBean passed as
                        // "detail", along with the current channel as "mode".
                        Document doc = (Document) datalist.get(position);
                        BaseBean detail = new BaseBean();
                        detail.setId(doc.getId());
                        detail.setChannel(doc.getChannel());
                        detail.setDescription(doc.getDescription());
                        detail.setFlag(doc.getFlag());
                        detail.setLitpic(doc.getLitpic());
                        detail.setPubdate(doc.getPubdate());
                        detail.setTitle(doc.getTitle());
                        intent = new Intent(AutoListViewActivity.this,
                                ArticleDetailActivity.class);
                        intent.putExtra("data_load_type", 1);
                        intent.putExtra("mode", channel);
                        bundle.putSerializable("detail", detail);
                        intent.putExtras(bundle);
                        break;
                    case 6:// 商品
                        // Same copy for a product, opening the product detail page instead.
                        GoodsBean goods = (GoodsBean) datalist.get(position);
                        BaseBean base = new BaseBean();
                        base.setId(goods.getId());
                        base.setChannel(goods.getChannel());
                        base.setDescription(goods.getDescription());
                        base.setFlag(goods.getFlag());
                        base.setLitpic(goods.getLitpic());
                        base.setPubdate(goods.getPubdate());
                        base.setTitle(goods.getTitle());

                        intent = new Intent(AutoListViewActivity.this,
                                ProductDetailsActivity.class);
                        bundle.putSerializable("detail", base);
                        intent.putExtras(bundle);
                        break;
                    case 3:// 导航
                        // The whole company bean is passed to the map page.
                        CompanyInfo company = (CompanyInfo) datalist.get(position);
                        intent = new Intent(AutoListViewActivity.this,
                                NavMapActivity.class);
                        bundle.putSerializable("company", company);
                        intent.putExtras(bundle);
                        break;
                    default:
                        break;
                }
                // Guest book rows and unknown types leave the intent null, so tapping them opens
                // nothing.
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    // 动态请求数据将数据交给ListView显示
    private void addDataContent() {
        try {
            // A new task on every call, because an AsyncTask instance can run only once; the JSON
            // result comes back through onSucess or onFailure.
            HttpAnsyncTask task = new HttpAnsyncTask("JSON", this);
            switch (bean_type) {
                case 0:// 栏目
                    // Child categories are looked up by the parent category's id.
                    params.put("parentid", cateTemp.getId());
                    task.execute(DBGrobalVars.G_T_Base_category_list_url, "GET", params, null, ColumnsList.class);
                    break;
                // Listed with case 1 so that next-page requests still take this path after
                // bean_type has been switched to 6.
                case 6:// 商品的下一页
                case 1:// 文章或者橱窗展示
                    params.put("page", String.valueOf(nowPage));
                    params.put("type", cateTemp.getCateid());
                    // The category's channel type chooses the response class and rewrites
                    // bean_type, so onSucess parses with the matching class.
                    if (cateTemp.getChanneltype() == 1) {// 文章
                        bean_type = 1;
                        channel = "1";
                        params.put("mode", channel);
                        params.put("num", "20");
                        task.execute(DBGrobalVars.G_T_Base_docOrproduct_list_url, "GET", params, null, newsContentList.class);
                    } else if (cateTemp.getChanneltype() == 6) {// 产品
                        bean_type = 6;
                        channel = "6";
                        params.put("page", String.valueOf(nowPage));
                        params.put("type", cateTemp.getCateid());
                        params.put("mode", channel);
                        params.put("num", "20");
                        task.execute(DBGrobalVars.G_T_Base_docOrproduct_list_url, "GET", params, null, GoodsList.class);
                    } else {// 橱窗
                        channel = "17";
                        params.put("num", "20");
                        task.execute(DBGrobalVars.G_T_Base_docOrproduct_list_url, "GET", params, null, CustomsList.class);
                    }
                    break;
                case 2:// 留言
                    // Guest book pages are requested 20 entries at a time.
                    params.put("page", String.valueOf(nowPage));
                    params.put("num", "20");
                    task.execute(DBGrobalVars.G_T_Base_guest_book_list_url, "GET", params, null, GuestBookList.class);
                    break;
                case 3:// 导航
                    task.execute(DBGrobalVars.G_T_Base_company_branch_url, "GET", params, null, CompanyInfosList.class);
                    break;
                default:
                    break;

            }
        } catch (Exception e) {
            // Any exception while building or starting the request shows the network error,
            // removes this page from the queue and closes it.
            e.printStackTrace();
            Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
            BaseApplication.getInstance().minQueneByKey(activityTag + cateTemp.getCateid());
            finish();
        }
    }

    private boolean canAppendData() {
        // True only when pages remain and no load is running; for example nowPage 2 of 3 with the
        // gate open gives true, while nowPage 3 of 3 gives false.
        if (totalPage > nowPage) {
            return canLoadFooter;
        }
        return false;
    }

    private void addOurTheme() {
        // Applies the shared theme background; the show_activity title exists only in the non-tab
        // title bar.
        Utils.setViewBg(findViewById(R.id.title_bar));
        Utils.setViewBg(findViewById(R.id.show_activity));
        Utils.setViewBg(listview);
        Utils.setViewBg(findViewById(R.id.listview_bg));
    }


    /***
     * 请求开始
     */
    public void onBegin() {
     
    }
    /**
     * 
     * 请求成功,填充列表数据
     */
    public void onSucess(Object object){
        // Switches on the resolved bean_type; each branch appends to both lists, and an empty or
        // null response shows a toast and breaks to the paging step below.
        switch (bean_type) {
        case 0:
            ColumnsList columnslist = (ColumnsList) object;
            Map refMap = BaseApplication.getInstance().getRefMap();
            List<Category> cate = new ArrayList();
            // Categories are sorted with ComparatorCate before appending, so datalist and uilist
            // share the shown order.
            if (columnslist != null && columnslist.getCategorylist() != null) {
                cate = columnslist.getCategorylist();
                //根据id进行排序 
                Collections.sort(cate, new ComparatorCate());
                datalist.addAll(cate);
                // Each bean type has its own field list in the application's reflection map:
                // "refcate", "refdoc", "refstyle", "refgood" and "refcomy".
                List filedinfo = (List)refMap.get("refcate");
                for (Category temp : cate) {
                    CategoryUI catui = new CategoryUI();
                    catui=(CategoryUI)ref.getFiledsInfo(temp, catui,filedinfo);
                    uilist.add(catui);
                }
            }else{
                Toast.makeText(this, R.string.net_dataisnull, Toast.LENGTH_SHORT).show(); 
            }

            break;
        case 1:
            
            // Articles and showcases share case 1 and are told apart by the category's channel
            // type again.
            if(cateTemp.getChanneltype()==1){//文章 
                newsContentList doclist = (newsContentList) object;
                List<Document> doc = new ArrayList();
                if (doclist != null && doclist.getArticlelist() != null) {
                    // The pagination block must be present whenever the article list is, since its
                    // values are read without a check.
                    Pagination pageinfo = doclist.getPageinfo();
                    nowPage = pageinfo.getPagenow();
                    totalPage = pageinfo.getPagesum();
                    
                    doc = doclist.getArticlelist();
                    datalist.addAll(doclist.getArticlelist());
                    //取得Document的显示字段列表
                    Map clsMap = BaseApplication.getInstance().getRefMap();
                    List filedinfo = (List)clsMap.get("refdoc");
                    for (Document temp : doc) {
                        DocumentUI documentUI = new DocumentUI();
                        //按照反射字段匹配映射
                        documentUI=(DocumentUI)ref.getFiledsInfo(temp, documentUI,filedinfo);
                        uilist.add(documentUI);
                    }
                  
                }else{
                    Toast.makeText(this, R.string.net_dataisnull, Toast.LENGTH_SHORT).show(); 
                    break;
                }
            }else {// 展示橱窗 
                // Showcase responses carry no pagination, so totalPage stays 0 and the list loads
                // once.
                CustomsList docstylelist = (CustomsList) object;
                List<Document> stylelist = new ArrayList<Document>();
                if (docstylelist != null && docstylelist.getStylelist() != null) {
                     stylelist = docstylelist.getStylelist();
                }else{
                    Toast.makeText(this, R.string.net_dataisnull, Toast.LENGTH_SHORT).show(); 
                    break;
                }
                datalist.addAll(stylelist);
                Map clsMap = BaseApplication.getInstance().getRefMap();
                List filedinfo = (List)clsMap.get("refstyle");
                for (Document temp : stylelist) {
                    DocumentUI documentUI = new DocumentUI();
                    documentUI=(DocumentUI)ref.getFiledsInfo(temp, documentUI,filedinfo);
                    uilist.add(documentUI);
                }
            }

            break;
        case 6:
            GoodsList goodslist = (GoodsList) object;
            // Products page like articles, with pagination read from the same response.
            if (goodslist == null || goodslist.getGoodslist() == null) {
                Toast.makeText(this, R.string.net_dataisnull, Toast.LENGTH_SHORT).show(); 
                break;
            }
            Pagination goodsPageinfo = goodslist.getPageinfo();
            nowPage = goodsPageinfo.getPagenow();
            totalPage = goodsPageinfo.getPagesum();
            List<GoodsBean> goodsinfo = goodslist.getGoodslist();
            datalist.addAll(goodsinfo);
            Map clsMap = BaseApplication.getInstance().getRefMap();
            List filedinfo = (List)clsMap.get("refgood");
            for (GoodsBean temp : goodsinfo) {
                GoodUI goods = new GoodUI();
                goods=(GoodUI)ref.getFiledsInfo(temp, goods,filedinfo);
                uilist.add(goods);
            }

            break;
        case 2:
            GuestBookList guestlist = (GuestBookList) object;
            if (guestlist == null || guestlist.getGuestbooklist() == null) {
                Toast.makeText(this, R.string.net_dataisnull, Toast.LENGTH_SHORT).show(); 
                break;
            }
            Pagination guestinfo = guestlist.getPageinfo();
            nowPage = guestinfo.getPagenow();
            totalPage = guestinfo.getPagesum();
            // Guest book entries are used directly as display beans, so the same objects fill both
            // lists.
            datalist.addAll(guestlist.getGuestbooklist());
            uilist.addAll(guestlist.getGuestbooklist());
            break;
        case 3:
            CompanyInfosList companylist = (CompanyInfosList) object;
            if (companylist == null || companylist.getCompanys() == null) {
                Toast.makeText(this, R.string.net_dataisnull, Toast.LENGTH_SHORT).show(); 
                break;
            }
            // Branch offices are a single unpaged list.
            List<CompanyInfo> companys = companylist.getCompanys();
            datalist.addAll(companys);
            Map map = BaseApplication.getInstance().getRefMap();
            List filed = (List)map.get("refcomy");
            for (CompanyInfo temp : companys) {
                CompantInfoUI company = new CompantInfoUI();
                company=(CompantInfoUI)ref.getFiledsInfo(temp, company,filed);
                uilist.add(company);
            }
     
            break;
        default:
            break;
        }

        // First page: for example nowPage 1 with totalPage 3 installs the scroll listener and
        // hides the initial spinner; a later page such as nowPage 2 reopens the gate and removes
        // the footer. An empty first response also hides the spinner, because nowPage stays 1.
        if (nowPage <= 1) { // 开始加载,不出现底部加载
            if (totalPage > 1) {
                setListScroll();
            } 
            data_loading.setVisibility(View.GONE);
        } else { // 逐页加载
            canLoadFooter = true;
            if (listview.getFooterViewsCount() > 0) {
                listview.removeFooterView(footloading);
            }
        }

        // Redraws rows for everything appended above.
        adapter.notifyDataSetChanged();
    }
    /**
     * 
     * 请求出错
     */
    public void onFailure(String strMsg){
        // Any request failure shows the network error and closes the page after removing it from
        // the queue.
        Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
        // 移出页面队列
        BaseApplication.getInstance().minQueneByKey(activityTag + cateTemp.getCateid());
        finish();
    }
    /**
     * 进度
     */
    public void onProgressUpdate(Integer progress){
        
    }
    private void setListScroll() {
        // Opens the gate for the first next-page load once more pages are known.
        canLoadFooter = true;
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Whether the last row, footer included, was visible on the latest scroll.
            private boolean mDisplayFoot = false;

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // For example first visible 15 with 6 visible out of 21 gives 21 >= 21, so the end
                // is reached.
                if (firstVisibleItem + visibleItemCount >= totalItemCount)
                    mDisplayFoot = true;
                else
                    mDisplayFoot = false;
            }

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads only when scrolling stops, not on every scroll event.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (mDisplayFoot && canAppendData()) {
                        // Closing the gate before the request stops repeated idle events from
                        // asking for the same page twice; onSucess opens it again.
                        canLoadFooter = false;
                        nowPage += 1;
                        listview.addFooterView(footloading);
                        addDataContent();
                    }
                }
            }
        });
    }

    /**
     * Adapts uilist to rows; getItem and getItemId are not used here, since clicks read datalist
     * instead.
     */
    class ListViewAdapter extends BaseAdapter {
        private boolean isShowImage = false;
        private Context context;
        // 每个图片控件当前要显示的地址,复用的行不再接收之前的图片
        private Map<View, String> imageUrls = new HashMap<View, String>();
        public ListViewAdapter(Context context, boolean isShowImage) {
            this.context = context;
            this.isShowImage = isShowImage;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Attribute-name to view map, built once per inflated row and kept as the row's tag so
            // recycled rows skip the lookups.
            final Map<String, View> viewMap;
            if (convertView == null) {
                View itemView = null;
                // 未指定布局时使用默认布局
                if (layout_item > 0) {
                    itemView = LayoutInflater.from(AutoListViewActivity.this).inflate(layout_item, null);
                } else {
                    itemView = LayoutInflater.from(AutoListViewActivity.this).inflate(R.layout.item_showright, null);
                }
                viewMap = new HashMap<String, View>();
                // Attribute names and their values are read from the first display bean, so every
                // row is assumed to share its type, and which views turn visible is decided by
                // that first bean's values when the row is inflated.
                List<BeanAttribute> uiVOList = field.getFiledsInfo(uilist.get(0));
                for (BeanAttribute bean : uiVOList) {
                    View view = itemView.findViewWithTag(bean.getAttName());
                    if (view != null) {
                        //内容不为空就显示
                        if(!Utils.isEmpty(bean.getAttValue())){
                            if (view instanceof ImageView) {
                         
                                // Image views become visible only when the category shows images.
                                if (isShowImage)
                                    view.setVisibility(View.VISIBLE);
                            } else {//edittext,layout,textview
                                view.setVisibility(View.VISIBLE);
                            }
                        }
     
                        viewMap.put(bean.getAttName(), view);
                    }
                }
                //四个view一组
                View first_left_view = itemView.findViewWithTag("first_left");
                if (first_left_view != null) {
                    int first_left = first_left_view.getVisibility();
                    int first_right = itemView.findViewWithTag("first_right").getVisibility();
                    if (first_left == View.VISIBLE || first_right == View.VISIBLE) {
                        itemView.findViewById(R.id.one_line).setVisibility(View.VISIBLE);
                    }
                    int second_left = itemView.findViewWithTag("second_left").getVisibility();
                    int second_right = itemView.findViewWithTag("second_right").getVisibility();
                    if (second_left == View.VISIBLE || second_right == View.VISIBLE) {
                        itemView.findViewById(R.id.two_line).setVisibility(View.VISIBLE);
                    }
                }
                // Stored so the else branch can reuse the map for a recycled row.
                itemView.setTag(viewMap);
                convertView = itemView;
            } else {
                viewMap = (Map<String, View>) convertView.getTag();
            }
            // Binds the values of this row's own display bean.
            List<BeanAttribute> beanlist = field.getFiledsInfo(uilist.get(position));
            for (BeanAttribute uiBean : beanlist) {
                View child = viewMap.get(uiBean.getAttName());
                if (child instanceof ImageView && isShowImage) {
                    final ImageView imgView = (ImageView) child;
                    
                    // 拼接前缀
                    final String imageUrl = BaseApplication.getInstance()
                            .getmHostUrl() + uiBean.getAttValue();
                    // Recorded before loading so the callback can check the view still wants this
                    // URL.
                    imageUrls.put(imgView, imageUrl);
                      aImgLoad.loadDrawable(imageUrl,new AsyncImageLoader.ImageCallback() {
                                                                
                                    @Override
                                    public void imageLoaded(Drawable imageDrawable) {
                                        // Applied only if the view has not been rebound to another
                                        // URL while loading.
                                        if (imageDrawable != null && imageUrl.equals(imageUrls.get(imgView))) {
                                            imgView.setImageDrawable(imageDrawable);
                                        }
                                    }
                                });                            
                } else {
                    // Text and other views get the value as a string; a null value becomes "null"
                    // through String.valueOf.
                    field.getObjectType(child, String.valueOf(uiBean.getAttValue()));
                }
            }
            return convertView;
        }

    }/**
     * 返回键处理: 来自选项卡时提示再按一次退出,否则关闭当前页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on a tab page goes through the press-again-to-exit helper; elsewhere the page
        // leaves the queue and closes. Both paths consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (comeformTabHost ) {
                Utils.pressAgainExit(this,activityTag);
            } else {
                // 移出页面队列
                BaseApplication.getInstance().minQueneByKey(activityTag + cateTemp.getCateid());
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
