/*
 * Team kinds, each with the lowercase string stored for it.
 */
package com.lc.ibps.api.base.constants.team;

/**
 * <pre>
 * 描述：团队属性
 * </pre>
 */
public enum TeamProperty {
	PERSONAL("personal"),
	ENTERPRISE("enterprise");

	private final String value;

	TeamProperty(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Matches case-sensitively against the stored strings, so "Personal" or null gives false.
	 */
	public static boolean containsValue(String value) {
		for (TeamProperty property : values()) {
			if (property.value.equals(value)) {
				return true;
			}
		}
		return false;
	}
}
