/*
 * Per-thread map of request-scoped variables. It is created empty on first access, and remove
 * drops it so the thread's next use starts empty.
 */
package com.lc.ibps.cloud.request;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 描述：本线程请求期间的变量
 * </pre>
 */
public class RequestLocal {

	private static final ThreadLocal<Map<String, Object>> LOCAL = ThreadLocal.withInitial(HashMap::new);

	public static Map<String, Object> get() {
		return LOCAL.get();
	}

	public static void remove() {
		LOCAL.remove();
	}
}
