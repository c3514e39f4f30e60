package com.lc.ibps.common.cat.repository;

import java.util.List;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.cat.domain.Type;
import com.lc.ibps.common.cat.persistence.entity.TypePo;

/**
 * <pre>
 * 描述：分类 Repository接口
 * </pre>
 */
public interface TypeRepository extends IRepository<String, TypePo, Type> {

	/** 按分类key与类型key取分类 */
	TypePo getByCategoryKeyAndTypeKey(String categoryKey, String typeKey);

	/** 某分类key下父节点为 pid 的分类，按序号排列 */
	List<TypePo> findByCategoryKeyPid(String categoryKey, String pid);
}
