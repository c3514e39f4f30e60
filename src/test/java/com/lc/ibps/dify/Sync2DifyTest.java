/*
 * Integration tests for the account sync. Each test publishes a Sync2DifyEvent and then queries
 * the accounts and tenant_account_joins tables of a second PostgreSQL database directly. A model
 * carrying an employee saves that one account, and a model with emails only deletes those
 * accounts, or bans them under ACTION_LOGIC_DELETE. A model with nothing set syncs employees in
 * bulk. Each test records the existing account emails and SYS_VARS ids first and deletes
 * everything else afterwards, and settings are overridden by a property source placed first in the
 * environment.
 */
package com.lc.ibps.dify;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

import com.lc.ibps.Application;
import com.lc.ibps.api.org.constant.UserStatus;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.common.system.domain.Vars;
import com.lc.ibps.common.system.persistence.entity.VarsPo;
import com.lc.ibps.common.system.repository.VarsRepository;
import com.lc.ibps.dify.event.Sync2DifyEvent;
import com.lc.ibps.dify.event.Sync2DifyModel;
import com.lc.ibps.org.party.domain.PartyEmployee;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

@SpringBootTest(classes = Application.class, properties = "com.lc.dify.sync.enabled=true")
class Sync2DifyTest {

	@Autowired ApplicationEventPublisher publisher;
	@Autowired PartyEmployee partyEmployee;
	@Autowired Vars vars;
	@Autowired VarsRepository varsRepository;
	@Autowired ConfigurableEnvironment env;
	@Autowired JdbcTemplate app;
	/**
	 * Separate connection to the accounts database, used only to set up and check rows.
	 */
	final JdbcTemplate dify = new JdbcTemplate(new DriverManagerDataSource("jdbc:postgresql://127.0.0.1:5432/dify", "app", "app"));
	/**
	 * Rows present before the test; the cleanup keeps these and deletes everything else.
	 */
	final List<String> ids = new ArrayList<>(), emails = new ArrayList<>();
	/**
	 * Per-test id mixed into accounts, emails and the property source name, so this test's rows
	 * can be told apart.
	 */
	final String run = UniqueIdUtil.getId();

	@BeforeEach
	void snapshot() {
		// what the stand-in and the vars table hold before the test; the cleanup removes the rest
		emails.addAll(dify.queryForList("select email from accounts", String.class));
		ids.addAll(app.queryForList("select ID_ from SYS_VARS", String.class));
	}

	@AfterEach
	void cleanUp() {
		// The array is cast to Object so JdbcTemplate binds it as a single array parameter for
		// any(?) instead of spreading it as varargs.
		dify.update("delete from accounts where not (email = any(?))", (Object)emails.toArray(new String[0]));
		// Then removes joins left pointing at deleted accounts.
		dify.update("delete from tenant_account_joins j where not exists (select 1 from accounts a where a.id = j.account_id)");
		app.update("delete from SYS_VARS where not (ID_ = any(?))", (Object)ids.toArray(new String[0]));
		// Employees are matched by this run's email suffix rather than by a snapshot.
		app.update("delete from PARTY_EMPLOYEE where EMAIL_ like ?", "%-" + run + "@test.local");
	}

	@Test
	void saveThroughEvent() {
		PartyEmployeePo e = employee("a", UserStatus.ACTIVED);
		publish(null, null, e);
		// The account is created active with the employee's name, and its password column equals
		// the hex SHA-256 of the literal, computed in SQL.
		assertEquals(Map.of("name", e.getName(), "status", "active", "ok", true), account(e.getEmail(),
				"name, status, password = encode(sha256('Dify@12345'::bytea), 'hex') ok"));
		// The same password is stored as a private variable under a prefix plus the account name,
		// owned by the employee, and it is that employee's only variable.
		VarsPo var = varsRepository.getByAlias("dify4" + e.getAccount(), "private", e.getId());
		assertEquals("Dify@12345", JacksonUtil.toMap(var.getValue()).get("password"));
		assertEquals(1, varsRepository.querySelf(new DefaultQueryFilter(), e.getId()).size());
	}

	@Test
	void syncAllOverPages() {
		List<PartyEmployeePo> all = new ArrayList<>();
		// 25 active employees plus one inactive employee, who must not get an account.
		for (int i = 0; i < 25; i++) {
			all.add(employee("s" + i, UserStatus.ACTIVED));
		}
		employee("off", UserStatus.INACTIVE);
		// Two accounts exist beforehand, one of them banned. Both end up active, but both keep
		// their preset names, so only 23 of the 25 names match.
		insertAccount(all.get(0).getEmail(), "active");
		insertAccount(all.get(1).getEmail(), "banned");
		publish(null, null, null);
		for (PartyEmployeePo e : all) {
			assertEquals("active", account(e.getEmail(), "status").get("status"), e.getEmail());
		}
		assertEquals(23, all.stream().filter(e -> e.getName().equals(account(e.getEmail(), "name").get("name"))).count());
		assertEquals(0, count("off-" + run + "@test.local"));
	}

