/*
 * Routing data source whose lookup key is the current thread's alias.
 */
package com.lc.ibps.base.datasource.dynamic;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * <pre>
 * 描述：按 DbContextHolder 的别名选择数据源；无别名时用默认数据源，未知别名报错
 * </pre>
 */
public class DynamicDataSource extends AbstractRoutingDataSource {

	public DynamicDataSource() {
		// Without lenient fallback, a set alias that is absent from the targets raises an error
		// instead of silently using the default.
		setLenientFallback(false);
	}

	@Override
	protected Object determineCurrentLookupKey() {
		return DbContextHolder.getDataSource();
	}
}
