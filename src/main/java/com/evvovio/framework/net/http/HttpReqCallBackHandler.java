/*
 * Callbacks HttpAnsyncTask calls around one request: at start, on progress, then either success or
 * failure.
 */
package com.evvovio.framework.net.http;

public interface HttpReqCallBackHandler {
	
	// 请求的开始
	public void onBegin();
	
	// 请求的进度更新
	public void onProgressUpdate(Integer progress);
	
	// 请求成功并且r返回码为1时调用
	public void onSucess(Object res);
	
	// 请求失败或者r返回码不为1时调用
	public void onFailure(String res);
}
