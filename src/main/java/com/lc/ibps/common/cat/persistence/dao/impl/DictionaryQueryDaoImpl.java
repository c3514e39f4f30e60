package com.lc.ibps.common.cat.persistence.dao.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.cat.persistence.dao.DictionaryQueryDao;
import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：数据字典 查询Dao实现
 * </pre>
 */
@Repository
public class DictionaryQueryDaoImpl extends MyBatisQueryDaoImpl<String, DictionaryPo> implements DictionaryQueryDao {

	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		return DictionaryPo.class.getName();
	}

	@Override
	public int isKeyExist(String id, String typeId, String key) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		params.put("typeId", typeId);
		params.put("key", key);
		Integer count = selectOne("isKeyExist", params);
		return count;
	}

	@Override
	public List<DictionaryPo> findAllDict() {
		return selectList("findAllDict", null);
	}

	@Override
	public int isSnExist(String id, String typeId, Integer sn) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		params.put("typeId", typeId);
		params.put("sn", sn);
		Integer count = selectOne("isSnExist", params);
		return count;
	}

	@Override
	public int getMaxSn(String parentId) {
		Integer max = selectOne("getMaxSn", parentId);
		return max;
	}
}
