/*
 * Converts an APIRequest into a DefaultQueryFilter. Keys of the form Q^column^operator become
 * field conditions, other non-null keys become statement parameters, and nested parameters are
 * walked recursively into the same filter.
 */
package com.lc.ibps.cloud.utils;

import java.util.List;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;

/**
 * <pre>
 * 描述：由请求参数构建查询过滤器：Q^列名^运算符 为字段条件，其余为语句参数
 * </pre>
 */
public class QueryFilterUtil {

	public static QueryFilter getQueryFilter(APIRequest request) {
		DefaultQueryFilter queryFilter = new DefaultQueryFilter();
		addParameters(queryFilter, request.getParameters());
		return queryFilter;
	}

	private static void addParameters(DefaultQueryFilter queryFilter, List<APIRequestParameter> parameters) {
		for (APIRequestParameter p : parameters) {
			String key = p.getKey();
			if (key != null && key.startsWith("Q^")) {
				String[] parts = key.split("\\^");
				// For example, Q^NAME_^op with value x adds a condition on NAME_, with the
				// operator looked up from op. The value is passed both as the value and as the
				// real value.
				queryFilter.addFilterWithRealValue(parts[1], p.getValue(), p.getValue(), QueryOP.getByVal(parts[2]));
			} else if (key != null) {
				// Parameters with a null key are skipped here, but their nested parameters below
				// are still read.
				queryFilter.addParamsFilter(key, p.getValue());
			}
			// Nested lists are added depth-first to the same filter, so they land alongside the
			// outer conditions.
			if (p.getParameters() != null) {
				addParameters(queryFilter, p.getParameters());
			}
		}
	}
}
