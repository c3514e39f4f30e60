package com.lc.ibps.common.cat.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.cat.domain.Category;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;

/**
 * <pre>
 * 描述：分类 Repository接口
 * </pre>
 */
public interface CategoryRepository extends IRepository<String, CategoryPo, Category> {

	/**
	 * 根据分类key查询
	 * @param categoryKey
	 * @return
	 */
	CategoryPo getByCateKey(String categoryKey);
}
