/*
 * Joins collection elements into a comma-separated string.
 */
package com.lc.ibps.base.core.util.string;

import java.util.Collection;
import java.util.stream.Collectors;

/**
 * <pre>
 * 描述：集合转字符串
 * </pre>
 */
public class StringCollections {

	/** 以逗号连接集合元素；null 得空串 */
	public static String toString(Collection<?> collection) {
		if (collection == null) {
			return "";
		}
		// Null elements print as "null": [1, null, "a"] gives "1,null,a". An empty collection
		// gives "".
		return collection.stream().map(String::valueOf).collect(Collectors.joining(","));
	}
}
