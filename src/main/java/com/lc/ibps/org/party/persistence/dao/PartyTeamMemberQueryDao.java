/*
 * Declares the String-keyed IQueryDao contract for PartyTeamMemberPo; the member repository reads
 * through it.
 */
package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyTeamMemberPo;

public interface PartyTeamMemberQueryDao extends IQueryDao<String, PartyTeamMemberPo> {
}
