/*
 * MyBatis-backed write DAO for role rows. Its namespace is the fully qualified name of
 * DefaultPartyRolePo, so renaming or moving that class changes the namespace too.
 */
package com.lc.ibps.org.party.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.party.persistence.dao.DefaultPartyRoleDao;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;

import org.springframework.stereotype.Repository;

@Repository
public class DefaultPartyRoleDaoImpl extends MyBatisDaoImpl<String, DefaultPartyRolePo> implements DefaultPartyRoleDao {
	private static final long serialVersionUID = 1L;

	public String getNamespace() {
		return DefaultPartyRolePo.class.getName();
	}
}
