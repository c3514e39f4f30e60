/*
 * Spring repository bean implementing PartyTeamQueryDao on the MyBatis query base class; its
 * namespace is the fully qualified name of PartyTeamPo, the same string the write DAO for teams
 * returns.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyTeamQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyTeamPo;

import org.springframework.stereotype.Repository;

@Repository
public class PartyTeamQueryDaoImpl extends MyBatisQueryDaoImpl<String, PartyTeamPo> implements PartyTeamQueryDao {
	private static final long serialVersionUID = 1L;
	public String getNamespace() {
		return PartyTeamPo.class.getName();
	}
}
