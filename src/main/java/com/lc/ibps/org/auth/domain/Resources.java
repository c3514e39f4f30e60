/*
 * Domain object for system resources, registered as a Spring service, that returns a write DAO and
 * a query DAO from the overridden getInternalDao and getInternalQueryDao, each DAO arriving
 * through its own setter. Either method returns null until its matching setter has run. Its cache
 * name ibps.res matches the resource and favorites repositories.
 */
package com.lc.ibps.org.auth.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.auth.persistence.dao.ResourcesDao;
import com.lc.ibps.org.auth.persistence.dao.ResourcesQueryDao;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：系统资源 领域对象
 * </pre>
 */
@Service
public class Resources extends AbstractDomain<String, ResourcesPo> {
	private static final long serialVersionUID = 1L;
	private ResourcesDao resourcesDao;
	private ResourcesQueryDao resourcesQueryDao;

	@Autowired
	public void setResourcesDao(ResourcesDao resourcesDao) {
		this.resourcesDao = resourcesDao;
	}

	@Autowired
	public void setResourcesQueryDao(ResourcesQueryDao resourcesQueryDao) {
		this.resourcesQueryDao = resourcesQueryDao;
	}

	/**
	 * Left empty: nothing needs preparing beyond the two injected DAOs.
	 */
	@Override
	protected void init() {
	}

	@Override
	public Class<ResourcesPo> getPoClass() {
		return ResourcesPo.class;
	}

	@Override
	protected IDao<String, ResourcesPo> getInternalDao() {
		return resourcesDao;
	}

	@Override
	protected IQueryDao<String, ResourcesPo> getInternalQueryDao() {
		return resourcesQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.res";
	}
}
