/*
 * Declares the team-role repository, adding a single lookup by code to the generic IRepository
 * operations.
 */
package com.lc.ibps.org.party.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.party.domain.PartyTeamRole;
import com.lc.ibps.org.party.persistence.entity.PartyTeamRolePo;

public interface PartyTeamRoleRepository extends IRepository<String, PartyTeamRolePo, PartyTeamRole> {

	PartyTeamRolePo getByCode(String code);
}
