package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;

/**
 * Write DAO for organisation role records, keyed by a String id.
 */
public interface DefaultPartyRoleDao extends IDao<String, DefaultPartyRolePo> {

}
