/*
 * Serves team-role queries through the AbstractRepository base, supplying the setter-injected
 * PartyTeamRoleQueryDao, a cache name, a search index name and the PO class. getByCode fetches one
 * record through the DAO and then hands it to the inherited transferPo before returning it.
 */
package com.lc.ibps.org.party.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.domain.PartyTeamRole;
import com.lc.ibps.org.party.persistence.dao.PartyTeamRoleQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyTeamRolePo;
import com.lc.ibps.org.party.repository.PartyTeamRoleRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class PartyTeamRoleRepositoryImpl extends AbstractRepository<String, PartyTeamRolePo, PartyTeamRole> implements PartyTeamRoleRepository {

	@Override
	public String getInternalElasticsearchIndex() {
		return "ibps_party_team_role";
	}
	private PartyTeamRoleQueryDao partyTeamRoleQueryDao;

	@Autowired
	public void setPartyTeamRoleQueryDao(PartyTeamRoleQueryDao partyTeamRoleQueryDao) {
		this.partyTeamRoleQueryDao = partyTeamRoleQueryDao;
	}

	@Override
	protected IQueryDao<String, PartyTeamRolePo> getQueryDao() {
		return partyTeamRoleQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "partyTeamRole";
	}

	@Override
	public Class<PartyTeamRolePo> getPoClass() {
		return PartyTeamRolePo.class;
	}

	@Override
	public PartyTeamRolePo getByCode(String code){
		// Passes the code as a bare value rather than through b().a(...).p() as the other
		// repositories' lookups do.
		PartyTeamRolePo partyTeamRolePo = partyTeamRoleQueryDao.getByKey("getByCode",code);
		// The raw DAO result goes through the inherited transferPo before returning; what comes
		// back when no row matches depends on that method.
		return transferPo(partyTeamRolePo);
	}
}
