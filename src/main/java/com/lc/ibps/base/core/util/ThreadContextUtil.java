/*
 * Per-thread key-value store. Entries stay with the thread until cleanAll drops the whole map; the
 * next access then starts an empty one.
 */
package com.lc.ibps.base.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 描述：线程上下文变量
 * </pre>
 */
public class ThreadContextUtil {

	private static final ThreadLocal<Map<String, Object>> CONTEXT = ThreadLocal.withInitial(HashMap::new);

	public static void put(String key, Object value) {
		CONTEXT.get().put(key, value);
	}

	public static Object get(String key) {
		return CONTEXT.get().get(key);
	}

	public static void cleanAll() {
		CONTEXT.remove();
	}
}
