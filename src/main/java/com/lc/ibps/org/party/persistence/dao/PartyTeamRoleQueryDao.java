/*
 * Declares the String-keyed IQueryDao contract for PartyTeamRolePo; the role repository reads
 * through it.
 */
package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyTeamRolePo;

public interface PartyTeamRoleQueryDao extends IQueryDao<String, PartyTeamRolePo> {
}
