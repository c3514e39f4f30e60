/*
 * Persisted node of a system's menu and resource tree. systemId scopes the node, parentId links it
 * to its parent, and sn orders it among its siblings; the query DAO counts aliases per system and
 * orders per system and parent. Yes/no attributes are stored as Y/N strings rather than booleans.
 * ResourcesVo and ResourcesXml each copy a subset of these fields.
 */
package com.lc.ibps.org.auth.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：系统资源（菜单）
 * </pre>
 */
public class ResourcesPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	/**
	 * The scope for alias uniqueness (isAliasExists) and for sibling order (isSnExists, getMaxSn).
	 */
	protected String systemId;
	protected String parentId;
	protected String name;
	protected String alias;
	/**
	 * Boxed, so null is possible, and unboxing an unset value throws NullPointerException.
	 */
	protected Integer sn;
	protected String icon;
	protected String iconType;
	protected String defaultUrl;
	protected String resourceType; // menu、api
	protected String isFolder; // Y/N
	protected String isOpen; // Y/N
	protected String displayInMenu; // Y/N，N 为隐藏菜单
	protected String agentShow; // Y/N
	protected String path; // 从根到本节点的 id 路径
	protected String desc;
	protected String bgColor;
	protected String tenantType; // 租户类型，空为不授权给租户
	protected String isCommon; // 非持久化：用户 -1 收藏时为 Y
	protected String checked; // 非持久化：已收藏时为 true
	protected Boolean chkDisabled; // 非持久化

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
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

	/**
	 * Returns the raw flag, so a check written as "Y".equals(getIsFolder()) treats null as not Y.
	 */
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

	public String getAgentShow() {
		return agentShow;
	}

	public void setAgentShow(String agentShow) {
		this.agentShow = agentShow;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getTenantType() {
		return tenantType;
	}

	public void setTenantType(String tenantType) {
		this.tenantType = tenantType;
	}

	public String getIsCommon() {
		return isCommon;
	}

	public void setIsCommon(String isCommon) {
		this.isCommon = isCommon;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	public Boolean getChkDisabled() {
		return chkDisabled;
	}

	/**
	 * Boolean, not boolean: null is allowed, and unboxing it throws NullPointerException.
	 */
	public void setChkDisabled(Boolean chkDisabled) {
		this.chkDisabled = chkDisabled;
	}

}
