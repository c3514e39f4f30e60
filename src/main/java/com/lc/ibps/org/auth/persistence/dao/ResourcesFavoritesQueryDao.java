package com.lc.ibps.org.auth.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.auth.persistence.entity.ResourcesFavoritesPo;

/**
 * <pre>
 * 描述：系统资源收藏 查询Dao
 * </pre>
 */
public interface ResourcesFavoritesQueryDao extends IQueryDao<String, ResourcesFavoritesPo> {
}
