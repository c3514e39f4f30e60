/*
 * Integration tests for the numbering rules. Each test creates a rule row through Identity with a
 * fresh alias, asks IdentityRepository for numbers and compares the text against the rule's
 * pattern, step, params and period. Counters are held in Redis under keys that contain the alias,
 * and the row's curValue is written back in the background. Tests that check the row therefore
 * poll it, and tenant tests switch both the tenant id and the routed data source before each call.
 */
package com.lc.ibps.common.system;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.Date;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.io.ClassPathResource;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

import com.lc.ibps.Application;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.common.system.domain.Identity;
import com.lc.ibps.common.system.persistence.entity.IdentityPo;
import com.lc.ibps.common.system.repository.IdentityRepository;
import com.lc.ibps.common.system.strategy.IdentifyStrategyFactory;

import cn.hutool.core.date.DateUtil;

/** Tenants t1, t2 have databases app_t1, app_t2 (bin/services.sh). */
@SpringBootTest(classes = Application.class, properties = {
		"dynamic.datasource.tenant_t1.url=jdbc:postgresql://127.0.0.1:5432/app_t1",
		"dynamic.datasource.tenant_t1.username=app", "dynamic.datasource.tenant_t1.password=app",
		"dynamic.datasource.tenant_t2.url=jdbc:postgresql://127.0.0.1:5432/app_t2",
		"dynamic.datasource.tenant_t2.username=app", "dynamic.datasource.tenant_t2.password=app" })
class IdentityTest {

	// Domain object used to create and rename rule rows; numbers are drawn through the repository.
	@Autowired
	private Identity identity;
	@Autowired
	private IdentityRepository repository;
	@Autowired
	private StringRedisTemplate redis;
	// Routed data source: schema.sql runs against whichever tenant database DbContextHolder
	// currently selects.
	@Autowired
	private DataSource dataSource;

	// Set as a side effect of create, so it names the most recently created rule; dropKeys and the
	// assertions read it.
	private String alias;

	/** genType 0 = day, 3 = always */
	private IdentityPo create(String regulation, int genType, int step, String params, Integer curValue, Date curData) {
		IdentityPo po = new IdentityPo();
		po.setId(UniqueIdUtil.getId());
		po.setName("n");
		// The alias is built from the new unique id, so no Redis key from another test or run can
		// match it.
		po.setAlias(alias = "a" + po.getId());
		po.setRegulation(regulation);
		po.setGenType(genType);
		// Four-digit padding for {NO}: a count of 1 renders as 0001 and 51 as 0051.
		po.setNoLength(4);
		// A new rule, or a day rule entering a new period, counts from 1.
		po.setInitValue(1);
		po.setStep(step);
		po.setParams(params);
		po.setCurValue(curValue);
		po.setCurData(curData);
		identity.create(po);
		return po;
	}

	@AfterEach
	void dropKeys() {
		// Deletes every key whose name contains the current alias, both undated and dated, so the
		// next counter reseeds from its row.
		redis.delete(redis.keys("*" + alias + "*"));
	}

	/** the row's curValue once the async sync has written cur, or after 10 s */
	private Integer synced(String id, int cur) throws InterruptedException {
		Integer value = null;
		// On timeout the last value read is returned, so the caller's assertEquals shows what the
		// row actually held.
		for (int i = 0; i < 40 && !Integer.valueOf(cur).equals(value); i++) {
			Thread.sleep(250);
			value = repository.get(id).getCurValue();
		}
		return value;
	}

	private void tenant(String tenantId) {
		TenantContext.setTenantId(tenantId);
		// The routing key tenant_t1 or tenant_t2 matches the dynamic.datasource properties
		// declared on the class.
		DbContextHolder.setDataSource("tenant_" + tenantId, "postgresql");
	}

	@Test
	void nextNumbersOfADayRule() {
		// Day rule with step 1 and no stored params.
		create("{yyyy}{MM}{dd}{NO}", 0, 1, null, null, null);
		String today = DateUtil.format(new Date(), "yyyyMMdd");
		assertEquals(today + "0001", repository.nextNo(alias));
		// getByAlias also advances the counter: for a day D the pair is D0001 and then D0002.
		assertEquals(today + "0002", repository.getByAlias(alias));
	}

	@Test
	void testNumbersAndRecover() {
		IdentityPo po = create("T{NO}", 3, 1, null, null, null);
		assertEquals("T0001", repository.nextNo(alias));
		// The test* previews leave the real counter alone, which is why nextNo still returns T0002
		// afterwards.
		String test = repository.testNextNo(alias);
		assertEquals(test, repository.testGetByAlias(alias));
		// Five consecutive previews joined by <br/>; if the first is n, the fifth must be n + 4
		// with the same padding.
		String always = repository.testAlways(po);
		String[] five = always.split("<br/>");
		assertEquals(5, five.length);
		int first = Integer.parseInt(five[0].substring(1));
		assertEquals("T" + String.format("%04d", first + 4), five[4]);
		// A second call returns the identical string, so previewing advances nothing.
		assertEquals(always, repository.testAlways(po));
		assertEquals("T0002", repository.nextNo(alias));
		// recoverByAlias hands back the last number issued, so the next call repeats T0002 instead
		// of moving on to T0003.
		IdentifyStrategyFactory.get().recoverByAlias(alias);
		assertEquals("T0002", repository.nextNo(alias));
	}

