package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

/**
 * Write DAO for employee records, keyed by a String id.
 */
public interface PartyEmployeeDao extends IDao<String, PartyEmployeePo> {
}
