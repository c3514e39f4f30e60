/*
 * Spring repository bean implementing PartyTeamMemberQueryDao on the MyBatis query base class; its
 * namespace is the fully qualified name of PartyTeamMemberPo, the same string the write DAO for
 * members returns.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyTeamMemberQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyTeamMemberPo;

import org.springframework.stereotype.Repository;

@Repository
public class PartyTeamMemberQueryDaoImpl extends MyBatisQueryDaoImpl<String, PartyTeamMemberPo> implements PartyTeamMemberQueryDao {
	private static final long serialVersionUID = 1L;
	public String getNamespace() {
		return PartyTeamMemberPo.class.getName();
	}
}
