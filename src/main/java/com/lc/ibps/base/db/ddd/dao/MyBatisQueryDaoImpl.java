/*
 * Read side of the MyBatis DAOs. Simple lookups go straight to named statements. queryByKey merges
 * a QueryFilter's parameters and conditions into one map; when a page is set, PageHelper pages the
 * statement and counts all matches.
 */
package com.lc.ibps.base.db.ddd.dao;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.github.pagehelper.PageHelper;
import com.lc.ibps.api.base.query.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.page.PageResult;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：MyBatis 查询 DAO 实现；分页交给 PageHelper
 * </pre>
 */
public abstract class MyBatisQueryDaoImpl<PK extends Serializable, P extends AbstractPo<PK>> extends AbstractMyBatisDao
		implements IQueryDao<PK, P> {

	private static final long serialVersionUID = 1L;

	@Override
	public P get(PK id) {
		return selectOne("get", id);
	}

	@Override
	public List<P> findAll() {
		// Runs the query statement with an empty parameter map.
		return selectList("query", new HashMap<String, Object>());
	}

	@Override
	public List<P> query(QueryFilter queryFilter) {
		return queryByKey("query", queryFilter);
	}

	@Override
	public List<P> queryByKey(String sqlKey, QueryFilter queryFilter) {
		// Works on a copy, so adding "filters" does not change the filter's own parameter map.
		Map<String, Object> params = new HashMap<>(queryFilter.getParams());
		params.put("filters", queryFilter.getFilters());
		Page page = queryFilter.getPage();
		if (page == null) {
			List<P> list = selectList(sqlKey, params);
			// Unpaged results report page 1, with size and total both equal to the row count.
			return new PageList<>(list, new PageResult(1, list.size(), list.size()));
		}
		// startPage binds paging to this thread, and the next select fills the returned page with
		// its rows and the total count. The select's own return value is therefore not needed.
		com.github.pagehelper.Page<P> rows = PageHelper.startPage(page.getPageNo(), page.getPageSize());
		try {
			selectList(sqlKey, params);
		} finally {
			// Clearing in finally keeps a failed select from leaving paging attached to the
			// thread's next query.
			PageHelper.clearPage();
		}
		// Example: page 2, size 20 and 45 matches gives rows 21 to 40 with total 45.
		return new PageList<>(rows, new PageResult(page.getPageNo(), page.getPageSize(), (int) rows.getTotal()));
	}

	@Override
	public P getByKey(String sqlKey, Object params) {
		List<P> list = selectList(sqlKey, params);
		// Takes the first row instead of failing when several rows match.
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List<P> findByKey(String sqlKey, Object params) {
		return selectList(sqlKey, params);
	}

	@Override
	public Integer countByKey(String sqlKey, Object params) {
		return selectOne(sqlKey, params);
	}
}
