/*
 * Fetches an XML theme description from the application's host URL plus a given path and reads it
 * with a pull parser into a ThemeResult. Start tags fill fields from each element's value
 * attribute. Each homepage_style, theme_sytle or material element opens a fresh map that item
 * elements fill, and the map goes to the result when that element closes. Closing the theme
 * element installs the result on the application object and moves the status from -1 to 0. The
 * navigation flag goes to the application as soon as it is read.
 */
package com.evvovio.companyshow.net;

import android.util.Log;

import com.evvovio.companyshow.bean.ThemeResult;
import com.evvovio.companyshow.util.BaseApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class getAppThemeData extends HttpRequest {

	private String xmlPath;
	public getAppThemeData(String xmlName) {
		this.xmlPath=xmlName;
	}

	private static void log(String s) {
		Log.d("theme para", "GetDetailInformation = " + s);
	}

	private static void loge(String s) {
		Log.e("theme para", "GetDetailInformation = " + s);
	}

	@Override
	public String getRequestUrl() {
		// The path is joined straight onto the host URL, so it must carry any separator it needs.
		return BaseApplication.getInstance().getmHostUrl() + xmlPath;
	}

	@Override
	public int parseBody(InputStream inputStream) {
		ThemeResult findResult = null;
		int status = -1;
		Map<String, String> maps = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(inputStream, "UTF-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {

					String elementName = xpp.getName();
					if (elementName != null) {

						// Tag names match regardless of case; each theme start tag begins a new
						// result object.
						if (elementName.equalsIgnoreCase(S_theme)) {
							findResult = new ThemeResult();

						} else if (elementName.equalsIgnoreCase(S_version)) {
							findResult.setVersion(xpp.getAttributeValue(null,
									S_attribute_value));
						} else if (elementName
								.equalsIgnoreCase(S_versionCode)) {
							String versionCode = xpp.getAttributeValue(null,
									S_attribute_value);
							// An absent or empty versionCode attribute leaves the result's version
							// code untouched.
							if (versionCode != null && !"".equals(versionCode)) {
								findResult.setVersionCode(Integer
										.parseInt(versionCode));
							}
						} else if (elementName.equalsIgnoreCase(S_isshownav)) {
							int shownav = Integer.parseInt(xpp
									.getAttributeValue(null, S_attribute_value));
							// Only the value 1 shows the navigation bar; any other number hides
							// it.
							if (1 == shownav) {
								BaseApplication.getInstance().setShowNav(true);
							} else {
								BaseApplication.getInstance().setShowNav(false);
							}
						} else if (elementName.equalsIgnoreCase(S_name)) {
							findResult.setName(xpp.getAttributeValue(null,
									S_attribute_value));
						} else if (elementName.equalsIgnoreCase(S_zip)) {
							findResult.setTheme_zip(xpp.getAttributeValue(null,
									S_attribute_value));
						} else if (elementName.equalsIgnoreCase(S_home_style)) {
							maps = new HashMap<String, String>();
						} else if (elementName.equalsIgnoreCase(S_item)) {
							// Each item goes into the map made by the latest homepage_style,
							// theme_sytle or material start tag, keyed by its name attribute; a
							// repeated name keeps the later value.
							maps.put(
									xpp.getAttributeValue(null, S_attribute_name),
									xpp.getAttributeValue(null,
											S_attribute_value));
						} else if (elementName.equalsIgnoreCase(S_theme_sytle)) {
							maps = new HashMap<String, String>();

						} else if (elementName.equalsIgnoreCase(S_material)) {
							maps = new HashMap<String, String>();

						}

					}
				} else if (eventType == XmlPullParser.END_TAG) {
					String elementName = xpp.getName();
					if (elementName != null
							&& elementName.equalsIgnoreCase(S_theme)) {

						// Every closing theme tag installs the current result. Status becomes 0
						// here, so an error caught after this point still returns 0.
						BaseApplication.getInstance().setUseTheme(findResult);
						status = 0;

					} else if (elementName != null
							&& elementName.equalsIgnoreCase(S_home_style)) {
						// The map is passed by reference; the next section tag makes a new map
						// rather than clearing this one.
						findResult.setHomepage(maps);

					} else if (elementName != null
							&& elementName.equalsIgnoreCase(S_theme_sytle)) {
						findResult.setTheme_sytle(maps);

					} else if (elementName != null
							&& elementName.equalsIgnoreCase(S_material)) {
						findResult.setMaterial(maps);

					}

				}
				eventType = xpp.next();
			}
		

		} catch (XmlPullParserException e1) {
			loge(e1.getMessage().toString());
		} catch (IOException e2) {
			loge(e2.getMessage().toString());
		}

		// Still -1 if no theme element closed, including when parsing failed before that point.
		return status;
	}
}
