/*
 * Serves team queries through the AbstractRepository base, supplying it the setter-injected
 * PartyTeamQueryDao, a cache name, a search index name and the PO class. isNameExist adds a name
 * check by counting matching rows through the DAO directly.
 */
package com.lc.ibps.org.party.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.domain.PartyTeam;
import com.lc.ibps.org.party.persistence.dao.PartyTeamQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyTeamPo;
import com.lc.ibps.org.party.repository.PartyTeamRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class PartyTeamRepositoryImpl extends AbstractRepository<String, PartyTeamPo, PartyTeam> implements PartyTeamRepository {

	@Override
	public String getInternalElasticsearchIndex() {
		return "ibps_party_team";
	}
	private PartyTeamQueryDao partyTeamQueryDao;

	@Autowired
	public void setPartyTeamQueryDao(PartyTeamQueryDao partyTeamQueryDao) {
		this.partyTeamQueryDao = partyTeamQueryDao;
	}

	@Override
	protected IQueryDao<String, PartyTeamPo> getQueryDao() {
		return partyTeamQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "PartyTeam";
	}

	@Override
	public Class<PartyTeamPo> getPoClass() {
		return PartyTeamPo.class;
	}
	@Override
	public Boolean isNameExist(String name){
		// Reports true when the count is above zero, so one or more matching rows give true and a
		// count of 0 gives false.
		return partyTeamQueryDao.countByKey("isNameExist",    b().a("name", name).p())>0;
	}
}
