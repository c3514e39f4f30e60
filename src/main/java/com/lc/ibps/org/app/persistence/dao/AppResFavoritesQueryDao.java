package com.lc.ibps.org.app.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.app.persistence.entity.AppResFavoritesPo;

/**
 * <pre>
 * 描述：应用资源收藏 查询Dao
 * </pre>
 */
public interface AppResFavoritesQueryDao extends IQueryDao<String, AppResFavoritesPo> {
}
