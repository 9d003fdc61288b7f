/*
 * Stand-in for Baidu's map SDK: a view that draws no map but keeps its
 * controller (centre, zoom) and the markers it was given.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	private final MapController controller = new MapController();
	private final List<OverlayItem> overlays = new ArrayList<OverlayItem>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<OverlayItem> getOverlays() {
		return overlays;
	}
}
