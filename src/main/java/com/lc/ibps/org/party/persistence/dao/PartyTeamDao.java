/*
 * Declares the String-keyed IDao contract for PartyTeamPo, adding no methods of its own.
 */
package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.party.persistence.entity.PartyTeamPo;

public interface PartyTeamDao extends IDao<String, PartyTeamPo> {


}
