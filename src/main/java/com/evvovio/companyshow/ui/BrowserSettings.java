/*
 * Holds one app-wide text size and pushes it to every WebSettings registered through the
 * singleton. To change the size, assign textSize and then call update(). Settings registered later
 * are not updated until the next update() call.
 */
package com.evvovio.companyshow.ui;

import android.webkit.WebSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页浏览的共享设置：字号改变后 update() 应用到所有登记的 WebSettings
 */
public class BrowserSettings {

	public static WebSettings.TextSize textSize = WebSettings.TextSize.NORMAL;

	private static final BrowserSettings instance = new BrowserSettings();
	private final List<WebSettings> observers = new ArrayList<WebSettings>();

	public static BrowserSettings getInstance() {
		return instance;
	}

	public void addObserver(WebSettings settings) {
		observers.add(settings);
	}

	public void update() {
		for (WebSettings settings : observers) {
			settings.setTextSize(textSize);
		}
	}
}
