/*
 * Integration tests for the expired-news job. Each test inserts published news whose end date lies
 * a day before or after now, calls HandleExpiredNewsExecution.apply directly, then reads the
 * stored status back. The job guards each run with a Redis key: it must remove the key when it
 * finishes and must leave it untouched if another value already holds it. With tenancy on, the job
 * goes through the tenants listed in tenant.stub.passed. That list includes t3, whose database
 * cannot be reached, yet t1 and t2 must still be processed and every context value cleared
 * afterwards.
 */
package com.lc.ibps.common.system.executions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Date;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.io.ClassPathResource;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

import com.lc.ibps.Application;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.common.system.domain.News;
import com.lc.ibps.common.system.persistence.dao.NewsQueryDao;
import com.lc.ibps.common.system.persistence.entity.NewsPo;

/** Tenants t1, t2 have databases app_t1, app_t2 (bin/services.sh); t3's database does not exist. */
@SpringBootTest(classes = Application.class, properties = {
		"news.expire.initial-delay=3600000",
		"tenant.stub.passed=t1,t3,t2",
		"dynamic.datasource.tenant_t1.url=jdbc:postgresql://127.0.0.1:5432/app_t1",
		"dynamic.datasource.tenant_t1.username=app", "dynamic.datasource.tenant_t1.password=app",
		"dynamic.datasource.tenant_t2.url=jdbc:postgresql://127.0.0.1:5432/app_t2",
		"dynamic.datasource.tenant_t2.username=app", "dynamic.datasource.tenant_t2.password=app",
		"dynamic.datasource.tenant_t3.url=jdbc:postgresql://127.0.0.1:5432/app_t3_missing",
		"dynamic.datasource.tenant_t3.username=app", "dynamic.datasource.tenant_t3.password=app" })
class HandleExpiredNewsExecutionTest {

	// Lock key held during a run; tests check that it is gone afterwards, or preset it to act as
	// another holder.
	static final String KEY = "handler:expire:platform.auto.expire.news";
	// One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
	static final long DAY = 24L * 3600 * 1000;

	@Autowired News news;
	@Autowired NewsQueryDao newsQueryDao;
	@Autowired DataSource dataSource;
	@Autowired StringRedisTemplate redis;

	/** 在 alias 的数据源（空为默认）上新增一条新闻，返回其 id */
	String add(String alias, long loseIn) {
		DbContextHolder.setDataSource(alias, "postgresql");
		try {
			NewsPo po = new NewsPo();
			po.setId(UniqueIdUtil.getId());
			po.setTitle("news " + po.getId());
			po.setStatus("publish");
			// loseIn is relative to now: -DAY gives yesterday and DAY gives tomorrow.
			po.setLoseDate(new Date(System.currentTimeMillis() + loseIn));
			news.create(po);
			return po.getId();
		} finally {
			// Cleared in finally so a failed insert cannot leave the routing set for later calls.
			DbContextHolder.clearDataSource();
		}
	}

	String status(String alias, String id) {
		DbContextHolder.setDataSource(alias, "postgresql");
		try {
			// Reads through the query DAO, so the check sees the stored status.
			return newsQueryDao.get(id).getStatus();
		} finally {
			DbContextHolder.clearDataSource();
		}
	}

	@Test
	void runMarksOnlyNewsPastTheirEndDate() {
		String past = add(null, -DAY), future = add(null, DAY);
		new HandleExpiredNewsExecution().apply(null);
		// Only the row past its end date becomes STATUS_EXPIRED; the future row stays publish.
		assertEquals(News.STATUS_EXPIRED, status(null, past));
		assertEquals("publish", status(null, future));
		// The lock is released once the run ends.
		assertFalse(redis.hasKey(KEY));
	}

	@Test
	void keyHeldByAnotherMachineChangesNothing() {
		String past = add(null, -DAY);
		// With a foreign value in the key, the job skips its work: the past row stays publish and
		// the value is kept as it was.
		redis.opsForValue().set(KEY, "other-machine");
		try {
			new HandleExpiredNewsExecution().apply(null);
			assertEquals("publish", status(null, past));
			assertEquals("other-machine", redis.opsForValue().get(KEY));
		} finally {
			// Removed in finally so a failed assertion cannot block the job in later tests.
			redis.delete(KEY);
		}
	}

	@Test
	void tenantLoopRunsEveryTenantThatConnectsAndRestoresTheContext() {
		for (String alias : new String[] { "tenant_t1", "tenant_t2" }) {
			DbContextHolder.setDataSource(alias, "postgresql");
			// Creates the news tables in t1 and t2; t3 has no database at all.
			new ResourceDatabasePopulator(new ClassPathResource("schema.sql")).execute(dataSource);
		}
		DbContextHolder.clearDataSource();
		String def = add(null, -DAY), t1 = add("tenant_t1", -DAY), t2 = add("tenant_t2", -DAY);
		String t2Future = add("tenant_t2", DAY);
		// Tenancy is on only around the run; the inserts and reads name their data source
		// explicitly.
		System.setProperty("tenant.enabled", "true");
		try {
			new HandleExpiredNewsExecution().apply(null);
		} finally {
			System.clearProperty("tenant.enabled");
		}
		// The default database is processed, and so is each reachable tenant, including t2, which
		// comes after the failing t3 in the list.
		assertEquals(News.STATUS_EXPIRED, status(null, def));
		assertEquals(News.STATUS_EXPIRED, status("tenant_t1", t1));
		assertEquals(News.STATUS_EXPIRED, status("tenant_t2", t2));
		assertEquals("publish", status("tenant_t2", t2Future));
		// After the tenant loop, the routing key, the tenant id and the access token are all unset
		// again.
		assertNull(DbContextHolder.getDataSource());
		assertNull(TenantContext.getCurrentTenantId());
		assertNull(ContextUtil.getCurrentAccessToken());
		assertFalse(redis.hasKey(KEY));
	}
}
