/*
 * Persistent type record kept as a tree within a category: parentId names the parent node and sn
 * is its sequence number. TypeRepositoryImpl fetches one node by categoryKey and typeKey, or lists
 * the nodes under a given parent id within a category.
 */
package com.lc.ibps.common.cat.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：分类 实体对象
 * </pre>
 */
public class TypePo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	private String categoryKey;
	private String name;
	private String typeKey;
	private String struType;
	private String parentId;
	private Integer depth;
	private String path;
	private String isLeaf;
	private String ownerId;
	private Integer sn;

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

	public String getTypeKey() {
		return typeKey;
	}

	public void setTypeKey(String typeKey) {
		this.typeKey = typeKey;
	}

	public String getStruType() {
		return struType;
	}

	public void setStruType(String struType) {
		this.struType = struType;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/**
	 * Boxed; null while unset, so callers must check before unboxing.
	 */
	public Integer getDepth() {
		return depth;
	}

	public void setDepth(Integer depth) {
		this.depth = depth;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Held as a String rather than a boolean, so callers compare text values.
	 */
	public String getIsLeaf() {
		return isLeaf;
	}

	public void setIsLeaf(String isLeaf) {
		this.isLeaf = isLeaf;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	/**
	 * Boxed like depth; null while unset.
	 */
	public Integer getSn() {
		return sn;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}
}
