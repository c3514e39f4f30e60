/*
 * Declares the String-keyed IDao contract for PartyTeamRolePo, with no added methods.
 */
package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.party.persistence.entity.PartyTeamRolePo;

public interface PartyTeamRoleDao extends IDao<String, PartyTeamRolePo> {

}
