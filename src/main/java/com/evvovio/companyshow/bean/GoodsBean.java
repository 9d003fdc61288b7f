/*
 * Gives goods items their own type, with all data inherited from BaseBean.
 */
package com.evvovio.companyshow.bean;

/**
 * 商品列表项
 */
public class GoodsBean extends BaseBean {

	private static final long serialVersionUID = 1L;
}
