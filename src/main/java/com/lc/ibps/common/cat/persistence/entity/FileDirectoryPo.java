/*
 * Persistent file-directory node with a type, name, parent id and stored path; it only holds
 * values, and its id comes from the base class.
 */
package com.lc.ibps.common.cat.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：文件目录 实体对象
 * </pre>
 */
public class FileDirectoryPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	/** 分类key */
	protected String type;
	/** 目录名称 */
	protected String name;
	/** 父ID：分类ID或目录ID */
	protected String parentId;
	/** 路径 */
	protected String path;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Prints the id and all four fields; a null field appears as the text null instead of causing
	 * an error.
	 */
	@Override
	public String toString() {
		return "FileDirectoryPo[id=" + id + ", type=" + type + ", name=" + name + ", parentId=" + parentId + ", path=" + path + "]";
	}
}
