package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

/**
 * Read-only DAO for employee records, keyed by a String id.
 */
public interface PartyEmployeeQueryDao extends IQueryDao<String, PartyEmployeePo> {
}
