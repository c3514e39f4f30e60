/*
 * MyBatis-backed read DAO for employee rows. It reports the same namespace as
 * PartyEmployeeDaoImpl, the fully qualified name of PartyEmployeePo, which follows any rename or
 * move of that class.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyEmployeeQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

import org.springframework.stereotype.Repository;

@Repository
public class PartyEmployeeQueryDaoImpl extends MyBatisQueryDaoImpl<String, PartyEmployeePo> implements PartyEmployeeQueryDao {
	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		return PartyEmployeePo.class.getName();
	}
}
