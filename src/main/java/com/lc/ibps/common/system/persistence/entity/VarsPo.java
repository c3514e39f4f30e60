/*
 * Persistent system variable: alias, name, type, range type, value and creator, all held as
 * Strings, and the PO class of the Vars domain. The fields are protected, so subclasses can read
 * them directly.
 */
package com.lc.ibps.common.system.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：系统变量 实体对象
 * </pre>
 */
public class VarsPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	/** 别名 */
	protected String alias;
	/** 名称 */
	protected String name;
	/** 类型 */
	protected String type;
	/** 范围类型 */
	protected String rangeType;
	/** 值 */
	protected String value;
	/** 创建人 */
	protected String createBy;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRangeType() {
		return rangeType;
	}

	public void setRangeType(String rangeType) {
		this.rangeType = rangeType;
	}

	/**
	 * Always a String here; converting it to another type is left to callers.
	 */
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}
}
