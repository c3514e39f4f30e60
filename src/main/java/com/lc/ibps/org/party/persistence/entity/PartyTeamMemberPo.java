/*
 * Team membership row with added behaviour. One constructor builds a new enabled member from a
 * user plus the team and role rows, and disable and enable switch the state between the TeamState
 * values.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.api.base.constants.team.TeamState;
import com.lc.ibps.base.framework.id.UniqueIdUtil;

/**
 * <pre>
 * 描述：团队成员
 * </pre>
 */
public class PartyTeamMemberPo extends PartyTeamMemberTbl {

	private static final long serialVersionUID = 1L;

	public PartyTeamMemberPo() {
	}

	/** 新成员：团队 team 中角色为 role 的用户 */
	public PartyTeamMemberPo(String userId, String account, PartyTeamPo team, PartyTeamRolePo role) {
		// Each construction draws a fresh id, so it always yields a new row. A null team or role
		// throws NullPointerException below.
		this.id = UniqueIdUtil.getId();
		this.userId = userId;
		this.account = account;
		this.teamId = team.getId();
		this.roleId = role.getId();
		this.state = TeamState.ENABLED.getValue();
	}

	public void disable() {
		this.state = TeamState.DISABLED.getValue();
	}

	public void enable() {
		this.state = TeamState.ENABLED.getValue();
	}
}
