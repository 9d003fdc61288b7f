/*
 * Server reply carrying the about-us text, alongside the result and error fields of BaseResponse.
 */
package com.evvovio.companyshow.bean.net.entity;

import com.evvovio.framework.vo.BaseResponse;

public class AppAboutUs extends BaseResponse {
	private String about;

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}
}
