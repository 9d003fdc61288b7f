/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi), which no registry serves.
 * It draws no map: MapView only keeps what NavMapActivity hands it, so it can be read back.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	public BMapManager(Context context) {
	}

	/** Starts the map engine; the stand-in has none to start. */
	public boolean start() {
		return true;
	}
}
