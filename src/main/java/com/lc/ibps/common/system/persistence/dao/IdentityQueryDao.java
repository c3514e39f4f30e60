package com.lc.ibps.common.system.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.system.persistence.entity.IdentityPo;

/**
 * <pre>
 * 描述：流水号 查询Dao接口
 * </pre>
 */
public interface IdentityQueryDao extends IQueryDao<String, IdentityPo> {

	/**
	 * 别名的记录数，id 不为空时排除该记录
	 */
	Integer isAliasExist(String alias, String id);
}
