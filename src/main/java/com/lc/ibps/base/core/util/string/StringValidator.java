/*
 * isZeroEmpty is true for null, "" or "0"; " 0" and "00" give false.
 */
package com.lc.ibps.base.core.util.string;

/**
 * <pre>
 * 描述：字符串校验
 * </pre>
 */
public class StringValidator {

	/** 空串或 "0" */
	public static boolean isZeroEmpty(String str) {
		return StringUtil.isEmpty(str) || "0".equals(str);
	}
}
