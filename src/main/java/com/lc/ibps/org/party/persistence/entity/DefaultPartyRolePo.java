/*
 * Persistent role row holding an inherited String id, a display name, and the alias that
 * DefaultPartyRoleRepositoryImpl.getRoleByRoleAlias looks roles up by.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：组织角色
 * </pre>
 */
public class DefaultPartyRolePo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	protected String name;
	protected String roleAlias;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRoleAlias() {
		return roleAlias;
	}

	public void setRoleAlias(String roleAlias) {
		this.roleAlias = roleAlias;
	}
}
