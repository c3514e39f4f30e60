/*
 * Integration test of the team features against the full application context and its database,
 * driven through the domain services, with the repositories used to check the stored rows. Each
 * test builds its own team through create(), which makes a the owner and b a member, and acts as a
 * chosen user through ContextUtil. Each test then checks what is stored, or which BaseException
 * code a refused call throws. Team names and user ids carry fresh unique ids so runs do not clash
 * with rows left by earlier runs.
 */
package com.lc.ibps.org.party;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import com.lc.ibps.Application;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.org.party.domain.DefaultPartyRole;
import com.lc.ibps.org.party.domain.PartyTeam;
import com.lc.ibps.org.party.domain.PartyTeamMember;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyTeamMemberPo;
import com.lc.ibps.org.party.persistence.entity.PartyTeamPo;
import com.lc.ibps.org.party.repository.DefaultPartyRoleRepository;
import com.lc.ibps.org.party.repository.PartyTeamMemberRepository;
import com.lc.ibps.org.party.repository.PartyTeamRepository;
import com.lc.ibps.org.party.repository.PartyTeamRoleRepository;

@SpringBootTest(classes = Application.class)
class PartyTeamTest {

	/** 测试用的当前用户 */
	record TestUser(String getUserId, String getAccount) implements User {
		public String getFullname() {
			return getAccount;
		}

		public boolean isSuper() {
			return false;
		}
	}

	@Autowired PartyTeam partyTeam;
	@Autowired PartyTeamMember partyTeamMember;
	@Autowired PartyTeamRepository teamRepository;
	@Autowired PartyTeamMemberRepository memberRepository;
	@Autowired PartyTeamRoleRepository roleRepository;
	@Autowired DefaultPartyRole defaultPartyRole;
	@Autowired DefaultPartyRoleRepository defaultPartyRoleRepository;
	@Autowired JdbcTemplate jdbcTemplate;

	/**
	 * JUnit Jupiter creates a new instance for each test method by default, so every test gets
	 * three users with ids unseen before.
	 */
	final TestUser a = user(), b = user(), c = user();

	static TestUser user() {
		String id = UniqueIdUtil.getId();
		return new TestUser(id, "acc" + id);
	}

	/**
	 * Clears the current user after each test so the user set by one test does not carry over to
	 * the next.
	 */
	@AfterEach
	void clear() {
		ContextUtil.cleanAll();
	}

	/** a 建团队 T1（a 为管理员），b 加入 */
	PartyTeamPo create(String name) {
		ContextUtil.setCurrentUser(a);
		PartyTeamPo team = new PartyTeamPo();
		team.setName(name);
		team.setOwnerId(a.getUserId());
		partyTeam.createTeam(team, null);
		join(b, team);
		return team;
	}

	void join(TestUser u, PartyTeamPo team) {
		partyTeamMember.join(new PartyTeamMemberPo(u.getUserId(), u.getAccount(), team, roleRepository.getByCode("member")), team);
	}

	/**
	 * Reads the member row and then its role. If the user is not a member, the row is null and
	 * this throws NullPointerException instead of returning.
	 */
	String roleOf(PartyTeamPo team, TestUser u) {
		return roleRepository.get(memberRepository.getTeamMemberByTeamIdUserId(team.getId(), u.getUserId()).getRoleId()).getCode();
	}

	/**
	 * Fails the test if the call returns normally or throws anything other than BaseException;
	 * otherwise yields the exception's code for comparison.
	 */
	static int code(Executable call) {
		return assertThrows(BaseException.class, call).getCode();
	}

	@Test
	void lifeCycle() {
		String name = "T1-" + UniqueIdUtil.getId();
		PartyTeamPo team = create(name);
		String id = team.getId();
		assertEquals(name, teamRepository.get(id).getName());
		assertTrue(teamRepository.isNameExist(name));
		assertEquals("owner", roleOf(team, a));
		assertEquals("member", roleOf(team, b));
		assertEquals(2, memberRepository.findByTeamId(id).size());
		assertEquals(id, memberRepository.findByUserId(b.getUserId()).get(0).getTeamId());
		assertEquals(b.getUserId(), memberRepository.findTeamMemberByTeamIdAccounts(id, List.of(b.getAccount())).get(0).getUserId());
		assertEquals(2, memberRepository.findTeamMemberByTeamIdUserIds(id, List.of(a.getUserId(), b.getUserId())).size());
		String ownerRoleId = roleRepository.getByCode("owner").getId();
		assertEquals(a.getUserId(), memberRepository.countTeamMembersByRole(id, ownerRoleId).get(0).getUserId());
		assertEquals("member", roleRepository.findByIds(List.of(roleRepository.getByCode("member").getId())).get(0).getCode());

		partyTeam.changeProperty(id, "enterprise");
		assertEquals("enterprise", teamRepository.get(id).getProperty());

		// Hand-over swaps the two roles: b becomes owner and a drops to member. After that, b, as
		// owner, is refused leaving (6000313), while a may leave.
		partyTeam.handOver(id, b.getUserId());
		assertEquals(b.getUserId(), teamRepository.get(id).getOwnerId());
		assertEquals("member", roleOf(team, a));
		assertEquals("owner", roleOf(team, b));
		assertEquals(6000313, code(() -> partyTeamMember.leaveTeam(id, List.of(b.getUserId()))));
		partyTeamMember.leaveTeam(id, List.of(a.getUserId()));
		assertNull(memberRepository.getTeamMemberByTeamIdUserId(id, a.getUserId()));

		// A disabled team refuses joins with 6000310; enabling it again lets c join.
		partyTeam.disable(id);
		assertEquals(6000310, code(() -> join(c, teamRepository.get(id))));
		partyTeam.enable(id);
		join(c, teamRepository.get(id));

		partyTeamMember.disable(id, c.getUserId());
		assertEquals("disabled", memberRepository.getTeamMemberByTeamIdUserId(id, c.getUserId()).getState());
		partyTeamMember.enable(id, c.getUserId());
		assertEquals("enabled", memberRepository.getTeamMemberByTeamIdUserId(id, c.getUserId()).getState());

		// Disbanding removes the team and all its member rows, and frees the name for reuse.
		partyTeam.disband(id);
		assertNull(teamRepository.get(id));
		assertTrue(memberRepository.findByTeamId(id).isEmpty());
		assertFalse(teamRepository.isNameExist(name));
	}

