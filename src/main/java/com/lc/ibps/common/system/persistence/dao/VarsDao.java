/*
 * DAO contract for VarsPo entities with String keys, built on IDao.
 */
package com.lc.ibps.common.system.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.system.persistence.entity.VarsPo;

public interface VarsDao extends IDao<String, VarsPo> {
}
