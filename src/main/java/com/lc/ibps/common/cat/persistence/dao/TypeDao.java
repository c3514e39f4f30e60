package com.lc.ibps.common.cat.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.cat.persistence.entity.TypePo;

/**
 * <pre>
 * 描述：分类 Dao接口
 * </pre>
 */
public interface TypeDao extends IDao<String, TypePo> {

}
