/*
 * Integration tests for ResourcesRepositoryImpl, which assembles resource and menu lists per user,
 * system, tenant and flag, optionally through a per-user cache. Before each test, resources in two
 * systems, roles with their grants and several favorites are inserted with a per-test suffix, so
 * assertions compare resource names within that fixture. Tests switch tenant, register and caching
 * modes through TenantContext, ContextUtil, system properties and the static RegDBConstants flag.
 * The after-each hook resets all of these and clears the repository's setForUpdate flag.
 */
package com.lc.ibps.org.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import com.lc.ibps.Application;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.db.mybatis.domain.DefaultPage;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.common.bootstrap.ResourceCacheLoadingInitialzation;
import com.lc.ibps.org.auth.domain.Resources;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;
import com.lc.ibps.org.auth.persistence.vo.ResourcesVo;
import com.lc.ibps.org.auth.repository.impl.ResourcesRepositoryImpl;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.register.constants.RegDBConstants;

/**
 * System s1: f(folder) > m1(menu, agent Y) > h(hidden), a(api, agent N); f > m2(menu, tenant type). System s2: x (no type).
 * Role r1 grants f, m1, h, a to u1; role rt (the tenant role) grants m2; u2 has no role. Favorites: u1 m1, m2; su m2; "-1" f.
 */
@SpringBootTest(classes = Application.class)
class ResourcesRepositoryTest {

	@Autowired ResourcesRepositoryImpl repo;
	@Autowired Resources resources;
	@Autowired JdbcTemplate jdbc;
	/**
	 * Start-up loader; in register mode its run fills the ibps.res cache.
	 */
	@Autowired ResourceCacheLoadingInitialzation loader;

	/**
	 * Per-test suffix for every id, alias and URL, so rows from other tests or earlier runs never
	 * match the queries.
	 */
	final String p = UniqueIdUtil.getId();
	final String s1 = "s1" + p, s2 = "s2" + p, u1 = "u1" + p, u2 = "u2" + p, su = "su" + p, r1 = "r1" + p, rt = "rt" + p;
	/**
	 * Fixture rows by short key, letting tests refer to f, m1 and the rest.
	 */
	final Map<String, ResourcesPo> res = new HashMap<>();

	@BeforeEach
	void data() {
		// Each system's alias is "a" plus its id, used where a system is chosen by alias.
		jdbc.update("INSERT INTO auth_subsystem (ID_, NAME_, ALIAS_) VALUES (?, ?, ?), (?, ?, ?)", s1, "S1", "a" + s1, s2, "S2", "a" + s2);
		add("f", s1, "0", 1, "menu", null, null, null, "/f");
		add("m1", s1, "f", 1, "menu", null, "Y", null, "/m1");
		// h is the only resource with displayInMenu N, so it appears only when hidden menus are
		// requested.
		add("h", s1, "m1", 1, "menu", "N", null, null, null);
		add("a", s1, "m1", 2, "api", null, "N", null, "/api");
		add("m2", s1, "f", 2, "menu", null, null, "t" + p, null);
		add("x", s2, "0", 1, null, null, null, null, null);
		jdbc.update("INSERT INTO party_role (ID_, NAME_, ROLE_ALIAS_) VALUES (?, 'r1', ?), (?, 'rt', ?)", r1, r1, rt, rt);
		// Only u1 is linked to a role; rt reaches users only as the configured tenant role.
		jdbc.update("INSERT INTO party_user_role (USER_ID_, ROLE_ID_) VALUES (?, ?)", u1, r1);
		for (String k : Arrays.asList("f", "m1", "h", "a")) {
			grant(r1, k);
		}
		grant(rt, "m2");
		// The favorite created by "-1" is what makes f common, as checked at the end of favorites.
		for (String[] f : new String[][] { { u1, "m1" }, { u1, "m2" }, { su, "m2" }, { "-1", "f" } }) {
			jdbc.update("INSERT INTO auth_res_favorites (ID_, RES_ID_, SYSTEM_ID_, CREATE_BY_, CREATE_TIME_) VALUES (?, ?, ?, ?, now())",
					UniqueIdUtil.getId(), id(f[1]), s1, f[0]);
		}
	}

