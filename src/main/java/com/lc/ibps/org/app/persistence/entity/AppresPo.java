/*
 * Persisted node of the application-resource tree: parentId points at the parent node, sn orders
 * siblings, and the remaining fields describe how the node is shown. Flags are kept as strings,
 * not booleans.
 */
package com.lc.ibps.org.app.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：应用资源
 * </pre>
 */
public class AppresPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	protected String parentId;
	protected String name;
	protected String alias;
	/**
	 * Boxed Integer, so it may be null, and unboxing an unset value throws NullPointerException.
	 */
	protected Integer sn;
	protected String icon;
	protected String defaultUrl;
	protected String displayInMenu; // Y/N

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public Integer getSn() {
		return sn;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDefaultUrl() {
		return defaultUrl;
	}

	public void setDefaultUrl(String defaultUrl) {
		this.defaultUrl = defaultUrl;
	}

	/**
	 * Returns the raw string; a null value equals neither Y nor N.
	 */
	public String getDisplayInMenu() {
		return displayInMenu;
	}

	public void setDisplayInMenu(String displayInMenu) {
		this.displayInMenu = displayInMenu;
	}

}
