/*
 * Read-side repository for subsystem records. The framework base class reaches storage through
 * getQueryDao, which returns the injected SubSystemQueryDao, and getByAlias adds an alias lookup
 * on top of the inherited queries.
 */
package com.lc.ibps.org.auth.repository.impl;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.auth.persistence.dao.SubSystemQueryDao;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;
import com.lc.ibps.org.auth.repository.SubSystemRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：子系统 Repository
 * </pre>
 */
@Repository
public class SubSystemRepositoryImpl extends AbstractRepository<String, SubSystemPo, AbstractDomain<String, SubSystemPo>> implements SubSystemRepository {
	private SubSystemQueryDao subSystemQueryDao;

	@Autowired
	public void setSubSystemQueryDao(SubSystemQueryDao subSystemQueryDao) {
		this.subSystemQueryDao = subSystemQueryDao;
	}

	@Override
	public Class<SubSystemPo> getPoClass() {
		return SubSystemPo.class;
	}

	@Override
	protected IQueryDao<String, SubSystemPo> getQueryDao() {
		return subSystemQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.res";
	}

	@Override
	public SubSystemPo getByAlias(String alias) {
		// Hands getByKey the statement key getByAlias with the bare alias string, not a parameter
		// map as the party repositories do, and returns whatever transferPo makes of the single
		// row found.
		return transferPo(getQueryDao().getByKey("getByAlias", alias));
	}
}
