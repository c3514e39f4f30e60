package com.lc.ibps.common.system.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.system.persistence.entity.NewsPo;

/**
 * <pre>
 * 描述：新闻公告 Dao接口
 * </pre>
 */
public interface NewsDao extends IDao<String, NewsPo> {
}
