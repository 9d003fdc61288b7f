package com.evvovio.cshlbely;

public final class Manifest {
	public static final class permission {
		/**
		 * Used for access baidu location sdk to get service.
		 */
		public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
	}

}
