/*
 * Team row holding a name, tenant name, owner id, property and state. The disable and enable
 * methods overwrite the state with the TeamState values.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.api.base.constants.team.TeamState;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：团队
 * </pre>
 */
public class PartyTeamPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	protected String name;
	protected String tenantName;
	protected String ownerId;
	protected String property;
	/**
	 * Starts as ENABLED, so a team built with new and never changed is enabled;
	 * PartyTeamMemberTbl's state column has no such default.
	 */
	protected String state = TeamState.ENABLED.getValue();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTenantName() {
		return tenantName;
	}

	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Writes only the DISABLED value, while setState accepts any string.
	 */
	public void disable() {
		this.state = TeamState.DISABLED.getValue();
	}

	public void enable() {
		this.state = TeamState.ENABLED.getValue();
	}
}
