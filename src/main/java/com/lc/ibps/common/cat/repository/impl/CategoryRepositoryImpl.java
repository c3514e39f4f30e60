/*
 * Read-side repository for categories: queries go to the injected query DAO, transferPo turns the
 * results into entities, and the base class gets the PO class and a cache name.
 */
package com.lc.ibps.common.cat.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.cat.domain.Category;
import com.lc.ibps.common.cat.persistence.dao.CategoryQueryDao;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;
import com.lc.ibps.common.cat.repository.CategoryRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：分类 仓库实现
 * </pre>
 */
@Repository
public class CategoryRepositoryImpl extends AbstractRepository<String, CategoryPo, Category> implements CategoryRepository {

	private CategoryQueryDao categoryQueryDao;

	@Autowired
	public void setCategoryQueryDao(CategoryQueryDao categoryQueryDao) {
		this.categoryQueryDao = categoryQueryDao;
	}

	@Override
	protected IQueryDao<String, CategoryPo> getQueryDao() {
		return categoryQueryDao;
	}

	/**
	 * TypeRepositoryImpl uses the same name and also overrides getInternalType, which this class
	 * leaves to the base.
	 */
	@Override
	public String getInternalCacheName() {
		return "ibps.category";
	}

	@Override
	public Class<CategoryPo> getPoClass() {
		return CategoryPo.class;
	}

	/**
	 * The category key is passed alone to the getByCateKey statement, not wrapped in a map.
	 */
	@Override
	public CategoryPo getByCateKey(String categoryKey) {
		return transferPo(categoryQueryDao.getByKey("getByCateKey", categoryKey));
	}
}
