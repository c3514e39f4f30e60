/*
 * Reports the database type in use for the current thread.
 */
package com.lc.ibps.base.datasource.util;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;

/**
 * <pre>
 * 描述：数据库工具
 * </pre>
 */
public class DbUtil {

	/** 当前数据源的数据库类型，如 postgresql；未切换时取自默认数据源的 URL */
	public static String getCurDBtype() {
		// A type stored by DbContextHolder.setDataSource takes precedence over the default URL.
		String dbType = DbContextHolder.getDbType();
		if (dbType != null) {
			return dbType;
		}
		// jdbc:postgresql://... -> postgresql
		return AppUtil.getProperty("spring.datasource.url").split(":")[1];
	}
}
