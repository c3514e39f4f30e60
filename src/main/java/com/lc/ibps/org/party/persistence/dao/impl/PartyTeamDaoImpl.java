/*
 * Spring repository bean implementing PartyTeamDao on the MyBatis base class; getNamespace returns
 * the fully qualified class name of PartyTeamPo, so moving or renaming that class changes the
 * namespace string.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyTeamDao;
import com.lc.ibps.org.party.persistence.entity.PartyTeamPo;

import org.springframework.stereotype.Repository;

@Repository
public class PartyTeamDaoImpl extends MyBatisDaoImpl<String, PartyTeamPo> implements PartyTeamDao {
	private static final long serialVersionUID = 1L;
	public String getNamespace() {
		return PartyTeamPo.class.getName();
	}
}
