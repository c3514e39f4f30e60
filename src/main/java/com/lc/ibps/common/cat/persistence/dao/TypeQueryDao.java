package com.lc.ibps.common.cat.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.cat.persistence.entity.TypePo;

/**
 * <pre>
 * 描述：分类 查询Dao接口
 * </pre>
 */
public interface TypeQueryDao extends IQueryDao<String, TypePo> {

}
