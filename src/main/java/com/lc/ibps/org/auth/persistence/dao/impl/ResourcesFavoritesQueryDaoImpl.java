/*
 * Spring repository bean for querying system-resource favorites through the inherited MyBatis
 * query DAO, giving ResourcesFavoritesPo's fully qualified class name as its namespace.
 */
package com.lc.ibps.org.auth.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.auth.persistence.dao.ResourcesFavoritesQueryDao;
import com.lc.ibps.org.auth.persistence.entity.ResourcesFavoritesPo;

import org.springframework.stereotype.Repository;

@Repository
public class ResourcesFavoritesQueryDaoImpl extends MyBatisQueryDaoImpl<String, ResourcesFavoritesPo> implements ResourcesFavoritesQueryDao {
	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		return ResourcesFavoritesPo.class.getName();
	}
}
