/*
 * Domain service for organisation role records. The framework base class writes through the DAO
 * from getInternalDao and reads through the one from getInternalQueryDao, and both are filled in
 * by setter injection. The class-level Transactional annotation makes Spring wrap the public
 * methods called through this bean's proxy in a transaction.
 */
package com.lc.ibps.org.party.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.dao.DefaultPartyRoleDao;
import com.lc.ibps.org.party.persistence.dao.DefaultPartyRoleQueryDao;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：组织角色
 * </pre>
 */
@Service
@Transactional
public class DefaultPartyRole extends AbstractDomain<String, DefaultPartyRolePo> {

	private static final long serialVersionUID = 1L;
	private DefaultPartyRoleDao defaultPartyRoleDao;
	private DefaultPartyRoleQueryDao defaultPartyRoleQueryDao;

	@Autowired
	public void setDefaultPartyRoleDao(DefaultPartyRoleDao defaultPartyRoleDao) {
		this.defaultPartyRoleDao = defaultPartyRoleDao;
	}

	@Autowired
	public void setDefaultPartyRoleQueryDao(DefaultPartyRoleQueryDao defaultPartyRoleQueryDao) {
		this.defaultPartyRoleQueryDao = defaultPartyRoleQueryDao;
	}

	@Override
	protected void init() {
	}

	@Override
	public Class<DefaultPartyRolePo> getPoClass() {
		return DefaultPartyRolePo.class;
	}

	@Override
	protected IQueryDao<String, DefaultPartyRolePo> getInternalQueryDao() {
		return defaultPartyRoleQueryDao;
	}

	@Override
	protected IDao<String, DefaultPartyRolePo> getInternalDao() {
		return defaultPartyRoleDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}
}
