/*
 * String helpers over Apache Commons Lang.
 */
package com.lc.ibps.base.core.util.string;

import org.apache.commons.lang3.StringUtils;

/**
 * <pre>
 * 描述：字符串工具
 * </pre>
 */
public class StringUtil {

	/** 拼接各参数的字符串形式，null 按空串处理 */
	public static String build(Object... parts) {
		// Example: build("tenant", "_", null) gives "tenant_".
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			if (part != null) {
				sb.append(part);
			}
		}
		return sb.toString();
	}

	/**
	 * Blank covers null, "" and whitespace-only strings. isEmpty below is true only for null and
	 * "".
	 */
	public static boolean isBlank(String str) {
		return StringUtils.isBlank(str);
	}

	public static boolean isNotBlank(String str) {
		return StringUtils.isNotBlank(str);
	}

	public static boolean isEmpty(String str) {
		return StringUtils.isEmpty(str);
	}

	public static boolean isNotEmpty(String str) {
		return StringUtils.isNotEmpty(str);
	}
}
