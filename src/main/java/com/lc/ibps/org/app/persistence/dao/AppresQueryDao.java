package com.lc.ibps.org.app.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.app.persistence.entity.AppresPo;

/**
 * <pre>
 * 描述：应用资源 查询Dao
 * </pre>
 */
public interface AppresQueryDao extends IQueryDao<String, AppresPo> {
}
