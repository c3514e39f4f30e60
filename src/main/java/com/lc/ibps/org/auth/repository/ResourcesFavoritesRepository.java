package com.lc.ibps.org.auth.repository;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.auth.persistence.entity.ResourcesFavoritesPo;

import java.util.Map;

/**
 * <pre>
 * 描述：系统资源收藏 Repository接口（只读，无领域对象）
 * </pre>
 */
public interface ResourcesFavoritesRepository extends IRepository<String, ResourcesFavoritesPo, AbstractDomain<String, ResourcesFavoritesPo>> {

	/** 按资源 resId 与收藏用户 currentUserId 取收藏记录 */
	ResourcesFavoritesPo getByResIdCreateBy(Map<String, Object> params);
}
