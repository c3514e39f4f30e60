/*
 * Read-side repository for application resources, built the same way as the favorites one: the
 * setter-injected query DAO is returned from the overridden getQueryDao, and getPoClass names
 * AppresPo as the entity type. It shares the cache name ibps.res with the favorites repositories
 * and Resources.
 */
package com.lc.ibps.org.app.repository.impl;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.app.persistence.dao.AppresQueryDao;
import com.lc.ibps.org.app.persistence.entity.AppresPo;
import com.lc.ibps.org.app.repository.AppresRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：应用资源 Repository
 * </pre>
 */
@Repository
public class AppresRepositoryImpl extends AbstractRepository<String, AppresPo, AbstractDomain<String, AppresPo>> implements AppresRepository {
	private AppresQueryDao appresQueryDao;

	@Autowired
	public void setAppresQueryDao(AppresQueryDao appresQueryDao) {
		this.appresQueryDao = appresQueryDao;
	}

	@Override
	public Class<AppresPo> getPoClass() {
		return AppresPo.class;
	}

	@Override
	protected IQueryDao<String, AppresPo> getQueryDao() {
		return appresQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.res";
	}
}
