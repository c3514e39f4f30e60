/*
 * Persistent dictionary item: a key and name within a type (typeId), an optional parent item for
 * nesting, and a sequence number. DictionaryQueryDaoImpl checks key and sn per type and reads the
 * highest sn under a parent.
 */
package com.lc.ibps.common.cat.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：数据字典项 实体对象
 * </pre>
 */
public class DictionaryPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	private String typeId;
	private String key;
	private String name;
	private String parentId;
	private Integer sn;

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/**
	 * Boxed, so it returns null while unset and unboxing it at a call site would throw.
	 */
	public Integer getSn() {
		return sn;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}
}
