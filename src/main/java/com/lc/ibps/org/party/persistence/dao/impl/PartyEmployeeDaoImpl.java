/*
 * MyBatis-backed write DAO for employee rows. Its namespace is the fully qualified name of
 * PartyEmployeePo, which changes if that class is renamed or moved.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.party.persistence.dao.PartyEmployeeDao;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

import org.springframework.stereotype.Repository;

@Repository
public class PartyEmployeeDaoImpl extends MyBatisDaoImpl<String, PartyEmployeePo> implements PartyEmployeeDao {
	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		return PartyEmployeePo.class.getName();
	}
}
