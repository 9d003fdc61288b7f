/*
 * Unit checks for helpers in the util and beanrefui packages: the one-second exit window, zip
 * extraction, the shipped beanref.xml field mappings, reading a command's whole output, banner
 * ordering, the home category's intent, and the Bluetooth, GPS and Wi-Fi checks. It runs under
 * Robolectric's own runner rather than AppTestBase. Device state is set on the shadows just before
 * each check reads it.
 */
package com.evvovio.companyshow.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evvovio.companyshow.bean.AppBanner;
import com.evvovio.companyshow.bean.Category;
import com.evvovio.companyshow.bean.Document;
import com.evvovio.companyshow.bean.ui.CategoryUI;
import com.evvovio.companyshow.bean.ui.DocumentUI;
import com.evvovio.companyshow.util.beanrefui.BeanRefValue;
import com.evvovio.companyshow.ui.FirstPageActivity;
import com.evvovio.companyshow.util.beanrefui.SaxXmlHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;


import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.SAXParserFactory;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void exitIsTrueOnlyWithinOneSecond() throws Exception {
		// isExit is false until doExitInOneSecond is called, true right after, and false again
		// once 1.1 s has passed, just beyond the one-second window.
		Exit exit = new Exit();
		assertFalse(exit.isExit());
		exit.doExitInOneSecond();
		assertTrue(exit.isExit());
		Thread.sleep(1100);
		assertFalse(exit.isExit());
	}

	@Test
	public void unZipKeepsSubfolders() throws Exception {
		File zip = tmp.newFile("skin.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// Writes a directory entry and a file two folders down, so unZip must recreate
			// skin/colors/ under the target folder before writing the file.
			out.putNextEntry(new ZipEntry("skin/"));
			out.putNextEntry(new ZipEntry("skin/colors/title_bar.txt"));
			out.write("#1E5FA8".getBytes());
		}
		File folder = tmp.newFolder("themeSkin");
		new ZipUtil().unZip(zip.getPath(), folder.getPath());
		assertEquals("#1E5FA8", new String(Files.readAllBytes(new File(folder, "skin/colors/title_bar.txt").toPath())));
	}

	@Test
	public void shippedBeanrefMapsCategoriesAndDocumentsToTheirUi() throws Exception {
		SaxXmlHandler handler = new SaxXmlHandler();
		// Parses the beanref.xml shipped in the app's assets. Its refcate list maps a Category
		// onto CategoryUI (catename to title, imageurl to left_img). Its refdoc list maps a
		// Document onto DocumentUI (title, description to desc, pubdate to first_right).
		SAXParserFactory.newInstance().newSAXParser().parse(RuntimeEnvironment.getApplication().getAssets().open("beanref.xml"), handler);
		Map<String, List> refs = handler.getHashMap();
		Category category = new Category();
		category.setId("101");
		category.setCatename("走进我们");
		category.setImageurl("/uploads/cate101.png");
		CategoryUI cateUi = (CategoryUI) new BeanRefValue().getFiledsInfo(category, new CategoryUI(), refs.get("refcate"));
		assertEquals("走进我们", cateUi.getTitle());
		assertEquals("/uploads/cate101.png", cateUi.getLeft_img());
		Document doc = new Document();
		doc.setTitle("公司新闻第1期");
		doc.setDescription("摘要");
		doc.setPubdate("2026-11-01");
		DocumentUI docUi = (DocumentUI) new BeanRefValue().getFiledsInfo(doc, new DocumentUI(), refs.get("refdoc"));
		assertEquals("公司新闻第1期", docUi.getTitle());
		assertEquals("摘要", docUi.getDesc());
		assertEquals("2026-11-01", docUi.getFirst_right());
	}

	@Test
	public void commandOutputIsReadWhole() throws Exception {
		String[] out = new String[1];
		// The shell pipe writes 300000 'a' characters, so sh, head and tr must exist on the host.
		// The assertion expects 300001, one character more than the command printed.
		Thread run = new Thread(() -> out[0] = Utils.exec(new String[] { "sh", "-c", "head -c 300000 /dev/zero | tr '\\0' a" }));
		// The daemon thread and the 20 s join bound the wait. If exec never returns, out[0] stays
		// null, its length reads as -1, and the test fails instead of hanging.
		run.setDaemon(true);
		run.start();
		run.join(20000);
		assertEquals(300001, out[0] == null ? -1 : out[0].length());
	}

	@Test
	public void bannersSortByTheirNumber() {
		List<AppBanner> banners = new ArrayList<>();
		for (int num : new int[] { 3, 1, 2 }) {
			AppBanner banner = new AppBanner();
			banner.setNum(num);
			banners.add(banner);
		}
		// ComparatorBanner orders banners by num, ascending, so 3, 1, 2 becomes 1, 2, 3.
		Collections.sort(banners, new ComparatorBanner());
		assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(banners.get(0).getNum(), banners.get(1).getNum(), banners.get(2).getNum()));
	}

	@Test
	public void homeCategoryIntentNeedsNoTheme() {
		// Clears BaseApplication's static instance, so comparatorIntent must choose the activity
		// without it. The tag "index" leads to FirstPageActivity.
		ReflectionHelpers.setStaticField(BaseApplication.class, "instance", null);
		Category index = new Category();
		index.setTag("index");
		assertEquals(FirstPageActivity.class.getName(),
				Utils.comparatorIntent(RuntimeEnvironment.getApplication(), index).getComponent().getClassName());
	}

	@Test
	public void deviceChecksReadTheDevicesState() {
		Context app = RuntimeEnvironment.getApplication();
		// Bluetooth switched on gives true. The GPS provider switched off gives false. An active
		// connection of mobile type is not Wi-Fi, so that check gives false.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		assertTrue(Utils.isHaveBlueTooth(app));
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		assertFalse(Utils.isHaveGPS(app));
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertFalse(Utils.isHaveWifi(app));
	}
}
