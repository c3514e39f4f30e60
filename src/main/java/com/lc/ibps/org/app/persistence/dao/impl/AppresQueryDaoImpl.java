/*
 * Spring repository bean for querying application resources through the inherited MyBatis query
 * DAO, supplying AppresPo's fully qualified class name as its namespace.
 */
package com.lc.ibps.org.app.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.app.persistence.dao.AppresQueryDao;
import com.lc.ibps.org.app.persistence.entity.AppresPo;

import org.springframework.stereotype.Repository;

@Repository
public class AppresQueryDaoImpl extends MyBatisQueryDaoImpl<String, AppresPo> implements AppresQueryDao {
	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		return AppresPo.class.getName();
	}
}
