package com.lc.ibps.common.cat.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;

/**
 * <pre>
 * 描述：数据字典 Dao接口
 * </pre>
 */
public interface DictionaryDao extends IDao<String, DictionaryPo> {

}
