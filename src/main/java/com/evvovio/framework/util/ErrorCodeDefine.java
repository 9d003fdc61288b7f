/*
 * Integer error codes passed to ProcessException, grouped by prefix: 1101xx for HTTP, 1102xx for
 * JSON mismatch, 1000xx for internal failures.
 */
package com.evvovio.framework.util;

public class ErrorCodeDefine {

	// 110101 HTTP地址不存在或者地址已失效
	public static final int HTTP_NOT_FOUND = 110101;
	// 110102 请求服务器错误
	public static final int HTTP_SERVER_ERROR = 110102;
	// JSON返回的字符串与指定的类对象格式不匹配
	public static final int JSON_FORMAT_UNMATCH = 110201;
	// 内部的运行错误
	public static final int INNER_RUNNING_ERROR = 100000;
	// 没找到指定类型的结果解析器
	public static final int NOT_FOUND_DATA_PARSER = 100001;
}
