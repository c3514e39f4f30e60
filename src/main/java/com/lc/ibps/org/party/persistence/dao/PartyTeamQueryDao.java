/*
 * Declares the String-keyed IQueryDao contract for PartyTeamPo; the team repository reads through
 * it.
 */
package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyTeamPo;

public interface PartyTeamQueryDao extends IQueryDao<String, PartyTeamPo> {
}
