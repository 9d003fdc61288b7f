/*
 * Holds one category record as plain string and integer fields with getters and setters, and can
 * be serialized. Instances order by sortorder alone through compareTo, so sorting a list of them
 * puts lower sortorder values first.
 */
package com.evvovio.companyshow.bean;

import java.io.Serializable;

public class Category implements Serializable, Comparable<Category> {
	/**
	 * A fixed serialVersionUID lets serialized instances still be read after the class is
	 * recompiled, as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 2269614309907060200L;
	private String bgcolor;
    private String cateid;
    private String catename;
    private int channeltype;
    private String des;
    private String disposition;
    private String id;
    private String imageurl;
    private int isshow;
    private int leafnum;
    private String parentid;
    private int sortorder;
    private String tag;
    
	/**
	 * Returns the difference of the two sortorder values. For example, 3 against 7 gives -4, so
	 * the first sorts earlier. Equal values give 0 with no tie-break on any other field, so two
	 * categories with the same sortorder compare as equal.
	 */
	@Override
	public int compareTo(Category another) {
		return this.sortorder - another.getSortorder();
	}
    
	public String getBgcolor() {
		return bgcolor;
	}
	public String getCateid() {
		return cateid;
	}
	public String getCatename() {
		return catename;
	}
	public int getChanneltype() {
		return channeltype;
	}
	public String getDes() {
		return des;
	}
	public String getDisposition() {
		return disposition;
	}
	public String getId() {
		return id;
	}
	public String getImageurl() {
		return imageurl;
	}
	public int getIsshow() {
		return isshow;
	}
	public int getLeafnum() {
		return leafnum;
	}
	public String getParentid() {
		return parentid;
	}
	public int getSortorder() {
		return sortorder;
	}
	public String getTag() {
		return tag;
	}
	public void setBgcolor(String bgcolor) {
		this.bgcolor = bgcolor;
	}
	public void setCateid(String cateid) {
		this.cateid = cateid;
	}
	public void setCatename(String catename) {
		this.catename = catename;
	}
	public void setChanneltype(int channeltype) {
		this.channeltype = channeltype;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public void setDisposition(String disposition) {
		this.disposition = disposition;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public void setIsshow(int isshow) {
		this.isshow = isshow;
	}
	public void setLeafnum(int leafnum) {
		this.leafnum = leafnum;
	}
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
	public void setSortorder(int sortorder) {
		this.sortorder = sortorder;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
   
}
