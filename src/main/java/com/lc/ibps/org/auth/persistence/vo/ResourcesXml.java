/*
 * JAXB tree for exporting system resources. With field access, each scalar field is written as an
 * attribute of a resource element and each child as a nested resource element, so a subtree nests
 * to any depth. The class has no getters; marshalling reads the fields directly.
 */
package com.lc.ibps.org.auth.persistence.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <pre>
 * 描述：系统资源导出的 xml 对象，子资源嵌套在 resource 元素中
 * </pre>
 */
@XmlRootElement(name = "resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ResourcesXml {

	@XmlAttribute
	private String name;
	@XmlAttribute
	private String alias;
	@XmlAttribute
	private String icon;
	@XmlAttribute
	private String resourceType;
	@XmlAttribute
	private String isFolder;
	@XmlAttribute
	private String isOpen;
	@XmlAttribute
	private String displayInMenu;
	@XmlAttribute
	private String defaultUrl;
	@XmlAttribute
	private Integer sn;
	@XmlAttribute
	private String desc;
	@XmlAttribute
	private String bgColor;
	@XmlAttribute
	private String tenantType;
	@XmlElement(name = "resource")
	private List<ResourcesXml> resources;

	/**
	 * JAXB needs this no-argument constructor to create instances when unmarshalling.
	 */
	public ResourcesXml() {
	}

	/**
	 * Takes the twelve attributes in declaration order; most are Strings, so swapped arguments
	 * still compile.
	 */
	public ResourcesXml(String name, String alias, String icon, String resourceType, String isFolder, String isOpen, String displayInMenu, String defaultUrl, Integer sn, String desc, String bgColor, String tenantType) {
		this.name = name;
		this.alias = alias;
		this.icon = icon;
		this.resourceType = resourceType;
		this.isFolder = isFolder;
		this.isOpen = isOpen;
		this.displayInMenu = displayInMenu;
		this.defaultUrl = defaultUrl;
		this.sn = sn;
		this.desc = desc;
		this.bgColor = bgColor;
		this.tenantType = tenantType;
	}

	/**
	 * Creates the list on first use, so a leaf that never gets a child keeps resources null and is
	 * written with no nested elements.
	 */
	public void addResource(ResourcesXml resource) {
		if (resources == null) {
			resources = new ArrayList<ResourcesXml>();
		}
		resources.add(resource);
	}

	/**
	 * Replaces the whole list and drops any children added before; null removes them all.
	 */
	public void setResources(List<ResourcesXml> resources) {
		this.resources = resources;
	}
}
