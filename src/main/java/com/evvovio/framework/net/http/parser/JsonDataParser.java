/*
 * Converts a response string into a Java object or a typed List with Jackson. Each method skips
 * any text before the first '{' (object) or '[' (list), decodes the rest through StringHelper and
 * reads it. Any failure, including a missing start character, becomes a ProcessException with
 * JSON_FORMAT_UNMATCH.
 */
package com.evvovio.framework.net.http.parser;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.evvovio.framework.net.http.HttpAnsyncTask;
import com.evvovio.framework.util.ErrorCodeDefine;
import com.evvovio.framework.util.ProcessException;
import com.evvovio.framework.util.StringHelper;

import java.util.List;

/**
 * 将指定的json字符串转换为java对象或List集合
 * 
 */
public class JsonDataParser implements DataParser
{
	private final static char SINGLE_OBJ_START_CHR = '{';
	private final static char LIST_OBJ_START_CHR   = '[';
	
	@Override
	public Object parseResptoObj(String respStr, Class<?> returnClass)
			throws ProcessException {
		
		ObjectMapper mapper=new ObjectMapper();
		try {
			// If no '{' exists, indexOf returns -1 and substring throws, which the catch reports
			// as a format mismatch.
			int startIndex = respStr.indexOf(SINGLE_OBJ_START_CHR);
			String jsonStr = respStr.substring(startIndex);
			jsonStr = StringHelper.decodeStrfrmUTF8(jsonStr);
			// Only this object path logs the decoded JSON.
			Log.i(HttpAnsyncTask.HTTP_JSON_RSP, jsonStr);
			return mapper.readValue(jsonStr, returnClass);
		} catch(Exception ex) {
			ex.printStackTrace();
			throw new ProcessException(ErrorCodeDefine.JSON_FORMAT_UNMATCH, 
					"Parsing json string failed.");
		}
	}
	
	@Override
	public List<?> parseResptoList(String respStr, Class<?> returnClass)
			throws ProcessException {
		
		ObjectMapper mapper = new ObjectMapper();
		try {
			int startIndex = respStr.indexOf(LIST_OBJ_START_CHR);
			String jsonStr = respStr.substring(startIndex);
			jsonStr = StringHelper.decodeStrfrmUTF8(jsonStr);
			// The collection type makes Jackson build each element as returnClass rather than a
			// generic map.
			List<?> objList = mapper.readValue(jsonStr, 
					TypeFactory.defaultInstance().constructCollectionType(List.class, returnClass));
			return objList;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new ProcessException(ErrorCodeDefine.JSON_FORMAT_UNMATCH, 
					"Parsing json string failed.");
		}
	}
}
