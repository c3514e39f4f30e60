/*
 * Serves team-member queries by plugging PartyTeamMemberQueryDao into the AbstractRepository base,
 * which also receives a cache name, a search index name and the PO class from the overrides here.
 * Spring injects the query DAO through the setter, so the field stays null until injection and
 * every query method depends on it. The list lookups go through the inherited findByKey, passing
 * the same string twice; the single-record lookup calls the DAO's getByKey directly.
 */
package com.lc.ibps.org.party.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.domain.PartyTeamMember;
import com.lc.ibps.org.party.persistence.dao.PartyTeamMemberQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyTeamMemberPo;
import com.lc.ibps.org.party.repository.PartyTeamMemberRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class PartyTeamMemberRepositoryImpl extends AbstractRepository<String, PartyTeamMemberPo, PartyTeamMember> implements PartyTeamMemberRepository {

	@Override
	public String getInternalElasticsearchIndex() {
		// Fixed index name handed to the base class; it is a different string from the cache name
		// returned below.
		return "ibps_party_team_member";
	}
	/**
	 * Set only by the Spring setter below; read by getQueryDao and directly by
	 * getTeamMemberByTeamIdUserId.
	 */
	private PartyTeamMemberQueryDao partyTeamMemberQueryDao;

	@Autowired
	public void setPartyTeamMemberQueryDao(PartyTeamMemberQueryDao partyTeamMemberQueryDao) {
		this.partyTeamMemberQueryDao = partyTeamMemberQueryDao;
	}

	@Override
	protected IQueryDao<String, PartyTeamMemberPo> getQueryDao() {
		return partyTeamMemberQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		// Lower camel case here, like the role repository, while the team repository returns a
		// capitalised cache name.
		return "partyTeamMember";
	}

	@Override
	public Class<PartyTeamMemberPo> getPoClass() {
		return PartyTeamMemberPo.class;
	}
	@Override
	public List<PartyTeamMemberPo> findByTeamId(String teamId){
		return this.findByKey("findByTeamId", "findByTeamId",    b().a("teamId", teamId).p());
	}

	@Override
	public List<PartyTeamMemberPo> findByUserId(String userId){
		return this.findByKey("findByUserId", "findByUserId",    b().a("userId", userId).p());
	}

	@Override
	public PartyTeamMemberPo getTeamMemberByTeamIdUserId(String teamId,String userId){
		// Goes to the DAO directly rather than through the inherited findByKey used by the list
		// lookups, and returns the DAO's result as is.
		return partyTeamMemberQueryDao.getByKey("getTeamMemberByTeamIdUserId",    b().a("teamId", teamId).a("userId", userId).p());
	}

	@Override
	public List<PartyTeamMemberPo> findTeamMemberByTeamIdAccounts(String teamId,List<String> accounts){
		// Both teamId and the whole accounts list go into one query; a null or empty list is
		// passed on unchanged, with no check here.
		return this.findByKey("findTeamMemberByTeamIdAccounts", "findTeamMemberByTeamIdAccounts",    b().a("teamId", teamId).a("accounts", accounts).p());
	}

	@Override
	public List<PartyTeamMemberPo> findTeamMemberByTeamIdUserIds(String teamId,List<String> userIds){
		return this.findByKey("findTeamMemberByTeamIdUserIds", "findTeamMemberByTeamIdUserIds",    b().a("teamId", teamId).a("userIds", userIds).p());
	}

	@Override
	public List<PartyTeamMemberPo> countTeamMembersByRole(String teamId,String role){
		// Returns the matching records as a list, not a number, so any count has to come from the
		// list's size.
		return this.findByKey("countTeamMembersByRole", "countTeamMembersByRole",    b().a("teamId", teamId).a("role", role).p());
	}
}
