/*
 * Domain service for news items. It wires its write DAO, query DAO, PO class and cache name into
 * the base class, and adds updateStatus, which marks lapsed items as expired in one update
 * statement. The class annotation puts each public call in a transaction.
 */
package com.lc.ibps.common.system.domain;

import java.util.Date;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.helper.MapBuilder;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.system.persistence.dao.NewsDao;
import com.lc.ibps.common.system.persistence.dao.NewsQueryDao;
import com.lc.ibps.common.system.persistence.entity.NewsPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：新闻公告 领域对象
 * </pre>
 */
@Service
@Transactional
public class News extends AbstractDomain<String, NewsPo> {

	private static final long serialVersionUID = 1L;

	/**
	 * Also the value that updateStatus writes into NewsPo's status.
	 */
	public static final String STATUS_EXPIRED = "expired";

	private NewsDao newsDao;
	private NewsQueryDao newsQueryDao;

	@Autowired
	public void setNewsDao(NewsDao newsDao) {
		this.newsDao = newsDao;
	}

	@Autowired
	public void setNewsQueryDao(NewsQueryDao newsQueryDao) {
		this.newsQueryDao = newsQueryDao;
	}

	@Override
	protected void init() {
	}

	@Override
	public Class<NewsPo> getPoClass() {
		return NewsPo.class;
	}

	@Override
	protected IDao<String, NewsPo> getInternalDao() {
		return newsDao;
	}

	@Override
	protected IQueryDao<String, NewsPo> getInternalQueryDao() {
		return newsQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.sys";
	}

	/**
	 * 失效日期已过的新闻置为过期，在当前数据源上执行
	 */
	public void updateStatus() {
		// The current time goes in as now, so any date comparison in the statement uses the
		// application server's clock, not the database's.
		newsDao.updateByKey("updateStatus", new MapBuilder().a("status", STATUS_EXPIRED).a("now", new Date()).p());
	}
}
