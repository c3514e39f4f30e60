package com.lc.ibps.common.system.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.system.persistence.entity.NewsPo;

/**
 * <pre>
 * 描述：新闻公告 查询Dao接口
 * </pre>
 */
public interface NewsQueryDao extends IQueryDao<String, NewsPo> {
}
