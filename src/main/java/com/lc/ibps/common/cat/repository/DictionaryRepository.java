package com.lc.ibps.common.cat.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.cat.domain.Dictionary;
import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;
import com.lc.ibps.common.cat.persistence.model.DictionaryVo;

import java.util.List;

import javax.xml.bind.JAXBException;

/**
 * <p>
 * 描述：数据字典 Repository接口
 * </p>
 * 
 * 
 */
public interface DictionaryRepository extends IRepository<String, DictionaryPo, Dictionary> {

	/** 通过分类ID获取字典项 */
	List<DictionaryVo> getByTypeId(String typeId);

	/** 查询某个分类下的字典项 */
	List<DictionaryVo> findByTypeId(String typeId);

	/** 判断key是否存在重复 */
	boolean isKeyExist(String typeId, String key, String id);

	/** 查询某类型的树形字典项列表 */
	List<DictionaryVo> queryStruType(QueryFilter queryFilter, String typeId);

	/** 通过分类ID获取字典项，isRoot 为真时含分类根节点 */
	List<DictionaryVo> getByTypeId(String typeId, Boolean isRoot);

	/** 获取父的名称 */
	String getParentName(String parentId);

	/** 根据分类key和key 获取字典项 */
	DictionaryPo getByTypeKey(String typeKey, String key);

	/** 根据分类key 获取字典项列表 */
	List<DictionaryPo> findByTypeKey(String typeKey);

	/** 查询所有列表 */
	List<DictionaryPo> findAllDict();

	/** 根据key获取字典项 */
	DictionaryPo getDictionaryByKey(String key);

	/** 通过字典获取子列表 */
	List<DictionaryPo> findChilds(String id);

	/** 通过字典获取子列表 */
	List<DictionaryPo> findChilds(String id, Boolean recursion);

	/** 以单项数据字典方式返回可用的XML列表 */
	String loadXml(String id, boolean isRoot) throws JAXBException;

	/** 通过分类id和key 获取字典 */
	DictionaryPo getByTypeIdKey(String typeId, String key);

	/** 获取字典名称 */
	String getFullName(String id, String split);

	/** 获取字典的树形名称 */
	String getFullName2(String id, String split);

	/** 判断SN是否存在 */
	Boolean isSnExist(String id, String typeId, Integer sn);

	/** 获取指定分类中的SN的最大值 */
	int getMaxSn(String parentId);

}
