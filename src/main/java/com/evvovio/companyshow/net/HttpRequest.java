/*
 * Runs an HTTP GET whose URL and response handling come from subclasses. connectUrl takes the URL
 * from getRequestUrl, fetches it with the Apache HTTP client, and passes the body of a 200
 * response to parseBody, whose number it returns. A shared static prefix, set through
 * setUrlPrefix, starts every query string that connectAddr builds from name-value pairs.
 */
package com.evvovio.companyshow.net;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public abstract class HttpRequest {

	public static final String URL_CONJ = "&";
	public static final String URL_ASSIGN = "=";
	public static final String URL_SEPARATOR = "-";

	/**
	 * This is static and mutable, so it is shared by every subclass; connectAddr reads it at call
	 * time, so setUrlPrefix has to run first.
	 */
	public static String URL_API_PREFIX = "";

	protected static final String S_item = "item";
	protected static final String S_name = "theme_name";
	protected static final String S_version = "theme_version";// 版本名称
	protected static final String S_zip = "theme_zip";
	protected static final String S_theme = "theme";
	protected static final String S_theme_sytle = "theme_sytle";
	protected static final String S_home_style = "homepage_style";
	protected static final String S_material = "material";
	protected static final String S_isshownav = "theme_isshownav";
	protected static final String S_versionCode = "theme_versionCode";
	protected static final String S_attribute_name = "name";
	protected static final String S_attribute_value = "value";

	protected static void setUrlPrefix(String url) {
		URL_API_PREFIX = url;
	}

	/**
	 * Returns -1 for a non-200 status, a null entity stream, or a caught protocol or I/O error;
	 * otherwise it returns what parseBody reports.
	 */
	public int connectUrl() {
		int status = -1;
		String url = getRequestUrl();
		HttpGet httpGet = new HttpGet(url);
		HttpResponse httpResponse = null;
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpResponse = httpClient.execute(httpGet);
			if (HttpStatus.SC_OK == httpResponse.getStatusLine().getStatusCode()) {
				InputStream inputStream = httpResponse.getEntity().getContent();
				if (inputStream != null)
					status = parseBody(inputStream);

			}
		} catch (ClientProtocolException cpe) {
			loge("ClientProtocolException: " + cpe.getMessage().toString());
			cpe.printStackTrace();
		} catch (IOException ioe) {
			loge("IOException: " + ioe.getMessage().toString());
			ioe.printStackTrace();
		}
		return status;
	}

	/**
	 * Arguments alternate name and value and need an even count, for example ("a","1","b","2")
	 * gives prefix + "a=1&b=2". A pair whose value is null or empty adds nothing.
	 */
	protected static StringBuffer connectAddr(String... params) {
		StringBuffer sb = new StringBuffer(URL_API_PREFIX);
		int size = params.length;
		for (int i = 0; i < size; i += 2) {
			if (params[i + 1] == null || params[i + 1].length() == 0)
				continue;
			sb.append(params[i]);
			sb.append(URL_ASSIGN);
			sb.append(params[i + 1]);
			// An ampersand is added whenever another pair follows by position, before that pair's
			// value has been checked.
			if (i + 2 < size) {
				sb.append(URL_CONJ);
			}
		}
		return sb;
	}

	private static void log(String s) {
		Log.d("xmlpull", "HttpRequest = " + s);
	}

	private static void loge(String s) {
		Log.e("xmlpull", "HttpRequest = " + s);
	}

	public abstract String getRequestUrl();// 获取请求的网址

	/**
	 * 解析 请求后返回的数据 status :成功 解析后处理的方式
	 */
	public abstract int parseBody(InputStream inputStream);
}
