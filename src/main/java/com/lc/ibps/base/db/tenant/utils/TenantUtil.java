/*
 * Reads the multi-tenancy settings and derives a tenant's data source alias.
 */
package com.lc.ibps.base.db.tenant.utils;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;

/**
 * <pre>
 * 描述：多租户配置（tenant.enabled、tenant.provider-id）与租户数据源别名
 * </pre>
 */
public class TenantUtil {

	public static boolean isTenantEnabled() {
		// Off unless tenant.enabled is set and converts to true.
		return AppUtil.getProperty("tenant.enabled", Boolean.class, false);
	}

	public static String getProviderId() {
		// Defaults to "tenant".
		return AppUtil.getProperty("tenant.provider-id", "tenant");
	}

	public static class TenantSchemaUtil {

		/** 别名为 提供者ID_租户ID，配置了该数据源（dynamic.datasource.别名.*）时返回，否则为空 */
		public static String getRealDsAlias(String tenantId, String providerId) {
			// Example: tenant t1 with provider tenant checks dynamic.datasource.tenant_t1.url and
			// returns tenant_t1 only if that URL is configured.
			String alias = StringUtil.build(providerId, "_", tenantId);
			return AppUtil.getProperty(StringUtil.build("dynamic.datasource.", alias, ".url")) == null ? null : alias;
		}
	}
}
