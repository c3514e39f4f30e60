package com.lc.ibps.common.cat.persistence.dao;

import java.util.List;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;

/**
 * <pre>
 * 描述：数据字典 查询Dao接口
 * </pre>
 */
public interface DictionaryQueryDao extends IQueryDao<String, DictionaryPo> {

	/** 同一分类下除 id 外使用 key 的字典项数 */
	int isKeyExist(String id, String typeId, String key);

	List<DictionaryPo> findAllDict();

	/** 同一分类下除 id 外使用 sn 的字典项数 */
	int isSnExist(String id, String typeId, Integer sn);

	/** 父节点下字典项的最大序号，无字典项时为 0 */
	int getMaxSn(String parentId);
}
