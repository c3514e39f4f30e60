/*
 * Condition operators, each with the short code used in requests.
 */
package com.lc.ibps.api.base.query;

/**
 * <pre>
 * 描述：查询条件运算符
 * </pre>
 */
public enum QueryOP {
	EQUAL("S"),
	NOT_EQUAL("NE"),
	LIKE("SL"),
	IN("SIN"),
	NOT_IN("SNIN"),
	IS_NULL("ISN"),
	NOTNULL("ISNN");

	private final String val;

	QueryOP(String val) {
		this.val = val;
	}

	public String val() {
		return val;
	}

	/** 按请求中的简写取运算符，如 S、NE、SIN */
	public static QueryOP getByVal(String val) {
		for (QueryOP op : values()) {
			if (op.val.equalsIgnoreCase(val)) {
				return op;
			}
		}
		throw new IllegalArgumentException("unknown query operator: " + val);
	}
}
