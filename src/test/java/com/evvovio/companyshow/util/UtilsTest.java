package com.evvovio.companyshow.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvovio.companyshow.bean.Category;
import com.evvovio.companyshow.bean.Document;
import com.evvovio.companyshow.bean.ui.CategoryUI;
import com.evvovio.companyshow.bean.ui.DocumentUI;
import com.evvovio.companyshow.util.beanrefui.BeanRefValue;
import com.evvovio.companyshow.util.beanrefui.SaxXmlHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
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
}