	@Test
	void refusals() {
		String name = "T1-" + UniqueIdUtil.getId();
		PartyTeamPo team = create(name);
		String id = team.getId();
		PartyTeamPo other = new PartyTeamPo();
		other.setName(name);
		// other reuses the existing name, so it is refused before the length checks are reached. A
		// 51-character name and a 65-character tenant name are refused with their own codes.
		assertEquals(6000303, code(() -> partyTeam.createTeam(other, null)));
		other.setName("x".repeat(51));
		assertEquals(6000301, code(() -> partyTeam.createTeam(other, null)));
		other.setName("T2-" + UniqueIdUtil.getId());
		other.setTenantName("x".repeat(65));
		assertEquals(6000302, code(() -> partyTeam.createTeam(other, null)));

		// b is already a member, so a second join is refused.
		assertEquals(6000312, code(() -> join(b, team)));
		assertEquals(6000309, code(() -> partyTeam.changeProperty(id, "public")));
		assertEquals(6000304, code(() -> partyTeam.disable("none")));
		// a is still the current user: handing over to oneself and handing over to c, who never
		// joined, are each refused, and a stays owner.
		assertEquals(6000306, code(() -> partyTeam.handOver(id, a.getUserId())));
		assertEquals(6000308, code(() -> partyTeam.handOver(id, c.getUserId())));
		assertEquals("owner", roleOf(team, a));
		// b is a member but not the owner, so b's hand-over is refused and ownership is unchanged.
		ContextUtil.setCurrentUser(b);
		assertEquals(6000305, code(() -> partyTeam.handOver(id, b.getUserId())));
		assertEquals(a.getUserId(), teamRepository.get(id).getOwnerId());
		partyTeam.disband(id);
	}

	@Test
	void levelRule() {
		PartyTeamPo team = create("T1-" + UniqueIdUtil.getId());
		String id = team.getId();
		join(c, team);
		ContextUtil.setCurrentUser(b);
		// b, a member, binds the member role to the owner a. The call throws nothing, yet a is
		// still owner as checked below.
		partyTeamMember.bindRole(id, "member", List.of(a.getUserId()));
		// a role above the operator's own level is refused
		assertEquals(6000318, code(() -> partyTeamMember.bindRole(id, "owner", List.of(c.getUserId()))));
		assertEquals("owner", roleOf(team, a));
		assertEquals("member", roleOf(team, c));
		ContextUtil.setCurrentUser(a);
		// The owner can raise b to owner, which leaves two owners. Binding member afterwards again
		// leaves b's owner role in place.
		partyTeamMember.bindRole(id, "owner", List.of(b.getUserId()));
		assertEquals("owner", roleOf(team, b));
		partyTeamMember.bindRole(id, "member", List.of(b.getUserId()));
		assertEquals("owner", roleOf(team, b));
		// An unknown role code and an operator who is not in the team are each refused with their
		// own codes.
		assertEquals(6000314, code(() -> partyTeamMember.bindRole(id, "none", List.of(c.getUserId()))));
		ContextUtil.setCurrentUser(user());
		assertEquals(6000315, code(() -> partyTeamMember.bindRole(id, "member", List.of(c.getUserId()))));
		partyTeam.disband(id);
	}

	@Test
	void partyRoles() {
		DefaultPartyRolePo role = new DefaultPartyRolePo();
		role.setId(UniqueIdUtil.getId());
		role.setRoleAlias("alias" + role.getId());
		defaultPartyRole.create(role);
		// The user-role link is written straight to the table. a is a fresh user, so this role is
		// a's only one, and get(0) below finds it.
		jdbcTemplate.update("INSERT INTO party_user_role (USER_ID_, ROLE_ID_) VALUES (?, ?)", a.getUserId(), role.getId());
		assertEquals(role.getId(), defaultPartyRoleRepository.getRoleByRoleAlias(role.getRoleAlias()).getId());
		assertEquals(role.getId(), defaultPartyRoleRepository.findUserRolesByUserId(a.getUserId()).get(0).getId());
	}
}
