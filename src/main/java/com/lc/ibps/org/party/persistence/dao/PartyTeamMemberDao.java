/*
 * Declares the String-keyed IDao contract for PartyTeamMemberPo, with no added methods.
 */
package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.party.persistence.entity.PartyTeamMemberPo;

public interface PartyTeamMemberDao extends IDao<String, PartyTeamMemberPo> {

}
