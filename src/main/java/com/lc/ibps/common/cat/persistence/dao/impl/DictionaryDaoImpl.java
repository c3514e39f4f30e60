/*
 * Write-side MyBatis DAO for dictionary items; persistence comes from the base class, configured
 * only by the namespace below.
 */
package com.lc.ibps.common.cat.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.cat.persistence.dao.DictionaryDao;
import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：数据字典 Dao实现
 * </pre>
 */
@Repository
public class DictionaryDaoImpl extends MyBatisDaoImpl<String, DictionaryPo> implements DictionaryDao {

	private static final long serialVersionUID = 1L;

	/**
	 * Follows the DictionaryPo class name, so renaming or moving that class changes it.
	 */
	@Override
	public String getNamespace() {
		return DictionaryPo.class.getName();
	}
}
