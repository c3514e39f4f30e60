/*
 * MyBatis-backed write DAO for directory rows; every operation comes from MyBatisDaoImpl, and the
 * only override is the namespace.
 */
package com.lc.ibps.common.cat.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.cat.persistence.dao.FileDirectoryDao;
import com.lc.ibps.common.cat.persistence.entity.FileDirectoryPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：文件目录管理 dao接口实现
 * </pre>
 *
 */
@Repository
public class FileDirectoryDaoImpl extends MyBatisDaoImpl<String,FileDirectoryPo> implements FileDirectoryDao {
    
    private static final long serialVersionUID = 1L;
    
    @Override
    public String getNamespace(){
        // The namespace is the entity's fully qualified class name.
        return FileDirectoryPo.class.getName();
    }
	
}
