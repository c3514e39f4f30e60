/*
 * Registers PageHelper's MyBatis interceptor, which applies the paging started by
 * PageHelper.startPage.
 */
package com.lc.ibps.base.db.ddd.dao;

import java.util.Properties;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import com.github.pagehelper.PageInterceptor;

/**
 * <pre>
 * 描述：MyBatis 分页插件
 * </pre>
 */
@Configuration
public class MyBatisConfiguration {

	@Bean
	public PageInterceptor pageInterceptor() {
		PageInterceptor interceptor = new PageInterceptor();
		Properties properties = new Properties();
		// Paging SQL is always generated in PostgreSQL syntax.
		properties.setProperty("helperDialect", "postgresql");
		interceptor.setProperties(properties);
		return interceptor;
	}
}
