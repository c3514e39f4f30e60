/*
 * Spring repository bean implementing PartyTeamMemberDao on the MyBatis base class; getNamespace
 * returns the fully qualified class name of PartyTeamMemberPo, so moving or renaming that class
 * changes the namespace string.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyTeamMemberDao;
import com.lc.ibps.org.party.persistence.entity.PartyTeamMemberPo;

import org.springframework.stereotype.Repository;

@Repository
public class PartyTeamMemberDaoImpl extends MyBatisDaoImpl<String, PartyTeamMemberPo> implements PartyTeamMemberDao {
	private static final long serialVersionUID = 1L;
	public String getNamespace() {
		return PartyTeamMemberPo.class.getName();
	}
}
