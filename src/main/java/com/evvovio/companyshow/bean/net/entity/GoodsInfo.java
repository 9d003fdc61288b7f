/*
 * Wraps one GoodDetail in a BaseResponse; goods is null until setGoods runs.
 */
package com.evvovio.companyshow.bean.net.entity;

import com.evvovio.companyshow.bean.GoodDetail;
import com.evvovio.framework.vo.BaseResponse;

public class GoodsInfo extends BaseResponse {
	private GoodDetail goods;

	public GoodDetail getGoods() {
		return goods;
	}

	public void setGoods(GoodDetail goods) {
		this.goods = goods;
	}

}