	@AfterEach
	void clean() {
		TenantContext.clear();
		ContextUtil.cleanAll();
		// The register flag is static, so it would otherwise carry over into later tests in the
		// same JVM.
		RegDBConstants.REGISTER_ENABLED = false;
		// Clears the bypass switched on by setForUpdate.
		repo.removeForUpdate();
		for (String k : Arrays.asList("tenant.enabled", "authorization.tenant.role.alias", "register.systemId", "com.lc.context.role.resources.enabled")) {
			System.clearProperty(k);
		}
	}

	void add(String key, String systemId, String parent, int sn, String type, String display, String agent, String tenantType, String url) {
		ResourcesPo po = new ResourcesPo();
		po.setId(key + p);
		po.setName(key);
		po.setAlias(key + p);
		po.setSystemId(systemId);
		ResourcesPo parentPo = res.get(parent);
		// parent is a fixture key or, if no fixture has that key, an id taken as is, such as the
		// root 0.
		po.setParentId(parentPo == null ? parent : parentPo.getId());
		// path is the parent's path plus this id and a dot, so a subtree shares its root's path as
		// a prefix.
		po.setPath((parentPo == null ? "" : parentPo.getPath()) + po.getId() + ".");
		po.setSn(sn);
		po.setResourceType(type);
		po.setDisplayInMenu(display);
		po.setAgentShow(agent);
		po.setTenantType(tenantType);
		// URLs carry the suffix too, so getByUrl cannot hit other data.
		po.setDefaultUrl(url == null ? null : url + p);
		resources.create(po);
		res.put(key, po);
	}

	void grant(String roleId, String key) {
		jdbc.update("INSERT INTO auth_role_res (ID_, ROLE_ID_, RES_ID_) VALUES (?, ?, ?)", UniqueIdUtil.getId(), roleId, id(key));
	}

	String id(String key) {
		return res.get(key).getId();
	}

	static Set<String> names(Collection<?> rows) {
		// Takes both vo and po rows, since different methods return each, and sorts the names so
		// sets compare regardless of order.
		return rows.stream().map(r -> r instanceof ResourcesVo ? ((ResourcesVo) r).getName() : ((ResourcesPo) r).getName())
				.collect(Collectors.toCollection(TreeSet::new));
	}

	static DefaultQueryFilter favoritesOf(String userId, boolean isSuper) {
		// Filter for queryByFavorites: whose favorites to read, and whether that user counts as
		// super.
		DefaultQueryFilter filter = new DefaultQueryFilter();
		filter.addParamsFilter("favoritesUserId", userId);
		filter.addParamsFilter("isSuper", isSuper);
		return filter;
	}

	static Set<String> set(String... names) {
		return new TreeSet<>(Arrays.asList(names));
	}

	@Test
	void menuOfUser() {
		List<ResourcesVo> menu = repo.findByUserIdSystemId(u1, false, s1, null, null, null);
		// u1 gets r1's grants minus hidden h, in tree order: f, then m1, then m1's child a.
		assertEquals(Arrays.asList("f", "m1", "a"), menu.stream().map(ResourcesVo::getName).collect(Collectors.toList()));
		assertEquals(id("f"), menu.get(1).getParentId());
	}

