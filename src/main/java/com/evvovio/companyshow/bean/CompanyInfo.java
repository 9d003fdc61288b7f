/*
 * Serializable record of one branch, so NavMapActivity can receive a single branch through its
 * "company" extra and show it without a network call.
 */
package com.evvovio.companyshow.bean;

import java.io.Serializable;

/**
 * 公司(分支机构)信息，x/y 为经度/纬度，z 为分支编号
 */
public class CompanyInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String companyname;
	private String tel;
	private String address;
	/**
	 * Coordinates are kept as double degrees; NavMapActivity multiplies y and x by 1E6 and
	 * truncates them to int before drawing.
	 */
	private double x;
	private double y;
	private int z;

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public int getZ() {
		return z;
	}

	public void setZ(int z) {
		this.z = z;
	}
}
