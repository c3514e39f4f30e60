/*
 * Spring repository bean for querying resource favorites through the inherited MyBatis query DAO;
 * its only own code supplies AppResFavoritesPo's fully qualified class name as the namespace.
 */
package com.lc.ibps.org.app.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.app.persistence.dao.AppResFavoritesQueryDao;
import com.lc.ibps.org.app.persistence.entity.AppResFavoritesPo;

import org.springframework.stereotype.Repository;

@Repository
public class AppResFavoritesQueryDaoImpl extends MyBatisQueryDaoImpl<String, AppResFavoritesPo> implements AppResFavoritesQueryDao {
	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		return AppResFavoritesPo.class.getName();
	}
}
