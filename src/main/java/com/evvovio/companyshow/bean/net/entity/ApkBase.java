/*
 * Holds a download address, an int flag, a version number with its name, and a description, on top
 * of the shared BaseResponse fields.
 */
package com.evvovio.companyshow.bean.net.entity;

import com.evvovio.framework.vo.BaseResponse;

public class ApkBase extends BaseResponse {
	private String downloadurl;
	private int isMust;
	/**
	 * The name and description start as empty strings and the version as 0, so if they are never
	 * set they read back as those values; downloadurl starts null.
	 */
	private String new_versionName = "";
	private int new_version = 0;
	private String updateDesc = "";
	public String getDownloadurl() {
		return downloadurl;
	}
	public int getIsMust() {
		return isMust;
	}
	public int getNew_version() {
		return new_version;
	}
	public String getNew_versionName() {
		return new_versionName;
	}
	public String getUpdateDesc() {
		return updateDesc;
	}
	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}
	public void setIsMust(int isMust) {
		this.isMust = isMust;
	}
	public void setNew_version(int new_version) {
		this.new_version = new_version;
	}
	public void setNew_versionName(String new_versionName) {
		this.new_versionName = new_versionName;
	}

	public void setUpdateDesc(String updateDesc) {
		this.updateDesc = updateDesc;
	}

}
