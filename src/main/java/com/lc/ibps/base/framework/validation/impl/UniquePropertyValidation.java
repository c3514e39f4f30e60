/*
 * Uniqueness rule fixed at construction: the class it applies to and the columns whose combined
 * values must be unique. getColumns returns the array itself.
 */
package com.lc.ibps.base.framework.validation.impl;

import com.lc.ibps.base.framework.table.model.Column;

/**
 * <pre>
 * 描述：唯一性规则：这些字段的取值组合不得重复
 * </pre>
 */
public class UniquePropertyValidation {

	private final Class<?> domainClass;
	private final Column[] columns;

	public UniquePropertyValidation(Class<?> domainClass, Column[] columns) {
		this.domainClass = domainClass;
		this.columns = columns;
	}

	public Class<?> getDomainClass() {
		return domainClass;
	}

	public Column[] getColumns() {
		return columns;
	}
}
