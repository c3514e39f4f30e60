/*
 * MyBatis-backed read DAO for directory rows; the queries come from MyBatisQueryDaoImpl, and this
 * class only names the namespace.
 */
package com.lc.ibps.common.cat.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.cat.persistence.dao.FileDirectoryQueryDao;
import com.lc.ibps.common.cat.persistence.entity.FileDirectoryPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：文件目录管理 dao接口实现
 * </pre>
 *
 */
@Repository
public class FileDirectoryQueryDaoImpl extends MyBatisQueryDaoImpl<String,FileDirectoryPo> implements FileDirectoryQueryDao {
    
    private static final long serialVersionUID = 1L;
    
    @Override
    public String getNamespace(){
        // Uses the same namespace as the write DAO, the entity's fully qualified class name.
        return FileDirectoryPo.class.getName();
    }
	
}
