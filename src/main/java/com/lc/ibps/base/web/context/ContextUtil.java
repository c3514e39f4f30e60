/*
 * Per-thread holders for the current user, system alias and access token. Callers set them, and
 * code on the same thread reads them. cleanAll removes all three so a reused thread does not carry
 * them into its next request.
 */
package com.lc.ibps.base.web.context;

import com.lc.ibps.api.base.model.User;

/**
 * <pre>
 * 描述：本线程的当前用户、系统别名与访问令牌；由调用方（登录服务的替身）设置
 * </pre>
 */
public class ContextUtil {

	private static final ThreadLocal<User> CURRENT_USER = new ThreadLocal<>();
	private static final ThreadLocal<String> CURRENT_SYSTEM_ALIAS = new ThreadLocal<>();
	private static final ThreadLocal<String> CURRENT_ACCESS_TOKEN = new ThreadLocal<>();

	public static User getCurrentUser() {
		return CURRENT_USER.get();
	}

	public static void setCurrentUser(User user) {
		CURRENT_USER.set(user);
	}

	public static String getCurrentUserId() {
		// Null when no user is set, instead of failing.
		User user = CURRENT_USER.get();
		return user == null ? null : user.getUserId();
	}

	public static String getCurrentSystemAlias() {
		return CURRENT_SYSTEM_ALIAS.get();
	}

	public static void setCurrentSystemAlias(String alias) {
		CURRENT_SYSTEM_ALIAS.set(alias);
	}

	public static String getCurrentAccessToken() {
		return CURRENT_ACCESS_TOKEN.get();
	}

	public static void setCurrentAccessToken(String accessToken) {
		CURRENT_ACCESS_TOKEN.set(accessToken);
	}

	public static void cleanAll() {
		CURRENT_USER.remove();
		CURRENT_SYSTEM_ALIAS.remove();
		CURRENT_ACCESS_TOKEN.remove();
	}
}
