/*
 * Gives article and showcase items their own type, with all data inherited from BaseBean.
 */
package com.evvovio.companyshow.bean;

/**
 * 文章或橱窗列表项
 */
public class Document extends BaseBean {

	private static final long serialVersionUID = 1L;
}
