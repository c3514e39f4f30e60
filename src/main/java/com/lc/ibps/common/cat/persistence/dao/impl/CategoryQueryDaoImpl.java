/*
 * Read-side MyBatis DAO for categories; inherited query methods run against the namespace set
 * here, and no extra lookups are added.
 */
package com.lc.ibps.common.cat.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.cat.persistence.dao.CategoryQueryDao;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：分类 查询Dao实现
 * </pre>
 */
@Repository
public class CategoryQueryDaoImpl extends MyBatisQueryDaoImpl<String, CategoryPo> implements CategoryQueryDao {

	private static final long serialVersionUID = 1L;

	/**
	 * Derived from the CategoryPo class name, so moving that class changes the namespace.
	 */
	@Override
	public String getNamespace() {
		return CategoryPo.class.getName();
	}
}
