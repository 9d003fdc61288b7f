/*
 * Pairs a list of CusFields with a list of string values; the class itself does not check that the
 * two lists line up.
 */
package com.evvovio.companyshow.bean;

import java.util.List;

public class CustomInfo {
	private List<CusFields> fields;//自定义字段描述
	private List<String> values;//自定义字段值
	public List<CusFields> getFields() {
		return fields;
	}
	public List<String> getValues() {
		return values;
	}
	public void setFields(List<CusFields> fields) {
		this.fields = fields;
	}
	public void setValues(List<String> values) {
		this.values = values;
	}
	
}
