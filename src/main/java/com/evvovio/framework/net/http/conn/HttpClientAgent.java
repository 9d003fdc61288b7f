/*
 * Sends a GET or POST request through HttpConnection and turns the response text into an object,
 * using the parser chosen by the response type given at construction. For GET, text parameters are
 * appended to the URL as encoded key=value pairs; POST hands both text and file parameters to the
 * connection. ProcessException passes through unchanged, while any other exception is printed and
 * rethrown as an inner running error.
 */
package com.evvovio.framework.net.http.conn;

import com.evvovio.framework.net.http.HttpAnsyncTask;
import com.evvovio.framework.net.http.parser.DataParser;
import com.evvovio.framework.net.http.parser.DataParserFactory;
import com.evvovio.framework.util.EnvironmentHelper;
import com.evvovio.framework.util.ErrorCodeDefine;
import com.evvovio.framework.util.ProcessException;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

/**
 * 使用Http访问网络并处理返回结果。
 * 
 */
public class HttpClientAgent
{
	// 返回结果的类型，可选值 JSON/SOAP
	private String respType = null;
	
	public HttpClientAgent(String respType)
	{
		this.respType = respType;
	}
	
	/**
	 * 发送请求，返回解析的结果对象
	 * @param requestUrl 请求URL
	 * @param reqType 请求方式 POST/GET
	 * @param params 请求的文本参数
	 * @param fileParams 请求的文件参数
	 * @param returnClazz 返回的对象类型
	 * 
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Object sendHttpRequest(String requestUrl, String reqType,
			Map<String, String> params, Map<String, File> fileParams,
			Class returnClazz) throws ProcessException {

		try {
			String respStr = null;
			HttpConnection conn = new HttpConnection();
			// Only HTTP_GET and HTTP_POST are matched; any other reqType leaves respStr null when
			// it reaches the parser, and a null reqType throws here and ends as
			// INNER_RUNNING_ERROR.
			if (reqType.equals(HttpAnsyncTask.HTTP_GET)) {
				if (params != null) {
					// Each pair is prefixed with "&", so for params {a=1} the URL becomes
					// requestUrl + "&a=1".
					requestUrl = requestUrl + constructGetParam(params);
				}
				respStr = conn.doGet(requestUrl);
			} else if (reqType.equals(HttpAnsyncTask.HTTP_POST)) {
				respStr = conn.doPost(requestUrl, params, fileParams);
			}

			DataParser parser = DataParserFactory.getDataParser(respType);
			return parser.parseResptoObj(respStr, returnClazz);
		} catch (ProcessException pe) {
			throw pe;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new ProcessException(ErrorCodeDefine.INNER_RUNNING_ERROR);
		}
	}

	/*
	 * 生成Get请求的参数
	 * 
	 */
	private String constructGetParam(Map<String, String> params) throws Exception
	{
		StringBuffer strBuf = new StringBuffer();
		
		Set<Map.Entry<String, String>> entrys = params.entrySet();
		for (Map.Entry<String, String>entry : entrys)
		{
			// A null value is sent as the text "null" via String.valueOf; keys are appended
			// without encoding.
			strBuf.append("&" + entry.getKey() + "=" + URLEncoder.encode(String.valueOf(entry.getValue()), EnvironmentHelper.getInstance().getEncode()));
		}
		
		return new String(strBuf.toString().getBytes(), 
				EnvironmentHelper.getInstance().getEncode());
	}
}
