/*
 * Builds a list of IntentRef mappings from SAX events. Each intent element loads its source and
 * target attributes as classes and gathers the property elements nested in it as BeanRefs. Each
 * property also records whether it lay inside a bundle element and whether its isbean attribute
 * marked it as a bean. At the intent end tag the list is attached, and the intent is kept only
 * when both classes loaded.
 */
package com.evvovio.companyshow.util.pagerefui;

import com.evvovio.companyshow.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PageSaxXmlHandler extends DefaultHandler {
	private List<IntentRef> intentList = new ArrayList<IntentRef>();
	private IntentRef tempIntent;
	private String currentElement = null;
	private String currentValue = null;
	private boolean handlerstate = false;
	private boolean inBundle = false;
	private List<BeanRef> currentList = null;

	/*
	 * 接收文档的字符数据的通知
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		currentValue = new String(ch, start, length);
	}

	/*
	 * 接收文档元素的结尾的的标签
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (qName.equalsIgnoreCase("intent")) {
			tempIntent.setBeanRef(currentList);
			// 源或目标类不存在的映射不加入
			if (handlerstate) {
				intentList.add(tempIntent);
			}
		} else if (qName.equalsIgnoreCase("bundle")) {
			inBundle = false;
		}
	}

	public List<IntentRef> getIntentRef() {
		return intentList;
	}

	/*
	 * 接收文档元素的开始的通知
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (qName.equalsIgnoreCase("intent")) {
			tempIntent = new IntentRef();

			currentList = new ArrayList<BeanRef>();
			// Set again for every intent; a ClassNotFoundException for either class clears it, so
			// that intent is dropped at its end tag.
			handlerstate = true;
			try {
				String sourceclassname = attributes.getValue("source");
				String targerclassname = attributes.getValue("target");
				tempIntent.setSource(Class.forName(sourceclassname));
				tempIntent.setTarget(Class.forName(targerclassname));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				handlerstate = false;
			}
		} else if (qName.equalsIgnoreCase("bundle")) {
			inBundle = true;
		} else if (qName.equalsIgnoreCase("property")) {
			BeanRef item = new BeanRef();
			item.setName(attributes.getValue("name"));
			item.setRef(attributes.getValue("ref"));
			item.setType(Utils.getJavaRefClassByName(attributes.getValue("type")));
			item.setInBundle(inBundle);
			// Only the exact string 1 sets the flag; a missing attribute or a value such as true
			// gives false.
			item.setBean("1".equals(attributes.getValue("isbean")) == true ? true
					: false);
			currentList.add(item);
		}
	}

}
