/*
 * Domain service for system variables that wires its write DAO, query DAO, PO class and cache name
 * into the base class. Unlike Identity and News it has no @Transactional annotation, so this class
 * opens no transaction for its calls.
 */
package com.lc.ibps.common.system.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.system.persistence.dao.VarsDao;
import com.lc.ibps.common.system.persistence.dao.VarsQueryDao;
import com.lc.ibps.common.system.persistence.entity.VarsPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：系统变量 领域对象
 * </pre>
 */
@Service
public class Vars extends AbstractDomain<String, VarsPo> {

	private static final long serialVersionUID = 1L;

	private VarsDao varsDao;
	private VarsQueryDao varsQueryDao;

	@Autowired
	public void setVarsDao(VarsDao varsDao) {
		this.varsDao = varsDao;
	}

	@Autowired
	public void setVarsQueryDao(VarsQueryDao varsQueryDao) {
		this.varsQueryDao = varsQueryDao;
	}

	/**
	 * No extra initialisation.
	 */
	@Override
	protected void init() {
	}

	@Override
	public Class<VarsPo> getPoClass() {
		return VarsPo.class;
	}

	@Override
	protected IDao<String, VarsPo> getInternalDao() {
		return varsDao;
	}

	@Override
	protected IQueryDao<String, VarsPo> getInternalQueryDao() {
		return varsQueryDao;
	}

	/**
	 * Uses common.system, not the ibps.sys name that the other system domains use.
	 */
	@Override
	public String getInternalCacheName() {
		return "common.system";
	}
}
