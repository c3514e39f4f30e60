/*
 * Enabled or disabled state shared by teams and their members, each carrying its stored lowercase
 * string.
 */
package com.lc.ibps.api.base.constants.team;

/**
 * <pre>
 * 描述：团队及成员状态
 * </pre>
 */
public enum TeamState {
	ENABLED("enabled"),
	DISABLED("disabled");

	private final String value;

	TeamState(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
