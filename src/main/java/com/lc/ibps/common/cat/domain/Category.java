/*
 * Spring service bean for categories. It plugs the category write and query DAOs into the generic
 * domain base, names CategoryPo as its PO class and sets a fixed cache name. Because the class is
 * @Transactional, calls to its public methods through the Spring proxy run inside transactions.
 */
package com.lc.ibps.common.cat.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.cat.persistence.dao.CategoryDao;
import com.lc.ibps.common.cat.persistence.dao.CategoryQueryDao;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：分类 领域对象
 * </pre>
 */
@Service
@Transactional
public class Category extends AbstractDomain<String, CategoryPo> {

	private static final long serialVersionUID = 1L;

	private CategoryDao categoryDao;
	private CategoryQueryDao categoryQueryDao;

	@Autowired
	public void setCategoryDao(CategoryDao categoryDao) {
		this.categoryDao = categoryDao;
	}

	@Autowired
	public void setCategoryQueryDao(CategoryQueryDao categoryQueryDao) {
		this.categoryQueryDao = categoryQueryDao;
	}

	/**
	 * Nothing extra to prepare for this domain.
	 */
	@Override
	protected void init() {
	}

	@Override
	public Class<CategoryPo> getPoClass() {
		return CategoryPo.class;
	}

	@Override
	protected IDao<String, CategoryPo> getInternalDao() {
		return categoryDao;
	}

	@Override
	protected IQueryDao<String, CategoryPo> getInternalQueryDao() {
		return categoryQueryDao;
	}

	/**
	 * Returns the fixed name ibps.category, the same name Type returns.
	 */
	@Override
	public String getInternalCacheName() {
		return "ibps.category";
	}
}
