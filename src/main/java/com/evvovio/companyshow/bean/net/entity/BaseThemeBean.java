/*
 * Adds a colour-scheme file address and a total company count to BaseResponse, through plain
 * getters and setters.
 */
package com.evvovio.companyshow.bean.net.entity;

import com.evvovio.framework.vo.BaseResponse;

public class BaseThemeBean extends BaseResponse {

	/**
	 * 当前配色文件地址
	 */
	private String themeurl;

	/**
	 * 公司总数量
	 */
	private int companyNumber;

	/**
	 * Returns 0 if the count was never set.
	 */
	public int getCompanyNumber() {
		return companyNumber;
	}

	public String getThemeurl() {
		return themeurl;
	}

	public void setCompanyNumber(int companyNumber) {
		this.companyNumber = companyNumber;
	}

	public void setThemeurl(String themeurl) {
		this.themeurl = themeurl;
	}


}
