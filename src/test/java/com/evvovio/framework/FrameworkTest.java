/*
 * Exercises the framework package against the stub server: the sample MainActivity,
 * HttpClientAgent requests by GET and POST, and JsonDataParser on objects and lists. It also
 * checks how failures are reported as a ProcessException with an error code and a reason. Requests
 * go to the app.php and read.php endpoints, and for the failure cases to a missing path and a
 * closed port.
 */
package com.evvovio.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.TextView;

import com.evvovio.companyshow.AppTestBase;
import com.evvovio.companyshow.bean.Category;
import com.evvovio.companyshow.bean.net.entity.ApkBase;
import com.evvovio.companyshow.bean.net.list.ColumnsList;
import com.evvovio.framework.android.MainActivity;
import com.evvovio.framework.android.R;
import com.evvovio.framework.net.http.conn.HttpClientAgent;
import com.evvovio.framework.net.http.parser.JsonDataParser;
import com.evvovio.framework.util.ErrorCodeDefine;
import com.evvovio.framework.util.ProcessException;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.stub.CompanyServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FrameworkTest extends AppTestBase {

	/**
	 * Base URL for the app.php calls; each test appends its action name.
	 */
	private static final String API = CompanyServer.BASE + "/api/app.php?action=";

	@Test
	public void sampleButtonShowsTheParsedArticle() {
		// Clicking the sample's button1 leads to textView2 showing an article's title and its body
		// HTML. These appear only after the request completes, hence the wait.
		MainActivity sample = Robolectric.buildActivity(MainActivity.class).setup().get();
		sample.findViewById(R.id.button1).performClick();
		TextView text = sample.findViewById(R.id.textView2);
		assertTrue(await(() -> text.getText().toString().contains("行业动态1")));
		assertTrue(text.getText().toString().contains("<p>行业动态正文1。</p>"));
	}

	@Test
	public void unknownArticleGivesTheServersError() throws Exception {
		// An unknown id gives a normal answer with result 0 and the server's error text. The agent
		// returns it as a BaseResponse rather than throwing.
		Object answer = new HttpClientAgent("JSON").sendHttpRequest(CompanyServer.BASE + "/wap/api/read.php?action=read",
				"GET", params("id", "99"), null, BaseResponse.class);
		assertEquals(0, ((BaseResponse) answer).getResult());
		assertEquals("文章不存在", ((BaseResponse) answer).getError());
		// a value with an ampersand reaches the server whole
		answer = new HttpClientAgent("JSON").sendHttpRequest(CompanyServer.BASE + "/wap/api/read.php?action=read",
				"GET", params("id", "1001&1002"), null, BaseResponse.class);
		// Had the ampersand split the value, the id would read 1001, an existing article. Getting
		// the error instead shows that 1001&1002 arrived as one id.
		assertEquals("文章不存在", ((BaseResponse) answer).getError());
	}

	@Test
	public void getParamsAreAppendedToTheUrl() throws Exception {
		// parentid=101 goes out as a query parameter, and the answer holds the two child
		// categories, 公司简介 first.
		ColumnsList list = (ColumnsList) new HttpClientAgent("JSON").sendHttpRequest(API + "category", "GET",
				params("parentid", "101"), null, ColumnsList.class);
		assertEquals(2, list.getCategorylist().size());
		assertEquals("公司简介", list.getCategorylist().get(0).getCatename());
	}

	@Test
	public void postFormReachesTheServerIntact() throws Exception {
		// The form value holds a space, an ampersand and Chinese text. The server's record must
		// match it exactly, which shows the body survived encoding and decoding.
		BaseResponse answer = (BaseResponse) new HttpClientAgent("JSON").sendHttpRequest(API + "feedback", "POST",
				params("name", "张三", "msg", "很好 & 实用"), null, BaseResponse.class);
		assertEquals(1, answer.getResult());
		assertEquals("很好 & 实用", server.feedback.get(0).get("msg"));
		assertEquals("张三", server.feedback.get(0).get("name"));
	}

	@Test
	public void jsonBecomesAnObjectOrAList() throws Exception {
		JsonDataParser parser = new JsonDataParser();
		BaseResponse obj = (BaseResponse) parser.parseResptoObj("{\"result\":1,\"error\":\"x\"}", BaseResponse.class);
		assertEquals("x", obj.getError());
		// HttpConnection hands the parser the body's bytes as ISO-8859-1 text; the parser decodes UTF-8
		String body = new String("[{\"catename\":\"甲\"},{\"catename\":\"乙\"}]".getBytes(StandardCharsets.UTF_8),
				StandardCharsets.ISO_8859_1);
		// A wrong decoding would leave garbled characters in catename, so comparing the second
		// element with 乙 checks the byte round trip.
		List<?> list = parser.parseResptoList(body, Category.class);
		assertEquals("乙", ((Category) list.get(1)).getCatename());
	}

	@Test
	public void failuresBecomeProcessExceptions() {
		// Text that is not JSON, and an empty string, both count as parse failures rather than
		// null results.
		assertThrows(ProcessException.class, () -> new JsonDataParser().parseResptoObj("not found", BaseResponse.class));
		assertThrows(ProcessException.class, () -> new JsonDataParser().parseResptoList("", Category.class));
		// A category list read as ApkBase gives JSON_FORMAT_UNMATCH. A 404 path and a refused
		// connection on port 1 are both reported as HTTP_NOT_FOUND.
		assertFails(ErrorCodeDefine.JSON_FORMAT_UNMATCH, API + "category", ApkBase.class);
		assertFails(ErrorCodeDefine.HTTP_NOT_FOUND, CompanyServer.BASE + "/missing?", BaseResponse.class);
		assertFails(ErrorCodeDefine.HTTP_NOT_FOUND, "http://127.0.0.1:1/api?", BaseResponse.class);
	}

	/**
	 * Sends a GET with no parameters and expects a ProcessException with the given code and a
	 * non-empty reason. fail throws an AssertionError, which this catch does not intercept, so a
	 * request that succeeds fails the test.
	 */
	private static void assertFails(int code, String url, Class<?> type) {
		try {
			new HttpClientAgent("JSON").sendHttpRequest(url, "GET", null, null, type);
			fail("no exception for " + url);
		} catch (ProcessException e) {
			assertEquals(code, e.getErrorCode());
			assertTrue(e.getErrorReason().length() > 0);
		}
	}

	/**
	 * Builds a map from alternating keys and values. An odd count throws
	 * ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
	 */
	private static Map<String, String> params(String... kv) {
		Map<String, String> map = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put(kv[i], kv[i + 1]);
		}
		return map;
	}
}
