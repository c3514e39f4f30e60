/*
 * Declares the team repository, adding a name check to the generic IRepository operations for
 * PartyTeamPo.
 */
package com.lc.ibps.org.party.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.party.domain.PartyTeam;
import com.lc.ibps.org.party.persistence.entity.PartyTeamPo;

public interface PartyTeamRepository extends IRepository<String, PartyTeamPo, PartyTeam> {

	/**
	 * 是否存在team名
	 */
	Boolean isNameExist(String name);
}
