package com.evvovio.companyshow.bean;

/**
 * 推荐应用
 */
public class RecomApp {
}
