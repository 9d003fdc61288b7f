/*
 * The parser that DataParserFactory returns for SOAP; both methods return null for any input,
 * ignoring respStr and returnClass.
 */
package com.evvovio.framework.net.http.parser;

import com.evvovio.framework.util.ProcessException;

import java.util.List;

public class SoapDataParser implements DataParser {

	@Override
	public Object parseResptoObj(String respStr, Class<?> returnClass)
			throws ProcessException {
		return null;
	}

	@Override
	public List<?> parseResptoList(String respStr, Class<?> returnClass)
			throws ProcessException {
		return null;
	}
}
