/*
 * Read-side MyBatis DAO for serial-number definitions, adding an alias count used to detect
 * duplicate aliases.
 */
package com.lc.ibps.common.system.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.base.framework.helper.MapBuilder;
import com.lc.ibps.common.system.persistence.dao.IdentityQueryDao;
import com.lc.ibps.common.system.persistence.entity.IdentityPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流水号 查询Dao实现
 * </pre>
 */
@Repository
public class IdentityQueryDaoImpl extends MyBatisQueryDaoImpl<String, IdentityPo> implements IdentityQueryDao {

	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		return IdentityPo.class.getName();
	}

	/**
	 * Both values go into one map, so a null id is still passed under its key; the count comes
	 * back unchanged.
	 */
	@Override
	public Integer isAliasExist(String alias, String id) {
		return countByKey("isAliasExist", new MapBuilder().a("alias", alias).a("id", id).p());
	}
}
