/*
 * Pairs one page of GoodsBean entries with its Pagination inside a BaseResponse.
 */
package com.evvovio.companyshow.bean.net.list;

import com.evvovio.companyshow.bean.GoodsBean;
import com.evvovio.companyshow.bean.Pagination;
import com.evvovio.framework.vo.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GoodsList extends BaseResponse {
	private Pagination pageinfo;
	private List<GoodsBean> goodslist;

	public List<GoodsBean> getGoodslist() {
		return goodslist;
	}

	public Pagination getPageinfo() {
		return pageinfo;
	}

	public void setGoodslist(List<GoodsBean> goodslist) {
		this.goodslist = goodslist;
	}

	public void setPageinfo(Pagination pageinfo) {
		this.pageinfo = pageinfo;
	}

	/**
	 * Only the goods list is created here, as an empty ArrayList; pageinfo stays null until
	 * setPageinfo is called, so callers must check it.
	 */
	public GoodsList() {
		goodslist = new ArrayList<GoodsBean>();
	}
}
