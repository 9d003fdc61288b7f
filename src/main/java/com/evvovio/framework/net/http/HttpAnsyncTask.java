/*
 * Runs one HTTP request off the UI thread and reports the outcome through a
 * HttpReqCallBackHandler. doInBackground hands its five execute arguments to HttpClientAgent and
 * returns any ProcessException as a value rather than throwing it. onPostExecute then sorts the
 * result by type: a ProcessException, a BaseResponse whose result is not HTTP_RESP_OK, or anything
 * else goes to onFailure. Only an OK BaseResponse reaches onSucess, and onBegin fires before the
 * work starts.
 */
package com.evvovio.framework.net.http;

import android.os.AsyncTask;

import com.evvovio.framework.net.http.conn.HttpClientAgent;
import com.evvovio.framework.util.ErrorCodeDefine;
import com.evvovio.framework.util.ProcessException;
import com.evvovio.framework.vo.BaseResponse;

import java.io.File;
import java.util.Map;

/**
 * 执行耗时的异步请求
 */
public class HttpAnsyncTask extends AsyncTask<Object, Integer, Object> {
	
	public static final String HTTP_JSON_RSP = "JSON";
	public static final String HTTP_SOAP_RSP = "SOAP";
	public static final String HTTP_HTML_RSP = "HTML";
	public static final String HTTP_GET = "GET";
	public static final String HTTP_POST = "POST";
	
	// 请求成功
	public static final int HTTP_RESP_OK = 1;
	// 请求失败
	public static final int HTTP_RESP_ERROR = 0;
	
	// 返回结果的类型，可选值 JSON/SOAP
	private String respType = null;
	// 回调对象
	HttpReqCallBackHandler callbackHandler = null;
	
	/**
	 * The handler must be non-null before the task runs, because onPreExecute, onProgressUpdate
	 * and onPostExecute all call it unchecked.
	 */
	public HttpAnsyncTask(String respType, HttpReqCallBackHandler callbackHandler) {
		this.respType = respType;
		this.callbackHandler = callbackHandler;
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		// 1.实例化httpClient
		HttpClientAgent httpclient = new HttpClientAgent(respType);
		
		// 2.发送Http请求
		String url = (String)params[0]; // 请求的URL
		// The arguments are expected in the order URL, GET/POST, string map, file map, return
		// class. These casts sit outside the try, so fewer than five arguments or a wrong type
		// throws here instead of becoming a ProcessException.
		String reqType = (String)params[1]; // 请求的类型取值，GET/POST
		Map<String, String> httpParams = (Map<String, String>)params[2]; // 请求的参数
		Map<String, File> fileParams = (Map<String, File>)params[3]; // 请求的文件参数
		Class returnClass = (Class)params[4]; // 返回的对象类型
		Object result;
		try {
			result = httpclient.sendHttpRequest(url, reqType, httpParams, fileParams, returnClass);
		} catch (ProcessException pe) {
			result = pe;
		} catch (Exception e) {
			// Any other exception collapses to INNER_RUNNING_ERROR, and its own message is
			// dropped.
			result = new ProcessException(ErrorCodeDefine.INNER_RUNNING_ERROR);
		}
		
		return result;
	}
	
	@Override
	protected void onPreExecute() {
		callbackHandler.onBegin();
		super.onPreExecute();
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress) {
		callbackHandler.onProgressUpdate(progress[0]);
	    super.onProgressUpdate(progress);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// A null result matches neither instanceof test and ends in "Unknown error!". A
		// BaseResponse with result 0 goes to onFailure with its getError text.
		if (result instanceof ProcessException)
		{
			callbackHandler.onFailure(((ProcessException)result).getErrorReason());
		}
		else if (result instanceof BaseResponse)
		{
			BaseResponse respObj = (BaseResponse)result;
			if (respObj.getResult() == HTTP_RESP_OK)
			{
				callbackHandler.onSucess(result);
			}
			else
			{
				callbackHandler.onFailure(respObj.getError());
			}
		}
		else
		{
			callbackHandler.onFailure("Unknown error!");
		}
		super.onPostExecute(result);
	}
	
	public static void main(String[] args) {
		HttpAnsyncTask task = new HttpAnsyncTask(HTTP_JSON_RSP, null);
	}
}