	@Test
	void superRolesTenantAndFlags() {
		// A super user sees all of s1 except hidden h, including m2, which no role grants to su.
		assertEquals(set("f", "m1", "a", "m2"), names(repo.findByUserIdSystemId(su, true, s1, null, null, null)));
		// TRUE and true both add h, while yes does not; lowercase y and x filter nothing, so that
		// call returns the default set.
		assertEquals(set("f", "m1", "h", "a", "m2"), names(repo.findByUserIdSystemId(su, true, s1, "TRUE", null, null)));
		assertEquals(set("f", "m1", "a", "m2"), names(repo.findByUserIdSystemId(su, true, s1, "yes", "y", "x")));
		// agentShow Y keeps only m1; f and m2 have no flag and drop out.
		assertEquals(set("m1"), names(repo.findByUserIdSystemId(su, true, s1, null, "Y", null)));
		// isMenu Y keeps the menu-type resources and drops the api a; N keeps a alone.
		assertEquals(set("f", "m1", "m2"), names(repo.findByUserIdSystemId(su, true, s1, null, null, "Y")));
		assertEquals(set("a"), names(repo.findByUserIdSystemId(su, true, s1, null, null, "N")));
		assertEquals(set("f", "m1", "a", "m2"), names(repo.getByUserIdSystemId(su, true, s1)));
		assertEquals(set("a"), names(repo.getByUserIdSystemId(su, true, s1, null, "N")));
		// roles
		assertEquals(set("f", "m1", "h", "a"), names(repo.findByUserIdSystemId(u1, false, s1, "true", null, null)));
		assertEquals(set("f", "m1", "a"), names(repo.getByUserIdSystemId(u1, false, s1)));
		// u1's role grants nothing in s2, and u2, who has no role, gets nothing.
		assertTrue(repo.findByUserIdSystemId(u1, false, s2, null, null, null).isEmpty());
		assertTrue(repo.findByUserIdSystemId(u2, false, s1, null, null, null).isEmpty());
		// tenant admin of "-999": the tenant role's resources, whoever the user is
		System.setProperty("authorization.tenant.role.alias", rt);
		TenantContext.setTenantAdmin(true);
		TenantContext.setTenantId("-999");
		// With or without isSuper the result is only m2, so the tenant role takes the place of
		// both the super lookup and the role lookup.
		assertEquals(set("m2"), names(repo.findByUserIdSystemId(u2, true, s1, null, null, null)));
		assertEquals(set("m2"), names(repo.getByUserIdSystemId(u2, false, s1)));
		assertEquals(set("m2"), names(repo.getByUserIdSystemId(u2, true, s1, null, null)));
		TenantContext.clear();
		// system alias from the context only when tenancy is on
		ContextUtil.setCurrentSystemAlias("a" + s2);
		assertEquals(set("f", "m1", "a", "m2"), names(repo.findByUserIdSystemId(su, true, s1, null, null, null)));
		System.setProperty("tenant.enabled", "true");
		// x is s2's only resource, so the alias from the context overrode the s1 argument.
		assertEquals(set("x"), names(repo.findByUserIdSystemId(su, true, s1, null, null, null)));
		assertEquals(set("x"), names(repo.getByUserIdSystemId(su, true, s1, null, null)));
		System.clearProperty("tenant.enabled");
		// the per-user cache: a new grant shows only when the cache is skipped
		System.setProperty("com.lc.context.role.resources.enabled", "true");
		assertEquals(3, repo.findByUserIdSystemId(u1, false, s1, null, null, null).size());
		assertEquals(3, repo.getByUserIdSystemId(u1, false, s1, null, null).size());
		grant(r1, "m2");
		// Still 3 after granting m2, because both methods answer from the cache filled just above.
		assertEquals(3, repo.findByUserIdSystemId(u1, false, s1, null, null, null).size());
		assertEquals(3, repo.getByUserIdSystemId(u1, false, s1, null, null).size());
		// each method keeps its own cached element type
		assertEquals(ResourcesVo.class, repo.findByUserIdSystemId(u1, false, s1, null, null, null).get(0).getClass());
		assertEquals(ResourcesPo.class, repo.getByUserIdSystemId(u1, false, s1, null, null).get(0).getClass());
		repo.setForUpdate();
		// After setForUpdate the lookup skips the cache and the new grant shows: 3 + 1 = 4.
		assertEquals(4, repo.findByUserIdSystemId(u1, false, s1, null, null, null).size());
	}

