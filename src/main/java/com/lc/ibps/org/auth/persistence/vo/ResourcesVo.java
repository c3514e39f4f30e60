/*
 * Flat, serializable carrier for the display fields of one menu resource. It mirrors the
 * ResourcesPo fields of the same names but leaves out systemId, path, description, colour, tenant
 * type and the per-user markers. It does not extend AbstractPo, so it declares its own id, and it
 * has only the implicit no-argument constructor, so each field is filled one setter at a time.
 */
package com.lc.ibps.org.auth.persistence.vo;

import java.io.Serializable;

/**
 * <pre>
 * 描述：菜单数据（系统资源的显示字段）
 * </pre>
 */
public class ResourcesVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Set this explicitly when copying from a ResourcesPo; nothing in this class fills it.
	 */
	private String id;
	private String parentId;
	private String name;
	private String alias;
	/**
	 * Boxed Integer: it may be null, and unboxing an unset value throws NullPointerException.
	 */
	private Integer sn;
	private String icon;
	private String iconType;
	private String defaultUrl;
	private String resourceType;
	private String isFolder;
	private String isOpen;
	private String displayInMenu;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getIconType() {
		return iconType;
	}

	public void setIconType(String iconType) {
		this.iconType = iconType;
	}

	public String getDefaultUrl() {
		return defaultUrl;
	}

	public void setDefaultUrl(String defaultUrl) {
		this.defaultUrl = defaultUrl;
	}

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public String getIsFolder() {
		return isFolder;
	}

	public void setIsFolder(String isFolder) {
		this.isFolder = isFolder;
	}

	public String getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}

	public String getDisplayInMenu() {
		return displayInMenu;
	}

	public void setDisplayInMenu(String displayInMenu) {
		this.displayInMenu = displayInMenu;
	}

}
