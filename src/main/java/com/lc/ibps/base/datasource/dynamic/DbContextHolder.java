/*
 * Thread-local choice of data source alias and its database type. DynamicDataSource reads the
 * alias for routing, and DbUtil reads the type.
 */
package com.lc.ibps.base.datasource.dynamic;

import com.lc.ibps.base.core.util.string.StringUtil;

/**
 * <pre>
 * 描述：本线程所用数据源的别名与类型；为空时用默认数据源
 * </pre>
 */
public class DbContextHolder {

	private static final ThreadLocal<String> DATA_SOURCE = new ThreadLocal<>();
	private static final ThreadLocal<String> DB_TYPE = new ThreadLocal<>();

	/** 别名为空时恢复默认数据源 */
	public static void setDataSource(String alias, String dbType) {
		// Clearing here makes a blank alias route to the default instead of being looked up as a
		// key.
		if (StringUtil.isBlank(alias)) {
			clearDataSource();
			return;
		}
		DATA_SOURCE.set(alias);
		DB_TYPE.set(dbType);
	}

	public static String getDataSource() {
		return DATA_SOURCE.get();
	}

	public static String getDbType() {
		return DB_TYPE.get();
	}

	public static void clearDataSource() {
		// Values stay on the thread until removed, so pooled threads carry them into later work.
		DATA_SOURCE.remove();
		DB_TYPE.remove();
	}
}
