/*
 * Sends GET and POST requests over HttpURLConnection and returns the response body as text decoded
 * with StringHelper.RAW_ENCODE. Both verbs go through open, which sets the method and 15-second
 * connect and read timeouts. They then go through send, which writes an optional body, checks the
 * status and reads the reply; POST first builds its whole body in memory, either URL-encoded or
 * multipart. Failures surface as ProcessException: I/O while opening, building the body, writing
 * or connecting, and status 404, map to HTTP_NOT_FOUND; other statuses of 400 and up, and read
 * errors, map to HTTP_SERVER_ERROR.
 */
package com.evvovio.framework.net.http.conn;

import com.evvovio.framework.util.ErrorCodeDefine;
import com.evvovio.framework.util.ProcessException;
import com.evvovio.framework.util.StringHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 发送GET/POST请求，返回响应文本（按StringHelper.RAW_ENCODE逐字节读取）
 */
public class HttpConnection {

	private static final int TIMEOUT = 15000;
	private static final String BOUNDARY = "----evvovioFormBoundary";

	public String doGet(String url) throws ProcessException {
		return send(open(url, "GET"), null);
	}

	public String doPost(String url, Map<String, String> params,
			Map<String, File> fileParams) throws ProcessException {
		HttpURLConnection conn = open(url, "POST");
		conn.setDoOutput(true);
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// Without files the body is a form string, such as a=x+y&b= for {a:"x y", b:null}:
			// keys and values are URL-encoded as UTF-8, null values become empty, and pairs are
			// joined by &.
			if (fileParams == null || fileParams.isEmpty()) {
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=" + StringHelper.UTF8);
				StringBuilder form = new StringBuilder();
				if (params != null) {
					for (Map.Entry<String, String> entry : params.entrySet()) {
						if (form.length() > 0) {
							form.append('&');
						}
						form.append(URLEncoder.encode(entry.getKey(), StringHelper.UTF8)).append('=')
							.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), StringHelper.UTF8));
					}
				}
				body.write(form.toString().getBytes(StringHelper.UTF8));
			} else {
				// With files, every text field and then every file becomes a part opened by
				// part(), followed by the value bytes and CRLF; the body ends with --BOUNDARY--.
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
				if (params != null) {
					for (Map.Entry<String, String> entry : params.entrySet()) {
						part(body, "name=\"" + entry.getKey() + "\"");
						body.write((entry.getValue() == null ? "" : entry.getValue()).getBytes(StringHelper.UTF8));
						body.write("\r\n".getBytes());
					}
				}
				for (Map.Entry<String, File> entry : fileParams.entrySet()) {
					part(body, "name=\"" + entry.getKey() + "\"; filename=\"" + entry.getValue().getName() + "\"");
					copy(new FileInputStream(entry.getValue()), body);
					body.write("\r\n".getBytes());
				}
				body.write(("--" + BOUNDARY + "--\r\n").getBytes());
			}
			// The body is fully buffered, so send can write it in one call.
			return send(conn, body.toByteArray());
		} catch (IOException e) {
			throw new ProcessException(ErrorCodeDefine.HTTP_NOT_FOUND);
		}
	}

	private void part(ByteArrayOutputStream body, String disposition) throws IOException {
		body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; " + disposition
				+ "\r\n\r\n").getBytes(StringHelper.UTF8));
	}

	private HttpURLConnection open(String url, String method) throws ProcessException {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			return conn;
		} catch (IOException e) {
			throw new ProcessException(ErrorCodeDefine.HTTP_NOT_FOUND);
		}
	}

	private String send(HttpURLConnection conn, byte[] body) throws ProcessException {
		int status;
		try {
			if (body != null) {
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			status = conn.getResponseCode();
		} catch (IOException e) {
			conn.disconnect();
			throw new ProcessException(ErrorCodeDefine.HTTP_NOT_FOUND);
		}
		try {
			// 404 is checked before the general 400-and-up case so that it gets its own error
			// code.
			if (status == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new ProcessException(ErrorCodeDefine.HTTP_NOT_FOUND);
			} else if (status >= 400) {
				throw new ProcessException(ErrorCodeDefine.HTTP_SERVER_ERROR);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(conn.getInputStream(), out);
			return out.toString(StringHelper.RAW_ENCODE);
		} catch (IOException e) {
			throw new ProcessException(ErrorCodeDefine.HTTP_SERVER_ERROR);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Closes the input once it is drained but leaves the output open for the caller.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		in.close();
	}
}
