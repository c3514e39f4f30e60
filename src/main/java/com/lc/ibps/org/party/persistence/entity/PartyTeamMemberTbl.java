/*
 * Column holder for one team membership: which team, which user (by both id and account), which
 * team role, and a state string. PartyTeamMemberPo adds the constructors and state changes on top.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：团队成员表
 * </pre>
 */
public class PartyTeamMemberTbl extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	protected String teamId;
	protected String userId;
	protected String account;
	protected String roleId;
	/**
	 * This field has no initializer, so a member made with the no-argument constructor has a null
	 * state until something sets it.
	 */
	protected String state;

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
