/*
 * Read-side MyBatis DAO for dictionary items that adds duplicate checks on key and sequence
 * number, a full listing and a highest-sequence lookup, each sent to a named statement.
 */
package com.lc.ibps.common.cat.persistence.dao.impl;

import java.util.List;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.base.framework.helper.MapBuilder;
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

	/**
	 * All three values go into one map, so a null id is still passed under its key; the method
	 * returns a count, not a boolean.
	 */
	@Override
	public int isKeyExist(String id, String typeId, String key) {
		return countByKey("isKeyExist", new MapBuilder().a("id", id).a("typeId", typeId).a("key", key).p());
	}

	@Override
	public List<DictionaryPo> findAllDict() {
		// A null parameter means the statement gets no filter values.
		return selectList("findAllDict", null);
	}

	@Override
	public int isSnExist(String id, String typeId, Integer sn) {
		return countByKey("isSnExist", new MapBuilder().a("id", id).a("typeId", typeId).a("sn", sn).p());
	}

	@Override
	public int getMaxSn(String parentId) {
		// Reuses the count helper to read a single integer for the given parent id.
		return countByKey("getMaxSn", parentId);
	}
}
