package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;

/**
 * Read-only DAO for organisation role records, keyed by a String id.
 */
public interface DefaultPartyRoleQueryDao extends IQueryDao<String, DefaultPartyRolePo> {
}
