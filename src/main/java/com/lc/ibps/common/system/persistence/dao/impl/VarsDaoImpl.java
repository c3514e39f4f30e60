/*
 * MyBatis-based DAO for VarsPo, registered as a Spring repository bean.
 */
package com.lc.ibps.common.system.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.system.persistence.dao.VarsDao;
import com.lc.ibps.common.system.persistence.entity.VarsPo;

import org.springframework.stereotype.Repository;

@Repository
public class VarsDaoImpl extends MyBatisDaoImpl<String, VarsPo> implements VarsDao {
    private static final long serialVersionUID = 2532118789267034518L;
    @Override
    public String getNamespace() {
        // Uses the VarsPo class name as the namespace for its statements.
        return VarsPo.class.getName();
    }
}
