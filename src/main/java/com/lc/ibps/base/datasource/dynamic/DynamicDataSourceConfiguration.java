/*
 * Builds the primary data source bean. It is a routing source whose default comes from
 * spring.datasource and whose named targets are created eagerly from configuration.
 */
package com.lc.ibps.base.datasource.dynamic;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.core.env.Environment;

/**
 * <pre>
 * 描述：数据源：默认为 spring.datasource，另有 dynamic.datasource.别名.(url|username|password) 配置的命名数据源
 * </pre>
 */
@Configuration
public class DynamicDataSourceConfiguration {

	@Bean
	@Primary
	public DynamicDataSource dataSource(DataSourceProperties properties, Environment environment) {
		Map<Object, Object> targets = new HashMap<>();
		// Binds every alias under dynamic.datasource to its own DataSourceProperties; for example,
		// dynamic.datasource.tenant_t1.url yields key tenant_t1. ifBound skips this step when no
		// such properties exist.
		Binder.get(environment).bind("dynamic.datasource", Bindable.mapOf(String.class, DataSourceProperties.class))
				.ifBound(named -> named.forEach((alias, p) -> targets.put(alias, p.initializeDataSourceBuilder().build())));
		DataSource defaultDataSource = properties.initializeDataSourceBuilder().build();
		DynamicDataSource dataSource = new DynamicDataSource();
		dataSource.setDefaultTargetDataSource(defaultDataSource);
		// These alias keys are what DbContextHolder.setDataSource must receive to route to the
		// named sources.
		dataSource.setTargetDataSources(targets);
		return dataSource;
	}
}
