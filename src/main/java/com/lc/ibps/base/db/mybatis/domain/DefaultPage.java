/*
 * Immutable page number and page size, passed as given to PageHelper.startPage by the query DAO;
 * the values are not checked here.
 */
package com.lc.ibps.base.db.mybatis.domain;

import com.lc.ibps.api.base.query.Page;

/**
 * <pre>
 * 描述：默认分页参数
 * </pre>
 */
public class DefaultPage implements Page {

	private final Integer pageNo;
	private final Integer pageSize;

	public DefaultPage(Integer pageNo, Integer pageSize) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	@Override
	public Integer getPageNo() {
		return pageNo;
	}

	@Override
	public Integer getPageSize() {
		return pageSize;
	}
}
