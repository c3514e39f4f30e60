/*
 * Built-in categories, each a fixed key with a display label. The data dictionary uses key
 * DIC_TYPE.
 */
package com.lc.ibps.api.common.cat.constants;

/**
 * <pre>
 * 描述：内置分类
 * </pre>
 */
public enum CategoryConstants {
	CAT_DIC("DIC_TYPE", "数据字典");

	private final String key;
	private final String label;

	CategoryConstants(String key, String label) {
		this.key = key;
		this.label = label;
	}

	public String key() {
		return key;
	}

	public String label() {
		return label;
	}
}
