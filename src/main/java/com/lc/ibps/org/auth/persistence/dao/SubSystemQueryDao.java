package com.lc.ibps.org.auth.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;

/**
 * <pre>
 * 描述：子系统 查询Dao
 * </pre>
 */
public interface SubSystemQueryDao extends IQueryDao<String, SubSystemPo> {
}
