/*
 * Spring repository bean implementing PartyTeamRoleQueryDao on the MyBatis query base class; its
 * namespace is the fully qualified name of PartyTeamRolePo, the same string the write DAO for
 * roles returns.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyTeamRoleQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyTeamRolePo;

import org.springframework.stereotype.Repository;

@Repository
public class PartyTeamRoleQueryDaoImpl extends MyBatisQueryDaoImpl<String, PartyTeamRolePo> implements PartyTeamRoleQueryDao {
	private static final long serialVersionUID = 1L;
	public String getNamespace() {
		return PartyTeamRolePo.class.getName();
	}
}
