package com.lc.ibps.org.app.repository;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.app.persistence.entity.AppResFavoritesPo;

/**
 * <pre>
 * 描述：应用资源收藏 Repository接口（只读，无领域对象）
 * </pre>
 */
public interface AppResFavoritesRepository extends IRepository<String, AppResFavoritesPo, AbstractDomain<String, AppResFavoritesPo>> {
}
