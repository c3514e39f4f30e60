/*
 * Read-side repository for system-resource favorites. Spring injects the query DAO through the
 * setter, the overridden getQueryDao hands it back, and getByResIdCreateBy runs one named
 * statement on it. It shares the cache name ibps.res with Resources and the application-resource
 * repositories.
 */
package com.lc.ibps.org.auth.repository.impl;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.auth.persistence.dao.ResourcesFavoritesQueryDao;
import com.lc.ibps.org.auth.persistence.entity.ResourcesFavoritesPo;
import com.lc.ibps.org.auth.repository.ResourcesFavoritesRepository;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：系统资源收藏 Repository
 * </pre>
 */
@Repository
public class ResourcesFavoritesRepositoryImpl extends AbstractRepository<String, ResourcesFavoritesPo, AbstractDomain<String, ResourcesFavoritesPo>> implements ResourcesFavoritesRepository {
	private ResourcesFavoritesQueryDao resourcesFavoritesQueryDao;

	@Autowired
	public void setResourcesFavoritesQueryDao(ResourcesFavoritesQueryDao resourcesFavoritesQueryDao) {
		this.resourcesFavoritesQueryDao = resourcesFavoritesQueryDao;
	}

	@Override
	public Class<ResourcesFavoritesPo> getPoClass() {
		return ResourcesFavoritesPo.class;
	}

	@Override
	protected IQueryDao<String, ResourcesFavoritesPo> getQueryDao() {
		return resourcesFavoritesQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.res";
	}

	/**
	 * Passes params unchanged under the statement key getByResIdCreateBy to the query DAO's
	 * getByKey and returns the result after the inherited transferPo. For example, a map with
	 * resId r1 and currentUserId u1 asks for u1's favorite of r1. The map's key names must match
	 * those the statement reads.
	 */
	@Override
	public ResourcesFavoritesPo getByResIdCreateBy(Map<String, Object> params) {
		return transferPo(getQueryDao().getByKey("getByResIdCreateBy", params));
	}
}
