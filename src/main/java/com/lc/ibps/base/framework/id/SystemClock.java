/*
 * Returns the current wall-clock time in milliseconds since the epoch.
 */
package com.lc.ibps.base.framework.id;

/**
 * <pre>
 * 描述：当前时间毫秒数
 * </pre>
 */
public class SystemClock {

	public static long now() {
		return System.currentTimeMillis();
	}
}
