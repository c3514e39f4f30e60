/*
 * Domain service for serial-number definitions: it gives the base class its write DAO, query DAO,
 * PO class and the ibps.sys cache name, and adds no operations of its own. The class-level
 * annotation runs every public method in a Spring transaction.
 */
package com.lc.ibps.common.system.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.system.persistence.dao.IdentityDao;
import com.lc.ibps.common.system.persistence.dao.IdentityQueryDao;
import com.lc.ibps.common.system.persistence.entity.IdentityPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：流水号 领域对象
 * </pre>
 */
@Service
@Transactional
public class Identity extends AbstractDomain<String, IdentityPo> {

	private static final long serialVersionUID = 1L;

	private IdentityDao identityDao;
	private IdentityQueryDao identityQueryDao;

	@Autowired
	public void setIdentityDao(IdentityDao identityDao) {
		this.identityDao = identityDao;
	}

	@Autowired
	public void setIdentityQueryDao(IdentityQueryDao identityQueryDao) {
		this.identityQueryDao = identityQueryDao;
	}

	/**
	 * Empty override; the domain needs no extra initialisation.
	 */
	@Override
	protected void init() {
	}

	@Override
	public Class<IdentityPo> getPoClass() {
		return IdentityPo.class;
	}

	@Override
	protected IDao<String, IdentityPo> getInternalDao() {
		return identityDao;
	}

	@Override
	protected IQueryDao<String, IdentityPo> getInternalQueryDao() {
		return identityQueryDao;
	}

	/**
	 * Same cache name as News, so both domains share the ibps.sys cache.
	 */
	@Override
	public String getInternalCacheName() {
		return "ibps.sys";
	}
}
