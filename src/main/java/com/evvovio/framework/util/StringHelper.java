/*
 * Turns text that was read one byte per character back into its UTF-8 characters.
 */
package com.evvovio.framework.util;

import java.io.UnsupportedEncodingException;

/**
 * 字符串帮助类
 */
public class StringHelper {

	// HttpConnection 按此编码逐字节读取响应
	public static final String RAW_ENCODE = "ISO-8859-1";
	public static final String UTF8 = "UTF-8";

	/**
	 * 将逐字节读取的响应文本按UTF-8解码
	 */
	public static String decodeStrfrmUTF8(String str) throws UnsupportedEncodingException {
		if (str == null) {
			return null;
		}
		// ISO-8859-1 maps each char from 0 to 255 back to the same byte. For example, the three
		// chars read for one Chinese character become its three bytes again, which UTF-8 then
		// decodes as a single character.
		return new String(str.getBytes(RAW_ENCODE), UTF8);
	}
}
