/*
 * Read-side repository for resource favorites. Spring injects the query DAO through the setter and
 * the overridden getQueryDao hands it back, so that method returns null until injection has
 * happened. No write DAO or domain object is wired here. The cache name ibps.res is the same
 * string returned by AppresRepositoryImpl, Resources and ResourcesFavoritesRepositoryImpl.
 */
package com.lc.ibps.org.app.repository.impl;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.app.persistence.dao.AppResFavoritesQueryDao;
import com.lc.ibps.org.app.persistence.entity.AppResFavoritesPo;
import com.lc.ibps.org.app.repository.AppResFavoritesRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：应用资源收藏 Repository
 * </pre>
 */
@Repository
public class AppResFavoritesRepositoryImpl extends AbstractRepository<String, AppResFavoritesPo, AbstractDomain<String, AppResFavoritesPo>> implements AppResFavoritesRepository {
	private AppResFavoritesQueryDao appResFavoritesQueryDao;

	@Autowired
	public void setAppResFavoritesQueryDao(AppResFavoritesQueryDao appResFavoritesQueryDao) {
		this.appResFavoritesQueryDao = appResFavoritesQueryDao;
	}

	@Override
	public Class<AppResFavoritesPo> getPoClass() {
		return AppResFavoritesPo.class;
	}

	@Override
	protected IQueryDao<String, AppResFavoritesPo> getQueryDao() {
		return appResFavoritesQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.res";
	}
}
