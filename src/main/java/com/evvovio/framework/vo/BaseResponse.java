/*
 * Base of every server reply, holding a numeric result and an error text that subclasses inherit
 * alongside their own data.
 */
package com.evvovio.framework.vo;

/**
 * 服务器返回结果的基类：result 为 1 表示成功，否则 error 为错误原因
 */
public class BaseResponse {

	/**
	 * result starts at 0, so a reply in which it is never set does not read as success.
	 */
	private int result;
	private String error;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
