/*
 * Read-side MyBatis DAO for types; TypeRepositoryImpl sends its named lookups through this class.
 */
package com.lc.ibps.common.cat.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.cat.persistence.dao.TypeQueryDao;
import com.lc.ibps.common.cat.persistence.entity.TypePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：分类 查询Dao实现
 * </pre>
 */
@Repository
public class TypeQueryDaoImpl extends MyBatisQueryDaoImpl<String, TypePo> implements TypeQueryDao {

	private static final long serialVersionUID = 1L;

	/**
	 * Follows the TypePo class name; moving that class changes the namespace.
	 */
	@Override
	public String getNamespace() {
		return TypePo.class.getName();
	}
}
