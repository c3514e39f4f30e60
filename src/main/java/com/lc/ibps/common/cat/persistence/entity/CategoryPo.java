/*
 * Persistent category record holding a key and a name, with the id inherited;
 * CategoryRepositoryImpl looks it up by categoryKey through getByCateKey.
 */
package com.lc.ibps.common.cat.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：分类 实体对象
 * </pre>
 */
public class CategoryPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	/** 分类key */
	protected String categoryKey;
	/** 分类名称 */
	protected String name;

	public String getCategoryKey() {
		return categoryKey;
	}

	public void setCategoryKey(String categoryKey) {
		this.categoryKey = categoryKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
