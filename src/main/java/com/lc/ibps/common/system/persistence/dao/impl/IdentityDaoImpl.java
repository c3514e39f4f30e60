/*
 * Write-side MyBatis DAO for serial-number definitions; the base class does the work, configured
 * by the namespace below.
 */
package com.lc.ibps.common.system.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.system.persistence.dao.IdentityDao;
import com.lc.ibps.common.system.persistence.entity.IdentityPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流水号 Dao实现
 * </pre>
 */
@Repository
public class IdentityDaoImpl extends MyBatisDaoImpl<String, IdentityPo> implements IdentityDao {

	private static final long serialVersionUID = 1L;

	/**
	 * Follows the IdentityPo class name, so moving that class changes it.
	 */
	@Override
	public String getNamespace() {
		return IdentityPo.class.getName();
	}
}
