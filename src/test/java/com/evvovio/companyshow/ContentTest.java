/*
 * Walks from the home grid into each kind of content screen and checks what the server's data puts
 * there. It covers category routing, paged lists that fetch the next page when scrolled to the
 * end, product and showcase details, product content by id, the win8 home's lists, search and
 * theme colours. Most checks use await because screens fill in after background requests.
 */
package com.evvovio.companyshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovio.companyshow.bean.Category;
import com.evvovio.companyshow.bean.GoodsBean;
import com.evvovio.companyshow.ui.ArticleDetailActivity;
import com.evvovio.companyshow.ui.AutoListViewActivity;
import com.evvovio.companyshow.ui.MoreInfoActivity;
import com.evvovio.companyshow.ui.NavMapActivity;
import com.evvovio.companyshow.ui.ProductContentActivity;
import com.evvovio.companyshow.ui.ProductDetailsActivity;
import com.evvovio.companyshow.ui.SearchViewActivity;
import com.evvovio.companyshow.ui.win.WinAutoListActivity;
import com.evvovio.companyshow.ui.win.WinDetailActivity;
import com.evvovio.companyshow.ui.win.WinProDetailsActivity;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.companyshow.util.Utils;
import com.evvovio.cshlbely.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ContentTest extends AppTestBase {

	/**
	 * Launched lazily by tap and reused by later taps in the same test.
	 */
	private Activity home;

	private Intent tap(int category) throws Exception {
		if (home == null) {
			home = launchToHome();
		}
		GridView grid = home.findViewById(R.id.gridView);
		// Position and id are the same index into the home grid's categories.
		grid.performItemClick(null, category, category);
		return nextIntent();
	}

	private static String loaded(Activity detail, int webView) {
		WebView view = detail.findViewById(webView);
		// Empty when no HTML was loaded, so a contains check fails instead of throwing.
		return shadowOf(view).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(view).getLastLoadDataWithBaseURL().data;
	}

	/** Scrolls a list of count rows to its end and lets it settle there. */
	private static void scrollToTheEnd(ListView list, int count) {
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		// With count 20 this reports rows 15 to 19 visible out of 20, so the last row is on
		// screen; the list reacts to the idle state that follows by loading more.
		scroll.onScroll(list, count - 5, 5, count);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void eachCategoryTagRoutesToItsScreen() throws Exception {
		// Grid position 0 opens a list screen of bean type 0, whose content includes the expected
		// heading.
		AutoListViewActivity sub = follow(tap(0));
		assertEquals(0, sub.getIntent().getIntExtra("item_bean_type", -1));
		assertTrue(await(() -> texts(sub).contains("发展历程")));
		// A key other than back must leave the screen open.
		sub.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(sub.isFinishing());
		assertEquals(1, tap(1).getIntExtra("item_bean_type", -1));
		// Position 4 opens its article directly.
		Intent content = tap(4);
		assertEquals(ArticleDetailActivity.class.getName(), content.getComponent().getClassName());
		assertTrue(loaded(follow(content), R.id.article_detail_wv).contains("诚信、创新、共赢"));
		AutoListViewActivity book = follow(tap(5));
		// Position 5 lists guest-book entries with their own row layout.
		assertEquals(R.layout.guestbook_item, book.getIntent().getIntExtra("res_item_view", 0));
		assertTrue(await(() -> texts(book).contains("请问展示屏的批发价格？")));
		AutoListViewActivity branches = follow(tap(6));
		assertTrue(await(() -> texts(branches).contains("长风科技上海分公司")));
		assertEquals(NavMapActivity.class.getName(), tap(7).getComponent().getClassName());
		assertEquals(MoreInfoActivity.class.getName(), tap(8).getComponent().getClassName());
		// index: back to the home screen, closing the pages opened from it
		Category index = BaseApplication.getInstance().getNavColumnList().get(0);
		assertEquals("index", index.getTag());
		// Following the nav category tagged index from home closes the list screens opened
		// earlier.
		Utils.comparatorActivity(home, index);
		assertTrue(branches.isFinishing() && book.isFinishing());
	}

	@Test
	public void articleListLoadsItsNextPageAtTheEnd() throws Exception {
		AutoListViewActivity news = follow(tap(1));
		// The first page holds 20 rows and the second adds 5, giving 25.
		assertTrue(await(() -> news.uilist.size() == 20));
		ListView list = news.findViewById(R.id.listview);
		scrollToTheEnd(list, 20);
		assertTrue(await(() -> news.uilist.size() == 25));

		list.performItemClick(null, 0, 0);
		ArticleDetailActivity article = next();
		assertTrue(await(() -> loaded(article, R.id.article_detail_wv).contains("长风科技新闻正文1。")));
	}

	@Test
	public void productAndShowcaseDetails() throws Exception {
		AutoListViewActivity products = follow(tap(2));
		assertTrue(await(() -> products.uilist.size() == 20));
		scrollToTheEnd(products.findViewById(R.id.listview), 20);
		// Products number 23 in all, so the second page adds 3.
		assertTrue(await(() -> products.uilist.size() == 23));
		((ListView) products.findViewById(R.id.listview)).performItemClick(null, 1, 1);
		ProductDetailsActivity product = next();
		// The product at position 1 shows both its current and its old price.
		assertTrue(await(() -> "2999".equals(((TextView) product.findViewById(R.id.now_price)).getText().toString())));
		assertEquals("3999", ((TextView) product.findViewById(R.id.oldprice)).getText().toString());
		assertTrue(loaded(product, R.id.good_detail_wv).contains("智能展示屏2型，55寸高清触控。"));

		AutoListViewActivity showcases = follow(tap(3));
		assertTrue(await(() -> showcases.uilist.size() == 2));
		((ListView) showcases.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		ArticleDetailActivity showcase = next();
		assertTrue(await(() -> texts(showcase).contains("华东制造集团")));
		// A showcase detail shows its client label and name besides its HTML.
		assertTrue(texts(showcase).contains("客户"));
		assertTrue(loaded(showcase, R.id.article_detail_wv).contains("案例1介绍。"));
	}

	@Test
	public void productContentShowsTheDetailItRequested() throws Exception {
		launchToHome();
		GoodsBean goods = new GoodsBean();
		goods.setId("2003");
		// Opens the content screen directly with a goods bean that carries only an id;
		// launchToHome first loads the app's data.
		Intent intent = new Intent(app(), ProductContentActivity.class).putExtra("mode", "6").putExtra("data_load_type", 1)
				.putExtra("detail", goods);
		ProductContentActivity content = Robolectric.buildActivity(ProductContentActivity.class, intent).setup().get();
		assertTrue(await(() -> loaded(content, R.id.article_detail_wv).contains("智能展示屏3型，55寸高清触控。")));
		goods.setId("2999");
		// An id the server lacks makes the screen finish with a toast and leave no productdetail
		// entry in BaseApplication's queue.
		ProductContentActivity missing = Robolectric.buildActivity(ProductContentActivity.class, intent.putExtra("detail", goods)).setup().get();
		assertTrue(await(missing::isFinishing));
		assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(BaseApplication.getInstance().getQuene().containsKey("productdetail"));
	}

	@Test
	public void win8HomeLeadsToItsListsAndDetails() throws Exception {
		// Selects the win8 home layout on the server before launch.
		server.setLayoutStyle("win8_fixed_num_home");
		Activity win = launchToHome();
		win.findViewById(R.id.lineone_right).performClick();
		WinAutoListActivity news = next();
		assertTrue(await(() -> texts(news).contains("公司新闻第1期")));
		news.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(news.isFinishing());
		((ListView) news.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		WinDetailActivity article = next();
		assertTrue(await(() -> loaded(article, R.id.article_detail_wv).contains("长风科技新闻正文1。")));

		win.findViewById(R.id.line4_left_left).performClick();
		WinAutoListActivity products = next();
		assertTrue(await(() -> texts(products).contains("智能展示屏1型")));
		// the second page, and then no page past the last
		ListView list = products.findViewById(R.id.listview);
		scrollToTheEnd(list, 20);
		assertTrue(await(() -> products.uilist.size() == 23));
		// At 23 rows the last page is loaded, so scrolling to the end again adds no footer.
		scrollToTheEnd(list, 23);
		assertEquals(0, list.getFooterViewsCount());
		((ListView) products.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		WinProDetailsActivity product = next();
		assertTrue(await(() -> texts(product).contains("分辨率：4K")));
	}

	@Test
	public void searchListsMatchesAndAnEmptySearchAsksForInput() throws Exception {
		home = launchToHome();
		home.findViewById(R.id.to_search).performClick();
		// Searching with an empty field only shows the input_data toast.
		home.findViewById(R.id.btn_search).performClick();
		assertEquals(app().getString(R.string.input_data), ShadowToast.getTextOfLatestToast());
		((EditText) home.findViewById(R.id.et_search)).setText("长风科技");
		home.findViewById(R.id.btn_search).performClick();
		SearchViewActivity results = next();
		ListView list = results.findViewById(R.id.listview);
		assertTrue(await(() -> texts(results).contains("长风科技案例2")));
		// Rows carry an image view tagged left_img, which gets a drawable once its image has
		// loaded.
		assertTrue(await(() -> ((ImageView) list.getChildAt(0).findViewWithTag("left_img")).getDrawable() != null));
		list.performItemClick(null, 0, 0);
		ArticleDetailActivity article = next();
		assertTrue(await(() -> loaded(article, R.id.article_detail_wv).contains("长风科技成立于2008年。")));
		// Row 2 is a showcase result and opens the showcase detail.
		list.performItemClick(null, 2, 2);
		ArticleDetailActivity showcase = next();
		assertTrue(await(() -> texts(showcase).contains("华东制造集团")));
		assertTrue(loaded(showcase, R.id.article_detail_wv).contains("案例2介绍。"));
	}

	@Test
	public void themeColoursReachTheTaggedViews() throws Exception {
		AutoListViewActivity news = follow(tap(1));
		// The title bar, the list background and the title text must carry these exact colours.
		assertEquals(0xFF0D47A1, ((ColorDrawable) news.findViewById(R.id.title_bar).getBackground()).getColor());
		assertEquals(0xFFF2F2F2, ((ColorDrawable) news.findViewById(R.id.listview_bg).getBackground()).getColor());
		assertEquals(0xFFFFFFFF, ((TextView) news.findViewById(R.id.show_activity)).getCurrentTextColor());
	}
}
