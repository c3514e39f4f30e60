/*
 * MyBatis-backed read DAO for role rows. It reports the same namespace as DefaultPartyRoleDaoImpl,
 * the fully qualified name of DefaultPartyRolePo, so that namespace follows any rename of the
 * class.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.party.persistence.dao.DefaultPartyRoleQueryDao;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;

import org.springframework.stereotype.Repository;

@Repository
public class DefaultPartyRoleQueryDaoImpl extends MyBatisQueryDaoImpl<String, DefaultPartyRolePo> implements DefaultPartyRoleQueryDao {
	private static final long serialVersionUID = 1L;

	public String getNamespace() {
		return DefaultPartyRolePo.class.getName();
	}
}
