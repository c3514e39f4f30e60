/*
 * Query DAO contract for VarsPo entities with String keys, built on IQueryDao.
 */
package com.lc.ibps.common.system.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.system.persistence.entity.VarsPo;

public interface VarsQueryDao extends IQueryDao<String, VarsPo> {
}
