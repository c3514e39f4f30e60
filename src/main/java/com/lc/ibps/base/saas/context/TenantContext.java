/*
 * Holds per-thread tenant state: the tenant id, an admin flag and an optional forced tenant map.
 * The forced map overrides the id only in getCurrentTenantId. Values stay on the thread until
 * removed, so a reused thread keeps them unless clear is called.
 */
package com.lc.ibps.base.saas.context;

import java.util.Map;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;

/**
 * <pre>
 * 描述：本线程的租户上下文（租户ID、租户管理员标记、强制指定的租户）
 * </pre>
 */
public class TenantContext {

	private static final ThreadLocal<String> TENANT_ID = new ThreadLocal<>();
	private static final ThreadLocal<Boolean> TENANT_ADMIN = new ThreadLocal<>();
	private static final ThreadLocal<Map<String, Object>> FORCE_TENANT = new ThreadLocal<>();

	/** 与 TenantUtil.isTenantEnabled() 同一配置 */
	public static boolean isTenantEnabled() {
		return TenantUtil.isTenantEnabled();
	}

	public static String getTenantId() {
		return TENANT_ID.get();
	}

	public static void setTenantId(String tenantId) {
		TENANT_ID.set(tenantId);
	}

	/** 强制指定的租户优先，否则为本线程的租户 */
	public static String getCurrentTenantId() {
		Map<String, Object> tenant = FORCE_TENANT.get();
		// The forced map's id entry wins: {id: t2} with thread tenant t1 returns t2. A forced map
		// without an id falls back to the thread's tenant.
		if (tenant != null && tenant.get("id") != null) {
			return tenant.get("id").toString();
		}
		return getTenantId();
	}

	public static boolean isTenantAdmin() {
		// Unset counts as not admin.
		return Boolean.TRUE.equals(TENANT_ADMIN.get());
	}

	public static void setTenantAdmin(boolean tenantAdmin) {
		TENANT_ADMIN.set(tenantAdmin);
	}

	public static void forceTenantObject(Map<String, Object> tenant) {
		FORCE_TENANT.set(tenant);
	}

	public static void clearForceTenantObject() {
		FORCE_TENANT.remove();
	}

	/** 本线程租户（非强制指定的）的数据源别名；无租户时为空，即默认数据源 */
	public static String getTenantDsAlias() {
		String tenantId = getTenantId();
		// Uses only the thread's own tenant id, never the forced one. If tenancy is off or the id
		// is blank, it returns null.
		if (!isTenantEnabled() || StringUtil.isBlank(tenantId)) {
			return null;
		}
		return TenantUtil.TenantSchemaUtil.getRealDsAlias(tenantId, TenantUtil.getProviderId());
	}

	/**
	 * Removes all three values, including the forced tenant.
	 */
	public static void clear() {
		TENANT_ID.remove();
		TENANT_ADMIN.remove();
		FORCE_TENANT.remove();
	}
}
