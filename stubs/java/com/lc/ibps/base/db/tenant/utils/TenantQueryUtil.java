// Stand-in for the client of the tenant service (another server, not available here): the passed tenants
// come from the setting tenant.stub.passed (comma-separated tenant ids); each tenant is {id, code}, code = id.
package com.lc.ibps.base.db.tenant.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;

public class TenantQueryUtil {

	@SuppressWarnings("rawtypes")
	public static List<Map> findAllPassed(String appName) {
		List<Map> tenants = new ArrayList<>();
		for (String id : AppUtil.getProperty("tenant.stub.passed", "").split(",")) {
			if (StringUtil.isNotBlank(id)) {
				tenants.add(get(id.trim()));
			}
		}
		return tenants;
	}

	public static Map<String, Object> get(String id) {
		Map<String, Object> tenant = new HashMap<>();
		tenant.put("id", id);
		tenant.put("code", id);
		return tenant;
	}
}
