/*
 * JAXB root for exporting and importing dictionary types: each typeDict element carries attributes
 * and nests child typeDict and dict elements, so a whole type tree and its items travel in one
 * document. Field access binds fields directly, so unmarshalling fills attributes without setters.
 */
package com.lc.ibps.common.cat.persistence.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import com.lc.ibps.api.common.cat.constants.CategoryConstants;

/**
 * <pre>
 * 描述：数据字典分类导入导出 XML：子分类与字典项嵌套其下；无 typeKey 的根只包含分类
 * </pre>
 */
@XmlRootElement(name = "typeDict")
@XmlAccessorType(XmlAccessType.FIELD)
public class TypeDictXml {

	@XmlAttribute
	private String name;
	@XmlAttribute
	private String typeKey;
	/** 导出的都是数据字典分类，缺省即为其分类 key */
	@XmlAttribute
	private String categoryKey = CategoryConstants.CAT_DIC.key();
	@XmlAttribute
	private String struType;
	@XmlAttribute
	private String owner;
	@XmlAttribute
	private Integer sn;
	/**
	 * Uses the same element name as the root, so nested types reuse this mapping recursively.
	 */
	@XmlElement(name = "typeDict")
	private List<TypeDictXml> typeDicts;
	@XmlElement(name = "dict")
	private List<DictXml> dicts;

	public TypeDictXml() {
	}

	public TypeDictXml(String name, String typeKey, String struType, String owner, Integer sn) {
		this.name = name;
		this.typeKey = typeKey;
		this.struType = struType;
		this.owner = owner;
		this.sn = sn;
	}

	/**
	 * Creates the list on first use; until then it stays null and no child typeDict elements are
	 * written.
	 */
	public void addTypeDict(TypeDictXml typeDict) {
		if (typeDicts == null) {
			typeDicts = new ArrayList<TypeDictXml>();
		}
		typeDicts.add(typeDict);
	}

	public String getName() {
		return name;
	}

	public String getTypeKey() {
		return typeKey;
	}

	public String getCategoryKey() {
		return categoryKey;
	}

	public String getStruType() {
		return struType;
	}

	public String getOwner() {
		return owner;
	}

	public Integer getSn() {
		return sn;
	}

	public List<TypeDictXml> getTypeDicts() {
		return typeDicts;
	}

	public void setTypeDicts(List<TypeDictXml> typeDicts) {
		this.typeDicts = typeDicts;
	}

	public List<DictXml> getDicts() {
		return dicts;
	}

	public void setDicts(List<DictXml> dicts) {
		this.dicts = dicts;
	}
}
