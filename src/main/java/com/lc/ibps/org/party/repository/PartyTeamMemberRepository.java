/*
 * Declares lookups of team-member records by team, by user, by a team and user pair, by a team
 * plus a list of accounts or user IDs, and by team and role, on top of the generic IRepository
 * operations.
 */
package com.lc.ibps.org.party.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.party.domain.PartyTeamMember;
import com.lc.ibps.org.party.persistence.entity.PartyTeamMemberPo;

import java.util.List;

public interface PartyTeamMemberRepository extends IRepository<String, PartyTeamMemberPo, PartyTeamMember> {

	List<PartyTeamMemberPo> findByTeamId(String teamId);

	List<PartyTeamMemberPo> findByUserId(String userId);

	PartyTeamMemberPo getTeamMemberByTeamIdUserId(String teamId,String userId);

	List<PartyTeamMemberPo> findTeamMemberByTeamIdAccounts(String teamId,List<String> accounts);

	List<PartyTeamMemberPo> findTeamMemberByTeamIdUserIds(String teamId,List<String> userIds);

	List<PartyTeamMemberPo> countTeamMembersByRole(String teamId,String role);
}
