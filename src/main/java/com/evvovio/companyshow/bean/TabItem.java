/*
 * Holds one tab's title, an icon URL string and the Intent to launch; the constructor sets them
 * and the setters can replace them later.
 */
package com.evvovio.companyshow.bean;

import android.content.Intent;

public class TabItem {

	private String title;
	private String iconUrl;
	private Intent intent;

	/**
	 * The actionUrl argument is stored as iconUrl, so it is what getIconUrl returns.
	 */
	public TabItem(String title, String actionUrl, int resourceId, Intent intent) {
		this.title = title;
		this.iconUrl = actionUrl;
		this.intent = intent;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public Intent getIntent() {
		return intent;
	}

	public String getTitle() {
		return title;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	
}
