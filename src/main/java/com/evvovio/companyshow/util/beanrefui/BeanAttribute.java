/*
 * Holds one named attribute: its name, its declared type and its current value, each read and
 * written through plain getters and setters.
 */
package com.evvovio.companyshow.util.beanrefui;

public class BeanAttribute {
	private String attName;
	private Class attType;
	private Object attValue;

	public String getAttName() {
		return attName;
	}

	public Class getAttType() {
		return attType;
	}

	public Object getAttValue() {
		return attValue;
	}

	public void setAttName(String attName) {
		this.attName = attName;
	}

	public void setAttType(Class attType) {
		this.attType = attType;
	}

	public void setAttValue(Object attValue) {
		this.attValue = attValue;
	}
}
