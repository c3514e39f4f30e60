/*
 * Implements the system-resource queries by handing a statement key and its named arguments to the
 * inherited countByKey or findByKey. Every count, and the maximum order too, comes back through
 * countByKey as an Integer. The namespace is ResourcesPo's class name, shared with
 * ResourcesDaoImpl.
 */
package com.lc.ibps.org.auth.persistence.dao.impl;

import java.util.List;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.base.framework.helper.MapBuilder;
import com.lc.ibps.org.auth.persistence.dao.ResourcesQueryDao;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;

import org.springframework.stereotype.Repository;

@Repository
public class ResourcesQueryDaoImpl extends MyBatisQueryDaoImpl<String, ResourcesPo> implements ResourcesQueryDao {
	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		return ResourcesPo.class.getName();
	}

	/**
	 * Forwards with resId null, so isAliasExists("s1", "home") runs the same statement as
	 * isAliasExists("s1", "home", null), and one statement covers the check both with and without
	 * an excluded record.
	 */
	@Override
	public Integer isAliasExists(String systemId, String alias) {
		return isAliasExists(systemId, alias, null);
	}

	@Override
	public Integer isAliasExists(String systemId, String alias, String resId) {
		return countByKey("isAliasExists", new MapBuilder().a("systemId", systemId).a("alias", alias).a("resId", resId).p());
	}

	@Override
	public Integer isSnExists(String systemId, String parentId, Integer sn, String resId) {
		return countByKey("isSnExists", new MapBuilder().a("systemId", systemId).a("parentId", parentId).a("sn", sn).a("resId", resId).p());
	}

	/**
	 * Arguments are passed by name, so this method's parentId-first order, unlike isSnExists,
	 * matters only to callers and not to the statement.
	 */
	@Override
	public Integer getMaxSn(String parentId, String systemId) {
		return countByKey("getMaxSn", new MapBuilder().a("parentId", parentId).a("systemId", systemId).p());
	}

	@Override
	public List<ResourcesPo> getBySystemId(String systemId) {
		return findByKey("getBySystemId", systemId);
	}
}
