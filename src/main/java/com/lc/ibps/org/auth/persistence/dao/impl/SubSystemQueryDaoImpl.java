/*
 * Spring repository bean for querying subsystems through the inherited MyBatis query DAO, giving
 * SubSystemPo's fully qualified class name as its namespace.
 */
package com.lc.ibps.org.auth.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.auth.persistence.dao.SubSystemQueryDao;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;

import org.springframework.stereotype.Repository;

@Repository
public class SubSystemQueryDaoImpl extends MyBatisQueryDaoImpl<String, SubSystemPo> implements SubSystemQueryDao {
	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		return SubSystemPo.class.getName();
	}
}
