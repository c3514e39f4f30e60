/*
 * Fluent builder for statement parameter maps. Each call to a puts one entry and returns the
 * builder, and p returns the backing map itself.
 */
package com.lc.ibps.base.framework.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 描述：语句参数 Map 构建者
 * </pre>
 */
public class MapBuilder {

	private final Map<String, Object> map = new HashMap<>();

	public MapBuilder a(String key, Object value) {
		map.put(key, value);
		return this;
	}

	public Map<String, Object> p() {
		return map;
	}
}
