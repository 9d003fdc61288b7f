/*
 * Wraps a list of RecomApp entries in a BaseResponse.
 */
package com.evvovio.companyshow.bean.net.list;

import com.evvovio.companyshow.bean.RecomApp;
import com.evvovio.framework.vo.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class RecomAppList extends BaseResponse {
	private List<RecomApp> applist;

	public List<RecomApp> getApplist() {
		return applist;
	}

	public void setApplist(List<RecomApp> applist) {
		this.applist = applist;
	}

	/**
	 * The empty ArrayList keeps getApplist non-null until setApplist swaps in another list, null
	 * included.
	 */
	public RecomAppList() {
		applist = new ArrayList<RecomApp>();
	}
}
