/*
 * Write-side MyBatis DAO for categories; the base class does the persistence work and this class
 * only supplies the statement namespace.
 */
package com.lc.ibps.common.cat.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.cat.persistence.dao.CategoryDao;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：分类 Dao实现
 * </pre>
 */
@Repository
public class CategoryDaoImpl extends MyBatisDaoImpl<String, CategoryPo> implements CategoryDao {

	private static final long serialVersionUID = 1L;

	/**
	 * Taken from the entity class, so renaming or moving CategoryPo changes this string.
	 */
	@Override
	public String getNamespace() {
		return CategoryPo.class.getName();
	}
}
