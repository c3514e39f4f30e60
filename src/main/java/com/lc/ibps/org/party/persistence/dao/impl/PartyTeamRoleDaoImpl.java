/*
 * Spring repository bean implementing PartyTeamRoleDao on the MyBatis base class; getNamespace
 * returns the fully qualified class name of PartyTeamRolePo, so moving that class changes the
 * namespace.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyTeamRoleDao;
import com.lc.ibps.org.party.persistence.entity.PartyTeamRolePo;

import org.springframework.stereotype.Repository;

@Repository
public class PartyTeamRoleDaoImpl extends MyBatisDaoImpl<String, PartyTeamRolePo> implements PartyTeamRoleDao {
	private static final long serialVersionUID = 1L;
	public String getNamespace() {
		return PartyTeamRolePo.class.getName();
	}
}
