/*
 * Read-side DAO contract. sqlKey names a statement in the mapping files, and params holds that
 * statement's parameters.
 */
package com.lc.ibps.base.framework.persistence.dao;

import java.io.Serializable;
import java.util.List;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：查询 DAO；语句名为映射文件中的 id
 * </pre>
 */
public interface IQueryDao<PK extends Serializable, P extends AbstractPo<PK>> {

	/**
	 * A single row by primary key.
	 */
	P get(PK id);

	/** 全部记录（语句 query，无条件） */
	List<P> findAll();

	/** 语句 query，带条件与分页 */
	List<P> query(QueryFilter queryFilter);

	/** 指定语句，带条件与分页；返回 PageList */
	List<P> queryByKey(String sqlKey, QueryFilter queryFilter);

	/** 指定语句的第一条记录 */
	P getByKey(String sqlKey, Object params);

	List<P> findByKey(String sqlKey, Object params);

	Integer countByKey(String sqlKey, Object params);
}
