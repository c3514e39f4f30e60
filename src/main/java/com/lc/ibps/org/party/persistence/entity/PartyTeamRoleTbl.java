/*
 * Team role columns: a code, a display name and a numeric level.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：团队角色表；级别高的角色可改级别低的成员的角色
 * </pre>
 */
public class PartyTeamRoleTbl extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	protected String code;
	protected String name;
	/**
	 * A boxed Long, so a role with no level holds null and must be checked before unboxing or
	 * comparing.
	 */
	protected Long levelValue;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getLevelValue() {
		return levelValue;
	}

	public void setLevelValue(Long levelValue) {
		this.levelValue = levelValue;
	}
}
