/*
 * Timestamp check for a double back press. If doExitInOneSecond runs at time t, isExit is true at
 * t+800 ms and false at t+1200 ms. Before the first call, exitTime is 0, so isExit returns false.
 */
package com.evvovio.companyshow.util;

/**
 * “再按一次退出”：doExitInOneSecond() 之后一秒内 isExit() 为 true
 */
public class Exit {

	private static final long EXIT_SPAN = 1000;
	private long exitTime = 0;

	public boolean isExit() {
		return exitTime > 0 && System.currentTimeMillis() - exitTime <= EXIT_SPAN;
	}

	public void doExitInOneSecond() {
		exitTime = System.currentTimeMillis();
	}
}
