/*
 * Write-side MyBatis DAO for types; everything comes from the base class except the namespace.
 */
package com.lc.ibps.common.cat.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.cat.persistence.dao.TypeDao;
import com.lc.ibps.common.cat.persistence.entity.TypePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：分类 Dao实现
 * </pre>
 */
@Repository
public class TypeDaoImpl extends MyBatisDaoImpl<String, TypePo> implements TypeDao {

	private static final long serialVersionUID = 1L;

	/**
	 * Tied to the TypePo class name, so moving that class changes it.
	 */
	@Override
	public String getNamespace() {
		return TypePo.class.getName();
	}
}