	@Test
	void paramsAndStep() {
		// Step 2, with the default params {dept: HR} stored as JSON on the row.
		create("{dept}-{NO}", 3, 2, "{\"dept\":\"HR\"}", null, null);
		// a new rule starts at its init value (1), then init + step
		assertEquals("IT-0001", repository.nextNoByParams(alias, Collections.singletonMap("dept", "IT")));
		// Without params the stored HR fills {dept}, and the counter is shared across values: 1 +
		// 2 = 3.
		assertEquals("HR-0003", repository.nextNo(alias));
		// A null map also falls back to the stored params: 3 + 2 = 5.
		assertEquals("HR-0005", repository.nextNoByParams(alias, null));
	}

	@Test
	void periodKeyAndExpiry() {
		Date now = new Date();
		// The row records 50 as reached in the current period, because curData is the end of
		// today, so the counter resumes from it.
		create("{NO}", 0, 1, null, 50, DateUtil.endOfDay(now).toJdkDate());
		assertEquals("0051", repository.nextNo(alias));
		// Day rules put the period date between the prefix and the alias; the stored value is the
		// unpadded count.
		String key = "swift:" + DateUtil.format(now, "yyyyMMdd") + ":" + alias;
		assertEquals("51", redis.opsForValue().get(key));
		long ttl = redis.getExpire(key);
		// The key expires at the end of today: its TTL is positive and at most the seconds left
		// until then, plus 1 to allow for rounding.
		assertTrue(ttl > 0 && ttl <= (DateUtil.endOfDay(now).getTime() - now.getTime()) / 1000 + 1, "ttl " + ttl);
		// Clears the first rule's keys before create moves alias on, because @AfterEach only sees
		// the last rule.
		dropKeys();
		// a row from a past period: the counter restarts at the initial value
		create("{NO}", 0, 1, null, 50, DateUtil.endOfDay(DateUtil.yesterday()).toJdkDate());
		assertEquals("0001", repository.nextNo(alias));
		dropKeys();
		// An always rule resumes from 7 to 0008 under an undated key; an expiry of -1 means that
		// key never expires.
		create("{NO}", 3, 1, null, 7, null);
		assertEquals("0008", repository.nextNo(alias));
		assertEquals(-1L, redis.getExpire("swift:" + alias));
	}

	@Test
	void rowSyncAndReseedFromRow() throws InterruptedException {
		IdentityPo po = create("{NO}", 3, 1, null, null, null);
		repository.nextNo(alias);
		assertEquals("0002", repository.nextNo(alias));
		// Waits for the background write of 2 into the row.
		assertEquals(2, synced(po.getId(), 2));
		// Without the Redis counter, the next call reseeds from the row's curValue: 2 + 1 gives
		// 0003.
		redis.delete("swift:" + alias);
		assertEquals("0003", repository.nextNo(alias));
	}

	@Test
	void tenantsWithTheSameAliasEachSyncTheirRow() throws InterruptedException {
		String[] tenants = { "t1", "t2" };
		IdentityPo[] rows = new IdentityPo[2];
		// Tenancy is switched on for this test only; the finally block clears it along with the
		// tenant and data source context.
		System.setProperty("tenant.enabled", "true");
		try {
			for (int i = 0; i < 2; i++) {
				tenant(tenants[i]);
				// Creates the tables in the tenant database just selected.
				new ResourceDatabasePopulator(new ClassPathResource("schema.sql")).execute(dataSource);
				// null on t1's pass, because a new test instance starts with no alias; t1's alias
				// on t2's pass.
				String shared = alias;
				rows[i] = create("{NO}", 3, 1, null, null, null);
				if (shared != null) {
					// Renames t2's row to t1's alias, so both databases hold a rule with the same
					// alias.
					rows[i].setAlias(alias = shared);
					identity.update(rows[i]);
				}
				repository.nextNo(alias);
				// t2 also reaches 0002 rather than continuing from t1, so the counters are kept
				// apart per tenant.
				assertEquals("0002", repository.nextNo(alias));
			}
			for (int i = 0; i < 2; i++) {
				tenant(tenants[i]);
				// Each tenant's own row must show 2, which proves the background write used the
				// tenant that drew the numbers.
				assertEquals(2, synced(rows[i].getId(), 2), tenants[i]);
			}
		} finally {
			System.clearProperty("tenant.enabled");
			TenantContext.clear();
			DbContextHolder.clearDataSource();
		}
	}

	@Test
	void aliasChecks() {
		IdentityPo po = create("{NO}", 3, 1, null, null, null);
		// An unknown alias yields null rather than an exception.
		assertNull(repository.getByAlias("missing" + alias));
		assertEquals(1, repository.isAliasExist(alias));
		assertEquals(po.getId(), repository.getPoByAlias(alias).getId());
		// A taken alias throws, carrying the identifier-exists code.
		BaseException e = assertThrows(BaseException.class, () -> repository.isExistByAlias(alias));
		assertEquals(StateEnum.ERROR_IDENTITIFIER_EXIST.getCode(), e.getCode());
		// The same alias passes with the row's own id but throws for any other id.
		repository.isExistByIdAndAlias(alias, po.getId());
		assertThrows(BaseException.class, () -> repository.isExistByIdAndAlias(alias, "other"));
	}
}
