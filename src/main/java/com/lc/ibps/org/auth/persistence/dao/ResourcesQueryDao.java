/*
 * Query DAO for system resources that adds counts for alias and sibling-order uniqueness, the
 * highest sibling order, and a list by system. getMaxSn takes parentId before systemId, the
 * reverse of isSnExists, so callers must mind the argument order.
 */
package com.lc.ibps.org.auth.persistence.dao;

import java.util.List;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;

/**
 * <pre>
 * 描述：系统资源 查询Dao
 * </pre>
 */
public interface ResourcesQueryDao extends IQueryDao<String, ResourcesPo> {

	/** 系统内别名的记录数 */
	Integer isAliasExists(String systemId, String alias);

	/** 系统内别名的记录数，不计 resId 本身 */
	Integer isAliasExists(String systemId, String alias, String resId);

	/** 同一系统同一父节点下序号的记录数，resId 不为空时不计它本身 */
	Integer isSnExists(String systemId, String parentId, Integer sn, String resId);

	/** 同一系统同一父节点下的最大序号，无记录时为 0 */
	Integer getMaxSn(String parentId, String systemId);

	List<ResourcesPo> getBySystemId(String systemId);
}
