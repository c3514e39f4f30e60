/*
 * Spring repository bean for writing system resources through the inherited MyBatis DAO; its
 * namespace, ResourcesPo's class name, is the same one ResourcesQueryDaoImpl returns.
 */
package com.lc.ibps.org.auth.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.org.auth.persistence.dao.ResourcesDao;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;

import org.springframework.stereotype.Repository;

@Repository
public class ResourcesDaoImpl extends MyBatisDaoImpl<String, ResourcesPo> implements ResourcesDao {
	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		return ResourcesPo.class.getName();
	}
}
