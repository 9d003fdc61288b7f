/*
 * Contract for turning a raw response string into one object or a list, both typed by returnClass,
 * with failures raised as ProcessException.
 */
package com.evvovio.framework.net.http.parser;

import com.evvovio.framework.util.ProcessException;

import java.util.List;

public interface DataParser {
	
	public Object parseResptoObj(String respStr, Class<?> returnClass) throws ProcessException;
	
	public List<?> parseResptoList(String respStr, Class<?> returnClass) throws ProcessException;
}
