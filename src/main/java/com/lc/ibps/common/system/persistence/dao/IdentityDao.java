package com.lc.ibps.common.system.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.system.persistence.entity.IdentityPo;

/**
 * <pre>
 * 描述：流水号 Dao接口
 * </pre>
 */
public interface IdentityDao extends IDao<String, IdentityPo> {
}
