/*
 * Dictionary item used as a tree node: DictionaryPo's fields plus a list of child nodes.
 */
package com.lc.ibps.common.cat.persistence.model;

import java.util.ArrayList;
import java.util.List;

import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;

/**
 * <pre>
 * 描述：数据字典树节点
 * </pre>
 */
public class DictionaryVo extends DictionaryPo {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list so children can be added at once; setChildren can still replace it
	 * with null.
	 */
	private List<DictionaryVo> children = new ArrayList<DictionaryVo>();

	public List<DictionaryVo> getChildren() {
		return children;
	}

	public void setChildren(List<DictionaryVo> children) {
		this.children = children;
	}
}