	@Test
	void saveExistingAndInactive() {
		PartyEmployeePo inactive = employee("i", UserStatus.INACTIVE), existing = employee("x", UserStatus.ACTIVED);
		insertAccount(existing.getEmail(), "active");
		publish(null, null, inactive);
		// A new inactive employee gets an account that is created banned.
		assertEquals("banned", account(inactive.getEmail(), "status").get("status"));
		existing.setStatus(UserStatus.LOCKED.getValue());
		publish(null, null, existing);
		// Locking an existing employee bans the account, and reactivating lifts the ban again, so
		// status follows the employee both ways.
		assertEquals("banned", account(existing.getEmail(), "status").get("status"));
		existing.setStatus(UserStatus.ACTIVED.getValue());
		publish(null, null, existing);
		assertEquals("active", account(existing.getEmail(), "status").get("status"));
	}

	@Test
	void deleteAndLogicDelete() {
		List<String> banned = List.of(mail("l1"), mail("l2")), gone = List.of(mail("d1"), mail("d2"));
		banned.forEach(m -> insertAccount(m, "active"));
		gone.forEach(m -> insertAccount(m, "active"));
		// A logical delete bans the accounts but keeps them and their tenant joins, as the last
		// check shows.
		publish(banned, Sync2DifyModel.ACTION_LOGIC_DELETE, null);
		banned.forEach(m -> assertEquals("banned", account(m, "status").get("status")));
		// Without an action the accounts are removed, and their joins go with them, leaving none
		// orphaned.
		publish(gone, null, null);
		gone.forEach(m -> assertEquals(0, count(m)));
		assertEquals(0, dify.queryForObject("select count(*) from tenant_account_joins j where not exists"
				+ " (select 1 from accounts a where a.id = j.account_id)", Integer.class));
		assertEquals(2, dify.queryForObject("select count(*) from tenant_account_joins j join accounts a on a.id = j.account_id"
				+ " where a.email in (?, ?)", Integer.class, banned.toArray()));
	}

	@Test
	void disabledAndRefusedLogin() {
		String kept = mail("k");
		insertAccount(kept, "active");
		PartyEmployeePo e = employee("n", UserStatus.ACTIVED);
		// With sync disabled, all three kinds of event change nothing.
		withSetting("com.lc.dify.sync.enabled", "false", () -> {
			publish(List.of(kept), null, null);
			publish(null, null, e);
			publish(null, null, null);
		});
		assertEquals(1, count(kept));
		assertEquals(0, count(e.getEmail()));

		// Copies the real settings under a new alias with a wrong password and points the sync at
		// that alias; a single save and a bulk sync both throw and create nothing.
		Map<String, Object> settings = JacksonUtil.toMap(varsRepository.getByAlias("dify").getValue());
		settings.put("password", "wrong");
		VarsPo wrong = new VarsPo();
		wrong.setAlias("dify-" + run);
		wrong.setValue(JacksonUtil.toJsonString(settings));
		vars.save(wrong);
		withSetting("com.lc.dify.sync.alias", wrong.getAlias(), () -> {
			assertThrows(BaseException.class, () -> publish(null, null, e));
			assertThrows(BaseException.class, () -> publish(null, null, null));
		});
		assertEquals(0, count(e.getEmail()));
	}

	/**
	 * Fields left null choose the kind of sync described above.
	 */
	void publish(List<String> emails, String action, PartyEmployeePo employee) {
		Sync2DifyModel model = new Sync2DifyModel();
		model.setEmails(emails);
		model.setAction(action);
		model.setEmployeePo(employee);
		publisher.publishEvent(new Sync2DifyEvent(model));
	}

	void withSetting(String key, String value, Runnable body) {
		// addFirst gives this source priority over all others; removing it by name in finally ends
		// the override even when the body fails.
		env.getPropertySources().addFirst(new MapPropertySource("test-" + run, Map.of(key, value)));
		try {
			body.run();
		} finally {
			env.getPropertySources().remove("test-" + run);
		}
	}

	String mail(String name) {
		return name + "-" + run + "@test.local";
	}

	PartyEmployeePo employee(String name, UserStatus status) {
		// Saved through the domain object; the account and email carry the run id so the cleanup
		// can find them.
		PartyEmployeePo e = new PartyEmployeePo();
		e.setAccount(name + run);
		e.setName("Employee " + name);
		e.setEmail(mail(name));
		e.setStatus(status.getValue());
		partyEmployee.save(e);
		return e;
	}

	void insertAccount(String email, String status) {
		// A pre-existing account with a marker name, joined to a random tenant id.
		dify.update("insert into accounts(name, email, status) values (?, ?, ?)", "pre " + email, email, status);
		dify.update("insert into tenant_account_joins(tenant_id, account_id) select gen_random_uuid(), id from accounts where email = ?", email);
	}

	Map<String, Object> account(String email, String columns) {
		// columns is pasted into the SQL, so callers pass fixed lists; queryForMap throws unless
		// exactly one row matches.
		return dify.queryForMap("select " + columns + " from accounts where email = ?", email);
	}

	int count(String email) {
		return dify.queryForObject("select count(*) from accounts where email = ?", Integer.class, email);
	}
}
