/*
 * Checked exception carrying an int code and an optional reason. getErrorReason returns the given
 * reason, or else a fixed message chosen by code.
 */
package com.evvovio.framework.util;

/**
 * 处理过程中的异常，带错误码和错误原因
 */
public class ProcessException extends Exception {

	private static final long serialVersionUID = 1L;

	// 错误码，见ErrorCodeDefine
	private int errorCode;
	// 错误原因
	private String errorReason;

	public ProcessException(int errorCode) {
		// Passes a null reason, so getErrorReason falls back to the message for the code.
		this(errorCode, null);
	}

	public ProcessException(int errorCode, String errorReason) {
		// The exception message is the code, a colon and the reason; when the reason is null, it
		// ends in the text "null".
		super(errorCode + ": " + errorReason);
		this.errorCode = errorCode;
		this.errorReason = errorReason;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * 返回用户可读的错误原因
	 */
	public String getErrorReason() {
		// An explicit reason wins over the built-in message, even for a known code. Codes without
		// a case get the generic internal-error text.
		if (errorReason != null) {
			return errorReason;
		}
		switch (errorCode) {
		case ErrorCodeDefine.HTTP_NOT_FOUND:
			return "HTTP地址不存在或者地址已失效";
		case ErrorCodeDefine.HTTP_SERVER_ERROR:
			return "请求服务器错误";
		case ErrorCodeDefine.JSON_FORMAT_UNMATCH:
			return "返回数据格式不匹配";
		case ErrorCodeDefine.NOT_FOUND_DATA_PARSER:
			return "没找到结果解析器";
		default:
			return "内部运行错误";
		}
	}
}
