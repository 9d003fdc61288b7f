/*
 * Holds four paging counts, either read from an API JSON object or set directly.
 */
package com.evvovio.companyshow.bean;

import org.json.JSONObject;

public class Pagination
{
    private int pagenow;
    private int pagesum;
    private int listcount;
    private int listsum;
    /**
     * Fills all four fields from json with optInt, so a missing key, or one that cannot be read as
     * a number, becomes 0. pagenow comes from the "result" key. Returns this, so new
     * Pagination().createFromApi(json) builds and fills in one expression.
     */
    public Pagination createFromApi(JSONObject json){
    	this.pagenow = json.optInt("result");
    	this.pagesum = json.optInt("pagesum");
    	this.listcount = json.optInt("listcount");
    	this.listsum = json.optInt("listsum");
    	return this;
    }
	public int getListcount() {
		return listcount;
	}
	public int getListsum() {
		return listsum;
	}
	public int getPagenow() {
		return pagenow;
	}
	public int getPagesum() {
		return pagesum;
	}
	public void setListcount(int listcount) {
		this.listcount = listcount;
	}
	public void setListsum(int listsum) {
		this.listsum = listsum;
	}
	public void setPagenow(int pagenow) {
		this.pagenow = pagenow;
	}
	public void setPagesum(int pagesum) {
		this.pagesum = pagesum;
	}
}
