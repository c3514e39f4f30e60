/*
 * Write DAO for news records, registered as a Spring bean; its operations are inherited from the
 * MyBatis base class, which needs only a namespace.
 */
package com.lc.ibps.common.system.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.system.persistence.dao.NewsDao;
import com.lc.ibps.common.system.persistence.entity.NewsPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：新闻公告 Dao实现
 * </pre>
 */
@Repository
public class NewsDaoImpl extends MyBatisDaoImpl<String, NewsPo> implements NewsDao {

	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		return NewsPo.class.getName();
	}
}
