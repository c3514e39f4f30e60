/*
 * JAXB mapping for one dictionary item in import and export: key, name and sn become attributes
 * and child items nest as repeated dict elements, forming a recursive tree.
 */
package com.lc.ibps.common.cat.persistence.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * <pre>
 * 描述：字典项导入导出 XML，子字典项嵌套其下
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DictXml {

	@XmlAttribute
	private String key;
	@XmlAttribute
	private String name;
	@XmlAttribute
	private Integer sn;
	/**
	 * Stays null when there are no children, and then no dict elements are written.
	 */
	@XmlElement(name = "dict")
	private List<DictXml> dicts;

	/**
	 * JAXB needs this no-arg constructor; with field access it fills key, name and sn directly, so
	 * no setters are needed.
	 */
	public DictXml() {
	}

	public DictXml(String key, String name, Integer sn) {
		this.key = key;
		this.name = name;
		this.sn = sn;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public Integer getSn() {
		return sn;
	}

	public List<DictXml> getDicts() {
		return dicts;
	}

	public void setDicts(List<DictXml> dicts) {
		this.dicts = dicts;
	}
}
