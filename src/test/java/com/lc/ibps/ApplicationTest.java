package com.lc.ibps;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;
import com.lc.ibps.org.auth.repository.impl.ResourcesRepositoryImpl;

import net.oschina.j2cache.CacheChannel;

/**
 * Starts the service as main does, twice: a resource stored during the first run is in the cache right after
 * the second start, put there by the start-up loading.
 */
class ApplicationTest {

	@Test
	void startUpLoadsStoredResourcesIntoCache() {
		String id = UniqueIdUtil.getId();
		try (ConfigurableApplicationContext first = SpringApplication.run(Application.class)) {
			first.getBean(JdbcTemplate.class).update(
					"INSERT INTO auth_resources (ID_, SYSTEM_ID_, PARENT_ID_, NAME_, ALIAS_) VALUES (?, ?, '0', 'start', ?)",
					id, "sys" + id, "res" + id);
		}
		try (ConfigurableApplicationContext second = SpringApplication.run(Application.class)) {
			ResourcesRepositoryImpl repository = second.getBean(ResourcesRepositoryImpl.class);
			Object cached = second.getBean(CacheChannel.class)
					.get(repository.getCacheName(), repository.getPKString(id), false).getValue();
			assertEquals("res" + id, ((ResourcesPo) cached).getAlias());
		}
	}
}
