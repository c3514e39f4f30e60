package com.lc.ibps.common.cat.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.cat.persistence.entity.FileDirectoryPo;

/**
 * <pre>
 * 描述：文件目录管理 Dao接口
 * </pre>
 *
 */
public interface FileDirectoryDao extends IDao<String,FileDirectoryPo> {
	
}
