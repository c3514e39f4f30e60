/*
 * Turns type and dictionary records into DictionaryVo nodes and links dictionary items into a tree
 * by parentId. It also supplies the per-type cache key and the switch for dictionary caching.
 */
package com.lc.ibps.common.cat.helper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.persistence.model.DictionaryVo;

/**
 * <pre>
 * 描述：数据字典构建者辅助类
 * </pre>
 */
public class DictionaryBuilder {

	/** 分类作为树根：id 与 typeId 取分类id */
	public static DictionaryVo buildRoot(TypePo type) {
		DictionaryVo root = new DictionaryVo();
		// Both id and typeId take the type's id, so the root's own id can serve as the parentId of
		// top-level items.
		root.setId(type.getId());
		root.setTypeId(type.getId());
		root.setKey(type.getTypeKey());
		root.setName(type.getName());
		root.setParentId(type.getParentId());
		root.setSn(type.getSn());
		return root;
	}

	public static DictionaryVo buildVo(DictionaryPo dictionary) {
		DictionaryVo vo = new DictionaryVo();
		// Fills a fresh node from the record's non-null properties, so no node is shared with
		// another call.
		BeanUtils.copyNotNullProperties(vo, dictionary);
		return vo;
	}

	/** 按 parentId 组树；父节点为 rootId 或不在列表中的为顶层节点，保持列表顺序 */
	public static List<DictionaryVo> buildTree(List<DictionaryPo> list, String rootId) {
		// Keyed by id in list order. A duplicate id keeps its first position but takes the later
		// record.
		Map<String, DictionaryVo> nodes = new LinkedHashMap<String, DictionaryVo>();
		for (DictionaryPo po : list) {
			nodes.put(po.getId(), buildVo(po));
		}
		List<DictionaryVo> roots = new ArrayList<DictionaryVo>();
		for (DictionaryVo vo : nodes.values()) {
			DictionaryVo parent = nodes.get(vo.getParentId());
			// For example, with rootId r, items a (parent r), b (parent a) and c (parent x, not in
			// the list): a and c become top-level and b goes under a. An item whose parent is
			// rootId is always top-level, even if the root is in the list.
			if (parent == null || rootId.equals(vo.getParentId())) {
				roots.add(vo);
			} else {
				parent.getChildren().add(vo);
			}
		}
		return roots;
	}

	/** 某分类的字典项列表在缓存中的主键 */
	public static String createPkString(String typeId) {
		// Key built from "type:" and the type id, one entry per type's item list.
		return StringUtil.build("type:", typeId);
	}

	public static boolean isDictionaryCacheEnabled() {
		// On unless dictionary.cache.enabled is set to false.
		return AppUtil.getProperty("dictionary.cache.enabled", Boolean.class, true);
	}
}
