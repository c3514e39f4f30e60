/*
 * Manages the membership rows of teams. join adds a row after checking the team's state and id and
 * that the user is not already in it; leaveTeam removes several users but refuses the owner;
 * bindRole reassigns roles by comparing numeric role levels against the operator's own role;
 * disable and enable switch one member's state. Lookups go through the member, team and role
 * repositories, while writes use the inherited create, update, updateBatch and delete backed by
 * partyTeamMemberDao. PartyTeam calls join, update and delete here, so under Spring's default
 * propagation those calls join its open transaction.
 */
package com.lc.ibps.org.party.domain;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.constants.team.TeamState;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.org.party.persistence.dao.PartyTeamMemberDao;
import com.lc.ibps.org.party.persistence.dao.PartyTeamMemberQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyTeamMemberPo;
import com.lc.ibps.org.party.persistence.entity.PartyTeamMemberTbl;
import com.lc.ibps.org.party.persistence.entity.PartyTeamPo;
import com.lc.ibps.org.party.persistence.entity.PartyTeamRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyTeamRoleTbl;
import com.lc.ibps.org.party.repository.PartyTeamMemberRepository;
import com.lc.ibps.org.party.repository.PartyTeamRepository;
import com.lc.ibps.org.party.repository.PartyTeamRoleRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class PartyTeamMember extends AbstractDomain<String, PartyTeamMemberPo> {

	private static final long serialVersionUID = 1L;
    private PartyTeamMemberDao partyTeamMemberDao;
    private PartyTeamMemberQueryDao partyTeamMemberQueryDao;
    private PartyTeamRepository partyTeamRepository;
    private PartyTeamRoleRepository partyTeamRoleRepository;
    private PartyTeamMemberRepository partyTeamMemberRepository;

    @Autowired
    public void setPartyTeamRepository(PartyTeamRepository partyTeamRepository) {
        this.partyTeamRepository = partyTeamRepository;
    }

    @Autowired
	public void setPartyTeamMemberDao(PartyTeamMemberDao partyTeamMemberDao) {
		this.partyTeamMemberDao = partyTeamMemberDao;
	}

    @Autowired
	public void setPartyTeamMemberQueryDao(PartyTeamMemberQueryDao partyTeamMemberQueryDao) {
		this.partyTeamMemberQueryDao = partyTeamMemberQueryDao;
	}

    @Autowired
	public void setPartyTeamMemberRepository(PartyTeamMemberRepository partyTeamMemberRepository) {
		this.partyTeamMemberRepository = partyTeamMemberRepository;
	}

    @Autowired
	public void setPartyTeamRoleRepository(PartyTeamRoleRepository partyTeamRoleRepository) {
		this.partyTeamRoleRepository = partyTeamRoleRepository;
	}

    @Override
    protected void init() {

    }

    @Override
    public Class<PartyTeamMemberPo> getPoClass() {
        return PartyTeamMemberPo.class;
    }

    @Override
    protected IQueryDao<String, PartyTeamMemberPo> getInternalQueryDao() {
		return partyTeamMemberQueryDao;
    }

    @Override
    protected IDao<String, PartyTeamMemberPo> getInternalDao() {
		return partyTeamMemberDao;
    }

	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}

    /**
     * 加入团队
     * @param member
     * @param team
     */
    public void join(PartyTeamMemberPo member, PartyTeamPo team) {
        //团队不可加入
        if(TeamState.DISABLED.getValue().equals(team.getState())){
            throw new BaseException(StateEnum.ERROR_TEAM_DISABLED.getCode(),
                    StateEnum.ERROR_TEAM_DISABLED.getText());
        }
        //判断team存在
        String teamId = team.getId();
        // The team object is used as passed and is never reloaded, so its state and id must
        // already be current; a blank id, such as one from a team never saved, is rejected.
        if (StringUtil.isBlank(teamId)) {
            throw new BaseException(StateEnum.ERROR_TEAM_NOT_FOUND_BY_ID.getCode(),
                    String.format(StateEnum.ERROR_TEAM_NOT_FOUND_BY_ID.getText(), teamId), teamId);
        }
        //判断是否已经在team内
        PartyTeamMemberPo memberByTeamIdUserId = this.partyTeamMemberRepository.getTeamMemberByTeamIdUserId(teamId, member.getUserId());
        // A second join by the same user to the same team fails with that user id in the message
        // instead of adding a duplicate row.
        if (BeanUtils.isNotEmpty(memberByTeamIdUserId)) {
            throw new BaseException(StateEnum.ERROR_TEAM_MEMBER_ALREADY_EXISTS.getCode(),
                    String.format(StateEnum.ERROR_TEAM_MEMBER_ALREADY_EXISTS.getText(), member.getUserId()),
                    member.getUserId());
        }
        // Inherited create persists the row through partyTeamMemberDao.
        create(member);
    }

    /**
     * 退出团队/踢出团队
     * @param teamId
     * @param userIds
     */
    public void leaveTeam(String teamId, List<String> userIds) {
        PartyTeamPo team = this.partyTeamRepository.get(teamId);
        if (BeanUtils.isEmpty(team)) {
            throw new BaseException(StateEnum.ERROR_TEAM_NOT_FOUND_BY_ID.getCode(),
                    String.format(StateEnum.ERROR_TEAM_NOT_FOUND_BY_ID.getText(), teamId), teamId);
        }
        String ownerId = team.getOwnerId();
        // The whole request fails if the owner is among the ids, so for the list [A, owner] not
        // even A is removed.
        if (userIds.contains(ownerId)) {
            throw new BaseException(StateEnum.ERROR_TEAM_OWNER_CANNOT_LEAVE.getCode(),
                    StateEnum.ERROR_TEAM_OWNER_CANNOT_LEAVE.getText());
        }
        // Ids with no member row in this team are ignored; only the rows found are deleted, and an
        // empty result deletes nothing.
        List<PartyTeamMemberPo> members = this.partyTeamMemberRepository.findTeamMemberByTeamIdUserIds(teamId, userIds);
        if (BeanUtils.isNotEmpty(members)) {
            //删除team的member
            for (PartyTeamMemberPo member : members) {
                this.delete(member.getId());
            }
        }
    }

    /**
     * 绑定团队角色
     * @param teamId
     * @param roleCode
     * @param userIds
     */
    public void bindRole(String teamId, String roleCode, List<String> userIds) {
        //通过roleCode查询出要绑定角色的id
        PartyTeamRolePo assignRole = this.partyTeamRoleRepository.getByCode(roleCode);
        // An unknown role code fails before any member is looked up, with the code in the message.
        if (BeanUtils.isEmpty(assignRole)) {
            throw new BaseException(StateEnum.ERROR_TEAM_ROLE_BINDING_NOT_EXIST.getCode(),
                    String.format(StateEnum.ERROR_TEAM_ROLE_BINDING_NOT_EXIST.getText(), roleCode), roleCode);
        }
        String targetRoleId = assignRole.getId();

        //判断当前操作人是否为团队成员
        String currentUserId = ContextUtil.getCurrentUserId();
        // The operator must be a member of this team; unlike handOver in PartyTeam, a super user
        // gets no exemption here.
        PartyTeamMemberPo operatorMember = this.partyTeamMemberRepository.getTeamMemberByTeamIdUserId(teamId, currentUserId);
        if (BeanUtils.isEmpty(operatorMember)) {
            throw new BaseException(StateEnum.ERROR_TEAM_OPERATOR_NOT_MEMBER.getCode(),
                    StateEnum.ERROR_TEAM_OPERATOR_NOT_MEMBER.getText());
        }

        //找到要绑定角色的用户
        List<PartyTeamMemberPo> teamMembers = this.partyTeamMemberRepository.findTeamMemberByTeamIdUserIds(teamId, userIds);

        //比较被操作人原有角色级别与当前操作人角色级别
        Set<String> roleIds = teamMembers.stream().map(PartyTeamMemberTbl::getRoleId).collect(Collectors.toSet());
        // The distinct current roles of the targets are loaded in one call and mapped from id to
        // level; roles not found drop out of the map, so members holding them are never updated
        // below.
        List<PartyTeamRolePo> rolePos = this.partyTeamRoleRepository.findByIds(new ArrayList<>(roleIds));
        Map<String, Long> memberRoleLevelMap = rolePos.stream().filter(Objects::nonNull).collect(Collectors.toMap(PartyTeamRoleTbl::getId, PartyTeamRoleTbl::getLevelValue));
        // The operator's own role must resolve, since its level bounds both the role being
        // assigned and the members that may be changed.
        PartyTeamRolePo operatorRole = this.partyTeamRoleRepository.get(operatorMember.getRoleId());
        if (BeanUtils.isEmpty(operatorRole)) {
            throw new BaseException(StateEnum.ERROR_TEAM_OPERATOR_ROLE_NOT_EXIST.getCode(),
                    StateEnum.ERROR_TEAM_OPERATOR_ROLE_NOT_EXIST.getText());
        }
        //要绑定的角色级别不能高于当前操作人角色级别
        if (assignRole.getLevelValue() > operatorRole.getLevelValue()) {
            // Levels compare as numbers: an operator at level 50 may assign a role of level 50 or
            // lower, while a role at level 60 is refused.
            throw new BaseException(StateEnum.ERROR_TEAM_ROLE_LEVEL_EXCEEDS.getCode(),
                    String.format(StateEnum.ERROR_TEAM_ROLE_LEVEL_EXCEEDS.getText(), roleCode), roleCode);
        }
        // Only members whose current level is strictly below the operator's are changed; others
        // are skipped without error, so an operator at level 50 moves a member at level 30 but
        // leaves one at level 50 or 70 untouched.
        List<PartyTeamMemberPo> updateTeamMembers = teamMembers.stream()
                .filter(o -> (memberRoleLevelMap.containsKey(o.getRoleId()) && operatorRole.getLevelValue() > memberRoleLevelMap.get(o.getRoleId())))
                .collect(Collectors.toList());
        // All qualifying members are written in one updateBatch call, and nothing is written when
        // none qualify.
        if (BeanUtils.isNotEmpty(updateTeamMembers)) {
            updateTeamMembers.forEach(o -> o.setRoleId(targetRoleId));
            this.updateBatch(updateTeamMembers);
        }
    }

    /**
     * 禁用成员
     * @param teamId
     * @param userId
     */
    public void disable(String teamId, String userId) {
        // A missing membership fails with both the team id and the user id in the message; enable
        // below applies the same lookup and rule.
        PartyTeamMemberPo member = this.partyTeamMemberRepository.getTeamMemberByTeamIdUserId(teamId, userId);
        if (BeanUtils.isEmpty(member)) {
            throw new BaseException(StateEnum.ERROR_TEAM_MEMBER_NOT_FOUND.getCode(),
                    String.format(StateEnum.ERROR_TEAM_MEMBER_NOT_FOUND.getText(), teamId, userId),
                    teamId, userId);
        }
        // Only the state on the loaded row changes before update writes it back.
        member.disable();
        this.update(member);
    }

    /**
     * 启用成员
     * @param teamId
     * @param userId
     */
    public void enable(String teamId, String userId) {
        PartyTeamMemberPo member = this.partyTeamMemberRepository.getTeamMemberByTeamIdUserId(teamId, userId);
        if (BeanUtils.isEmpty(member)) {
            throw new BaseException(StateEnum.ERROR_TEAM_MEMBER_NOT_FOUND.getCode(),
                    String.format(StateEnum.ERROR_TEAM_MEMBER_NOT_FOUND.getText(), teamId, userId),
                    teamId, userId);
        }
        member.enable();
        this.update(member);
    }
}
