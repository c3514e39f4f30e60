/*
 * Mutable QueryFilter that accumulates column conditions as maps and collects named parameters. It
 * pages at page 1 of 20 rows until setPage replaces that; setPage(null) makes the query DAO run
 * unpaged.
 */
package com.lc.ibps.base.db.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import com.lc.ibps.api.base.query.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.db.mybatis.domain.DefaultPage;

/**
 * <pre>
 * 描述：默认查询过滤器，默认第 1 页、每页 20 条
 * </pre>
 */
public class DefaultQueryFilter implements QueryFilter {

	/** 列名写入 SQL，只收字母、数字、下划线与点 */
	private static final Pattern COLUMN = Pattern.compile("[A-Za-z0-9_.]+");

	private Page page = new DefaultPage(1, 20);
	private final Map<String, Object> params = new HashMap<>();
	private final List<Map<String, Object>> filters = new ArrayList<>();

	@Override
	public Page getPage() {
		return page;
	}

	@Override
	public void setPage(Page page) {
		this.page = page;
	}

	@Override
	public void addFilterWithRealValue(String column, Object value, Object realValue, QueryOP op) {
		// "t.name" passes, while "name desc" fails on the space and is rejected before any
		// condition is stored.
		if (!COLUMN.matcher(column).matches()) {
			throw new IllegalArgumentException("illegal column: " + column);
		}
		Map<String, Object> filter = new HashMap<>();
		filter.put("column", column);
		// Stores the enum name, such as IN, not its short request code SIN.
		filter.put("op", op.name());
		filter.put("value", realValue);
		if (realValue instanceof Collection) {
			// Collections are kept as given.
			filter.put("values", realValue);
		} else if (realValue != null) {
			// A scalar is split on commas, so "a,b" gives ["a", "b"]. A null value gets no values
			// entry.
			filter.put("values", Arrays.asList(realValue.toString().split(",")));
		}
		filters.add(filter);
	}

	@Override
	public void addParamsFilter(String key, Object value) {
		params.put(key, value);
	}

	@Override
	public Map<String, Object> getParams() {
		return params;
	}

	@Override
	public List<Map<String, Object>> getFilters() {
		return filters;
	}
}