	@Test
	void registerModeAndStartUpLoading() {
		RegDBConstants.REGISTER_ENABLED = true;
		System.setProperty("register.systemId", s1);
		// With s1 as the register system, the loader caches each resource by primary key and the
		// super user's lists for s1.
		loader.run(null);
		assertNotNull(repo.getCache().get("ibps.res", repo.getPKString(id("f")), false).getValue());
		// All four agent and menu key variants hold the full list including h, so these entries
		// are stored unfiltered.
		for (String key : Arrays.asList(".agent.show.n.is.menu.y", ".agent.show.n.is.menu.n", ".agent.show.y.is.menu.y", ".agent.show.y.is.menu.n")) {
			Object cached = repo.getCache().get("ibps.res", "resources.super." + s1 + ".need.hidden" + key, false).getValue();
			assertEquals(set("f", "m1", "h", "a", "m2"), names((Collection<?>) cached));
		}
		// a user without roles gets the shared register entry
		List<ResourcesVo> menu = repo.findByUserIdSystemId(u2, false, s1, "true", "n", "y");
		// assertSame: the cached list instance itself is returned for a user without roles.
		assertSame(repo.getCache().get("ibps.res", "resources.super." + s1 + ".need.hidden.agent.show.n.is.menu.y", false).getValue(), menu);
		// agentShow Y still filters in register mode.
		assertEquals(set("m1"), names(repo.findByUserIdSystemId(u2, false, s1, null, "Y", null)));
		// with and without hidden menus: each its own entry
		assertEquals(set("f", "m1", "h", "a", "m2"), names(repo.findByUserIdSystemId(u2, false, s1, "true", null, null)));
		assertEquals(set("f", "m1", "a", "m2"), names(repo.findByUserIdSystemId(u2, false, s1, null, null, null)));
	}

	@Test
	void favorites() {
		// Non-super u1 sees only m1 among its favorites, because m2 is not granted to u1.
		assertEquals(set("m1"), names(repo.queryByFavorites(favoritesOf(u1, false))));
		DefaultQueryFilter filter = favoritesOf(u1, true);
		// Page 1 of size 1 holds only m1, while the total of 2 shows that a super user sees both
		// favorites.
		filter.setPage(new DefaultPage(1, 1));
		List<ResourcesPo> page = repo.queryByFavorites(filter);
		assertEquals(set("m1"), names(page));
		assertEquals(2, ((PageList<ResourcesPo>) page).getPageResult().getTotalCount());
		assertTrue(repo.queryByFavorites(favoritesOf(u2, false)).isEmpty());

		List<ResourcesPo> checked = repo.findCheckedByUserId(u1, false);
		// u1's checked tree leaves out api a, and only the favorite m1 is both checked and
		// disabled.
		assertEquals(set("f", "m1", "h"), names(checked));
		checked.forEach(r -> assertEquals(r.getName().equals("m1"), "true".equals(r.getChecked()) && Boolean.TRUE.equals(r.getChkDisabled())));
		checked = repo.findCheckedByUserId(su, true, s1);
		// A super user in s1 also gets m2, checked because it is su's favorite.
		assertEquals(set("f", "m1", "h", "m2"), names(checked));
		checked.forEach(r -> assertEquals(r.getName().equals("m2"), "true".equals(r.getChecked())));
		grant(r1, "x");
		PartyEmployeePo current = new PartyEmployeePo();
		current.setId(u1);
		ContextUtil.setCurrentUser(current);
		// With a current user set and isSuper false, the tree follows u1's roles rather than su's:
		// x lies in s2, and none of su's favorites is among these rows.
		checked = repo.findCheckedByUserId(su, false, s1);
		assertEquals(set("f", "m1", "h"), names(checked));
		checked.forEach(r -> assertNull(r.getChecked()));
		// f is common through the "-1" favorite, while its child m1 is not.
		assertEquals("Y", repo.get(id("f")).getIsCommon());
		assertEquals("N", repo.findByParentId(id("f")).get(0).getIsCommon());
	}

