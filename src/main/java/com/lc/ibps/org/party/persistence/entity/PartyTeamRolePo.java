/*
 * Team role row that adds nothing beyond PartyTeamRoleTbl's columns.
 */
package com.lc.ibps.org.party.persistence.entity;

/**
 * <pre>
 * 描述：团队角色
 * </pre>
 */
public class PartyTeamRolePo extends PartyTeamRoleTbl {

	private static final long serialVersionUID = 1L;
}
