/*
 * User account states, each mapped to the lowercase string stored for it.
 */
package com.lc.ibps.api.org.constant;

/**
 * <pre>
 * 描述：用户状态
 * </pre>
 */
public enum UserStatus {
	ACTIVED("actived"),
	INACTIVE("inactive"),
	LOCKED("locked"),
	DELETED("deleted");

	private final String value;

	UserStatus(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