	@Test
	void aliasSnXmlAndLookups() throws Exception {
		ResourcesPo probe = new ResourcesPo();
		probe.setSystemId(s1);
		probe.setAlias(id("m1"));
		probe.setParentId(id("f"));
		probe.setSn(2);
		// Without an id, m1's alias clashes, and sn 2 clashes with m2.
		assertTrue(repo.isAliasExists(probe));
		assertTrue(repo.isSnExists(probe));
		probe.setId(id("m2"));
		// Under m2's id the alias still clashes but sn 2 is m2's own; under m1's id the alias is
		// its own, and in s2 it is free.
		assertTrue(repo.isAliasExists(probe));
		assertFalse(repo.isSnExists(probe));
		probe.setId(id("m1"));
		assertFalse(repo.isAliasExists(probe));
		probe.setSystemId(s2);
		assertFalse(repo.isAliasExists(probe));
		// The highest sn among f's children is 2; h has no children, so the result is 0.
		assertEquals(2, (int) repo.getMaxSn(id("f"), s1));
		assertEquals(0, (int) repo.getMaxSn(id("h"), s1));

		String all = repo.loadXml(s1, "0");
		// The full export nests f directly inside the root resource element.
		assertTrue(all.matches("(?s).*<resource>\\s*<resource [^>]*alias=\"" + id("f") + "\".*"), all);
		for (String k : Arrays.asList("m1", "h", "a", "m2")) {
			assertTrue(all.contains("alias=\"" + id(k) + "\""), k);
		}
		String sub = repo.loadXml(s1, id("m1"));
		// A subtree export starts at m1 and has h directly inside it.
		assertTrue(sub.matches("(?s).*<resource [^>]*alias=\"" + id("m1") + "\"[^>]*>\\s*<resource [^>]*alias=\"" + id("h") + "\".*"), sub);
		// A parent that does not exist exports an empty string.
		assertEquals("", repo.loadXml(s1, "none"));

		assertEquals(id("m1"), repo.getParentResourcesByParentId(s1, id("m1")).getId());
		// An unknown parent id yields a root object with id 0 rather than null.
		assertEquals("0", repo.getParentResourcesByParentId(s1, "none" + p).getId());
		assertEquals(set("f", "m1", "a"), names(repo.findByUserId(u1, false)));
		// The super user sees at least the fixture from both systems; other data may add more.
		assertTrue(names(repo.findByUserId(su, true)).containsAll(set("f", "m1", "h", "a", "m2", "x")));
		assertTrue(repo.findByUserId(u2, false).isEmpty());
		// As with findByUserId, h is left out of both the id set and the URL set.
		assertEquals(set(id("f"), id("m1"), id("a")), repo.findIDSetByUserId(u1, false));
		assertEquals(set("/f" + p, "/m1" + p, "/api" + p), repo.findUrlSetByUserId(u1, false));
		assertEquals(set("h", "a"), names(repo.getByParentIdAndSystemId(id("m1"), s1)));
		assertEquals(set("h", "a"), names(repo.findByParentIdAndSystemId(id("m1"), s1)));
		assertEquals(id("m1"), repo.getByUrl("/m1" + p).getId());
		// An unknown URL yields null.
		assertNull(repo.getByUrl("/none" + p));
		assertEquals(set("x"), names(repo.findNullTypeBySystemId(s2)));
		assertEquals(set("m1", "m2"), names(repo.findByParentId(id("f"))));
		assertEquals(set("m1", "h", "a"), names(repo.findByPath(res.get("m1").getPath())));
		assertEquals(id("a"), repo.getBySystemIdAlias(s1, id("a")).getId());
		assertNull(repo.getBySystemIdAlias(s2, id("a")));
		// findCheckedByTenant lists all of s1, while the tenant lookups return only m2, the
		// resource with a tenant type.
		assertEquals(set("f", "m1", "h", "a", "m2"), names(repo.findCheckedByTenant(s1)));
		assertEquals(set("m2"), names(repo.findTenantCheckedBySystemAlias("a" + s1)));
		assertEquals(set("m2"), names(repo.findByTenantType("t" + p)));
		assertEquals(set("m1", "a"), names(repo.findByAliases(Arrays.asList(id("m1"), id("a")))));
	}
}
