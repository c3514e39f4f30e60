/*
 * Read-only DAO for news records, a Spring bean inheriting its queries from the MyBatis base
 * class.
 */
package com.lc.ibps.common.system.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.system.persistence.dao.NewsQueryDao;
import com.lc.ibps.common.system.persistence.entity.NewsPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：新闻公告 查询Dao实现
 * </pre>
 */
@Repository
public class NewsQueryDaoImpl extends MyBatisQueryDaoImpl<String, NewsPo> implements NewsQueryDao {

	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		// Returns the same NewsPo class name as NewsDaoImpl, so reads and writes share one
		// namespace.
		return NewsPo.class.getName();
	}
}
