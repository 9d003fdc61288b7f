/* Stand-in for Baidu's map SDK: keeps the map's centre and zoom level. */
package com.baidu.mapapi.map;

public class MapController {

	private GeoPoint center;
	private int zoom;

	public void setCenter(GeoPoint center) {
		this.center = center;
	}

	public GeoPoint getCenter() {
		return center;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	public int getZoom() {
		return zoom;
	}
}
