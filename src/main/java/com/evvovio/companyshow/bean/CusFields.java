/*
 * Describes one custom field with an integer feildmax, a feildtype string and two further strings,
 * fieldcn and fielden, all held through plain accessors; CustomInfo keeps a list of these.
 */
package com.evvovio.companyshow.bean;

public class CusFields {
    private int feildmax;
    private String feildtype;
    private String fieldcn;
    private String fielden;
    
	public int getFeildmax() {
		return feildmax;
	}
	public String getFeildtype() {
		return feildtype;
	}
	public String getFieldcn() {
		return fieldcn;
	}
	public String getFielden() {
		return fielden;
	}
	public void setFeildmax(int feildmax) {
		this.feildmax = feildmax;
	}
	public void setFeildtype(String feildtype) {
		this.feildtype = feildtype;
	}
	public void setFieldcn(String fieldcn) {
		this.fieldcn = fieldcn;
	}
	public void setFielden(String fielden) {
		this.fielden = fielden;
	}
}
