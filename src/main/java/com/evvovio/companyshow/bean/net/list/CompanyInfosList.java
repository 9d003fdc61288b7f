/*
 * Wraps a list of CompanyInfo entries in a BaseResponse.
 */
package com.evvovio.companyshow.bean.net.list;

import com.evvovio.companyshow.bean.CompanyInfo;
import com.evvovio.framework.vo.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CompanyInfosList extends BaseResponse {

	private List<CompanyInfo> companys;

	public List<CompanyInfo> getCompanys() {
		return companys;
	}

	public void setCompanys(List<CompanyInfo> companys) {
		this.companys = companys;
	}

	/**
	 * The empty ArrayList means callers can iterate getCompanys at once; setCompanys replaces it
	 * with whatever list it is given.
	 */
	public CompanyInfosList() {
		companys = new ArrayList<CompanyInfo>();
	}
}
