/*
 * Collects bean mappings from SAX events into a map keyed by each bean element's name attribute. A
 * bean start tag opens a fresh list, each property tag adds a BeanRef built from its name, ref and
 * type attributes, and the bean end tag stores the list.
 */
package com.evvovio.companyshow.util.beanrefui;

import com.evvovio.companyshow.util.Utils;
import com.evvovio.companyshow.util.pagerefui.BeanRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxXmlHandler extends DefaultHandler {
	private HashMap<String, List<BeanRef>> hashMap = new HashMap<String, List<BeanRef>>();
	private String currentElement = null;
	private String currentValue = null;
	private String currentKey = null;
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
		if (qName.equalsIgnoreCase("bean")) {
			// Put replaces any earlier bean with the same name, so the last such bean in the
			// document wins.
			hashMap.put(currentKey, currentList);
		}
	}

	public HashMap getHashMap() {
		return hashMap;
	}

	/*
	 * 接收文档元素的开始的通知
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (qName.equalsIgnoreCase("bean")) {
			currentList = new ArrayList<BeanRef>();
			currentKey = attributes.getValue("name");
		} else if (qName.equalsIgnoreCase("property")) {
			BeanRef item = new BeanRef();
			item.setName(attributes.getValue("name"));
			item.setRef(attributes.getValue("ref"));
			item.setType(Utils.getJavaRefClassByName(attributes.getValue("type")));

			// Property elements must sit inside a bean, because currentList is only created at a
			// bean start tag.
			currentList.add(item);
		}
	}
}
