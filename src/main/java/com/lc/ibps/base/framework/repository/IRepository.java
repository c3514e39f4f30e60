/*
 * Repository contract with cache-aware lookup by primary key. getCacheName and getPKString decide
 * where an entry lives, and setForUpdate and removeForUpdate bracket a per-thread cache bypass.
 */
package com.lc.ibps.base.framework.repository;

import java.io.Serializable;
import java.util.List;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：仓库接口：带缓存的读取
 * </pre>
 */
public interface IRepository<PK extends Serializable, P extends AbstractPo<PK>, D extends AbstractDomain<PK, P>> {

	Class<P> getPoClass();

	P get(PK id);

	List<P> findByIds(List<PK> ids);

	List<P> findAll();

	List<P> query(QueryFilter queryFilter);

	/** 之后的读取在本线程内绕过缓存，直到 removeForUpdate */
	void setForUpdate();

	/**
	 * Ends the bypass that setForUpdate started on this thread.
	 */
	void removeForUpdate();

	String getCacheName();

	String getPKString(String pk);

	/** 把全部记录放入缓存，返回条数 */
	int cacheAll();
}
