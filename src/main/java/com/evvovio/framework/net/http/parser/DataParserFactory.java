/*
 * Maps a response type string to its parser. JSON gives a new JsonDataParser and SOAP a new
 * SoapDataParser. Any other value, such as HTML, throws ProcessException with
 * NOT_FOUND_DATA_PARSER, and a null dataType fails in equals.
 */
package com.evvovio.framework.net.http.parser;

import com.evvovio.framework.net.http.HttpAnsyncTask;
import com.evvovio.framework.util.ErrorCodeDefine;
import com.evvovio.framework.util.ProcessException;

public class DataParserFactory {
	
	public static DataParser getDataParser(String dataType) throws ProcessException {
		DataParser parser = null;
		if (dataType.equals(HttpAnsyncTask.HTTP_JSON_RSP)) {
			parser =  new JsonDataParser();
		} else if (dataType.equals(HttpAnsyncTask.HTTP_SOAP_RSP)) {
			parser = new SoapDataParser();
		} else {
			throw new ProcessException(ErrorCodeDefine.NOT_FOUND_DATA_PARSER);
		}
		return parser;
	}
}
