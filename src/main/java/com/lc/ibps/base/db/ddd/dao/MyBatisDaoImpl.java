/*
 * Write side of the MyBatis DAOs. It maps create, update and delete onto statements of those names
 * in the subclass's namespace.
 */
package com.lc.ibps.base.db.ddd.dao;

import java.io.Serializable;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.base.framework.validation.UniquePropertyValidator;

/**
 * <pre>
 * 描述：MyBatis 写 DAO 实现，语句 create、update、delete
 * </pre>
 */
public abstract class MyBatisDaoImpl<PK extends Serializable, P extends AbstractPo<PK>> extends AbstractMyBatisDao
		implements IDao<PK, P> {

	private static final long serialVersionUID = 1L;

	/**
	 * One validator per DAO, exposed through uniquePropertyValidator. Create and update run it on
	 * the record before their SQL statement.
	 */
	private final UniquePropertyValidator uniquePropertyValidator = new UniquePropertyValidator();

	@Override
	public void create(P p) {
		uniquePropertyValidator.validate(p);
		getSqlSessionTemplate().insert(getStatement("create"), p);
	}

	@Override
	public void update(P p) {
		uniquePropertyValidator.validate(p);
		getSqlSessionTemplate().update(getStatement("update"), p);
	}

	@Override
	public void delete(PK id) {
		getSqlSessionTemplate().delete(getStatement("delete"), id);
	}

	@Override
	public int updateByKey(String sqlKey, Object params) {
		// Runs any named statement as an update and returns the affected row count.
		return getSqlSessionTemplate().update(getStatement(sqlKey), params);
	}

	@Override
	public UniquePropertyValidator uniquePropertyValidator() {
		return uniquePropertyValidator;
	}
}
