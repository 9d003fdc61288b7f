/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi), which no registry serves.
 * It draws no map: it only keeps what NavMapActivity hands it, so it can be read back.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	private final Context context;
	private boolean started;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean start() {
		started = true;
		return true;
	}

	public boolean isStarted() {
		return started;
	}
}
