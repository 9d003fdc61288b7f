/*
 * Wraps a list of AppBanner entries in a BaseResponse.
 */
package com.evvovio.companyshow.bean.net.list;

import com.evvovio.companyshow.bean.AppBanner;
import com.evvovio.framework.vo.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class BannerList extends BaseResponse {
	private List<AppBanner> banners;

	public List<AppBanner> getBanners() {
		return banners;
	}

	public void setBanners(List<AppBanner> banners) {
		this.banners = banners;
	}

	/**
	 * Starts with an empty ArrayList, so getBanners never yields null unless setBanners is handed
	 * null.
	 */
	public BannerList() {
		banners = new ArrayList<AppBanner>();
	}
}
