/*
 * MyBatis-based query DAO for VarsPo, registered as a Spring repository bean, with the VarsPo
 * class name as its namespace.
 */
package com.lc.ibps.common.system.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.system.persistence.dao.VarsQueryDao;
import com.lc.ibps.common.system.persistence.entity.VarsPo;

import org.springframework.stereotype.Repository;

@Repository
public class VarsQueryDaoImpl extends MyBatisQueryDaoImpl<String, VarsPo> implements VarsQueryDao {
    private static final long serialVersionUID = 5668858170189697777L;
    @Override
    public String getNamespace() {
        return VarsPo.class.getName();
    }
}
