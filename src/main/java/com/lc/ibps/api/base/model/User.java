/*
 * Read-only view of a user: id, account, full name and super-user flag.
 */
package com.lc.ibps.api.base.model;

/**
 * <pre>
 * 描述：当前用户
 * </pre>
 */
public interface User {

	String getUserId();

	String getAccount();

	String getFullname();

	boolean isSuper();
}
