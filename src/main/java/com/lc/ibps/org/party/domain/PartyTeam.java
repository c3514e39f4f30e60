/*
 * Runs the team lifecycle: creating a team and enrolling the current user as its owner-role
 * member, handing ownership to another member, changing the team property, disbanding it together
 * with its members, and switching its enabled state. Teams are read through PartyTeamRepository
 * and written through the inherited create, update and delete, which resolve to partyTeamDao.
 * Member rows are written through the PartyTeamMember domain service, and roles are fetched by the
 * codes "owner" and "member". The class-level @Transactional wraps each public method, and since
 * BaseException is thrown without a throws clause it is unchecked, so one thrown midway rolls back
 * the writes made before it.
 */
package com.lc.ibps.org.party.domain;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.constants.team.TeamProperty;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.org.party.persistence.dao.PartyTeamDao;
import com.lc.ibps.org.party.persistence.dao.PartyTeamQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyTeamMemberPo;
import com.lc.ibps.org.party.persistence.entity.PartyTeamPo;
import com.lc.ibps.org.party.persistence.entity.PartyTeamRolePo;
import com.lc.ibps.org.party.repository.PartyTeamMemberRepository;
import com.lc.ibps.org.party.repository.PartyTeamRepository;
import com.lc.ibps.org.party.repository.PartyTeamRoleRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class PartyTeam extends AbstractDomain<String, PartyTeamPo> {

	private static final long serialVersionUID = 1L;
    /**
     * Member domain service used for every member write in this class (join, update, delete), so
     * those writes pass through its checks and its DAO.
     */
    private PartyTeamMember partyTeamMember;
    private PartyTeamDao partyTeamDao;
    private PartyTeamQueryDao partyTeamQueryDao;
    private PartyTeamRepository partyTeamRepository;
    private PartyTeamRoleRepository partyTeamRoleRepository;
    private PartyTeamMemberRepository partyTeamMemberRepository;

    @Autowired
    private void setPartyTeamMemberRepository(PartyTeamMemberRepository partyTeamMemberRepository) {
        this.partyTeamMemberRepository = partyTeamMemberRepository;
    }

    @Autowired
    private void setPartyTeamMember(PartyTeamMember partyTeamMember) {
        this.partyTeamMember = partyTeamMember;
    }

    @Autowired
	public void setPartyTeamDao(PartyTeamDao partyTeamDao) {
		this.partyTeamDao = partyTeamDao;
	}

    @Autowired
	public void setPartyTeamQueryDao(PartyTeamQueryDao partyTeamQueryDao) {
		this.partyTeamQueryDao = partyTeamQueryDao;
	}

    @Autowired
	public void setPartyTeamRepository(PartyTeamRepository partyTeamRepository) {
		this.partyTeamRepository = partyTeamRepository;
	}

    @Autowired
	public void setPartyTeamRoleRepository(PartyTeamRoleRepository partyTeamRoleRepository) {
		this.partyTeamRoleRepository = partyTeamRoleRepository;
	}

    @Override
    protected void init() {

    }

    @Override
    public Class<PartyTeamPo> getPoClass() {
        return PartyTeamPo.class;
    }

    /**
     * Both DAO getters feed the inherited CRUD methods, so create, update and delete called in
     * this class go to partyTeamDao and its query counterpart.
     */
    @Override
    protected IQueryDao<String, PartyTeamPo> getInternalQueryDao() {
		return partyTeamQueryDao;
    }

    @Override
    protected IDao<String, PartyTeamPo> getInternalDao() {
		return partyTeamDao;
    }

	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}

    /**
     * 创建团队
     * @param team
     */
    public void createTeam(PartyTeamPo team, String userJson) {
        verifyTeamCreate(team);

        // The id is assigned before create so that the same team object, now carrying it, reaches
        // the member constructor and join, which rejects a blank team id.
        team.setId(UniqueIdUtil.getId());
        create(team);

        //插入管理员成员
        PartyTeamRolePo teamRole = this.partyTeamRoleRepository.getByCode("owner");
        // The creator is taken from the request context and becomes the first member with the
        // owner role; join refuses a disabled team or a user already in it, and its exception also
        // undoes the team insert above.
        User currentUser = ContextUtil.getCurrentUser();
        PartyTeamMemberPo member = new PartyTeamMemberPo(currentUser.getUserId(), currentUser.getAccount(), team , teamRole);
        this.partyTeamMember.join(member, team);
    }

    /**
     * 校验新建团队
     * @param teamPo
     */
    private void verifyTeamCreate(PartyTeamPo teamPo) {
        String name = teamPo.getName();
        String tenantName = teamPo.getTenantName();
        // A blank name skips the length check but still reaches the uniqueness check below; a
        // 51-character name fails here, a 50-character one passes.
        if (StringUtil.isNotBlank(name) && name.length() > 50) {
            throw new BaseException(StateEnum.ERROR_TEAM_NAME_LENGTH_EXCEEDS.getCode(),
                    StateEnum.ERROR_TEAM_NAME_LENGTH_EXCEEDS.getText());
        }
        // Same rule for the tenant name with a limit of 64, so 65 characters fail.
        if (StringUtil.isNotBlank(tenantName) && tenantName.length() > 64) {
            throw new BaseException(StateEnum.ERROR_TEAM_ENTERPRISE_NAME_LENGTH_EXCEEDS.getCode(),
                    StateEnum.ERROR_TEAM_ENTERPRISE_NAME_LENGTH_EXCEEDS.getText());
        }
        // Checked after both length rules, so an overlong name is reported as too long even when
        // it is also taken.
        boolean nameExist = this.partyTeamRepository.isNameExist(name);
        if (nameExist) {
            throw new BaseException(StateEnum.ERROR_TEAM_NAME_ALREADY_EXISTS.getCode(),
                    StateEnum.ERROR_TEAM_NAME_ALREADY_EXISTS.getText());
        }
    }

    /**
     * 转让团队
     * @param teamId
     * @param ownerId
     */
    public void handOver(String teamId, String ownerId) {
        //判断是否为团队
        PartyTeamPo team = this.partyTeamRepository.get(teamId);
        if (BeanUtils.isEmpty(team)) {
            throw new BaseException(StateEnum.ERROR_TEAM_NOT_EXIST.getCode(),
                    StateEnum.ERROR_TEAM_NOT_EXIST.getText());
        }

        //判断当前用户是否为这个团队管理员
        User currentUser = ContextUtil.getCurrentUser();
        // A super user may transfer any team; anyone else must be the stored owner.
        if (!currentUser.isSuper() && !team.getOwnerId().equals(currentUser.getUserId())) {
            throw new BaseException(StateEnum.ERROR_TEAM_ONLY_OWNER_CAN_TRANSFER.getCode(),
                    StateEnum.ERROR_TEAM_ONLY_OWNER_CAN_TRANSFER.getText());
        }
        String oldOwnerId = team.getOwnerId();
        //判断转移给自己
        if (ownerId.equals(oldOwnerId)) {
            throw new BaseException(StateEnum.ERROR_TEAM_OWNER_CANNOT_TRANSFER_SELF.getCode(),
                    StateEnum.ERROR_TEAM_OWNER_CANNOT_TRANSFER_SELF.getText());
        }

        //验证当前owner是否存在
        PartyTeamMemberPo oldOwnerMember = this.partyTeamMemberRepository.getTeamMemberByTeamIdUserId(teamId, oldOwnerId);
        if (BeanUtils.isEmpty(oldOwnerMember)) {
            throw new BaseException(StateEnum.ERROR_TEAM_DATA_EXCEPTION_OWNER_NOT_FOUND.getCode(),
                    String.format(StateEnum.ERROR_TEAM_DATA_EXCEPTION_OWNER_NOT_FOUND.getText(), team.getName(), oldOwnerId),
                    team.getName(), oldOwnerId);
        }
        // The old owner is demoted before the new owner is checked; if the new owner turns out not
        // to be a member, the exception below rolls this demotion back within the transaction.
        PartyTeamRolePo memberRole = this.partyTeamRoleRepository.getByCode("member");
        oldOwnerMember.setRoleId(memberRole.getId());
        this.partyTeamMember.update(oldOwnerMember);

        //修改被转让人角色
        PartyTeamMemberPo newOwnerMember = this.partyTeamMemberRepository.getTeamMemberByTeamIdUserId(teamId, ownerId);
        if (BeanUtils.isEmpty(newOwnerMember)) {
            throw new BaseException(StateEnum.ERROR_TEAM_CAN_ONLY_TRANSFER_TO_MEMBER.getCode(),
                    StateEnum.ERROR_TEAM_CAN_ONLY_TRANSFER_TO_MEMBER.getText());
        }

        //修改团队管理员id
        team.setOwnerId(newOwnerMember.getUserId());
        this.update(team);

        PartyTeamRolePo ownerRole = this.partyTeamRoleRepository.getByCode("owner");
        newOwnerMember.setRoleId(ownerRole.getId());
        this.partyTeamMember.update(newOwnerMember);
    }

    /**
     * 修改团队属性信息
     * @param teamId
     * @param property
     */
    public void changeProperty(String teamId, String property) {
        PartyTeamPo team = this.partyTeamRepository.get(teamId);
        if (BeanUtils.isEmpty(team)) {
            throw new BaseException(StateEnum.ERROR_TEAM_NOT_EXIST.getCode(),
                    StateEnum.ERROR_TEAM_NOT_EXIST.getText());
        }
        // The property must match one of the TeamProperty values; anything else fails before the
        // team changes.
        if (!TeamProperty.containsValue(property)) {
            throw new BaseException(StateEnum.ERROR_TEAM_ATTRIBUTE_NOT_EXIST.getCode(),
                    StateEnum.ERROR_TEAM_ATTRIBUTE_NOT_EXIST.getText());
        }
        team.setProperty(property);
        this.update(team);
    }

    /**
     * 解散团队
     * @param teamId
     */
    public void disband(String teamId) {
        PartyTeamPo team = this.partyTeamRepository.get(teamId);
        if (BeanUtils.isEmpty(team)) {
            throw new BaseException(StateEnum.ERROR_TEAM_NOT_EXIST.getCode(),
                    StateEnum.ERROR_TEAM_NOT_EXIST.getText());
        }
        // Each member row is deleted one by one through the member service, and only then the team
        // row itself, so disbanding leaves no member rows of the team behind.
        List<PartyTeamMemberPo> partyTeamMemberPos = this.partyTeamMemberRepository.findByTeamId(teamId);
        for (PartyTeamMemberPo member : partyTeamMemberPos) {
            this.partyTeamMember.delete(member.getId());
        }
        this.delete(team.getId());
    }

    /**
     * 禁用团队
     * @param teamId
     */
    public void disable(String teamId) {
        PartyTeamPo team = this.partyTeamRepository.get(teamId);
        if (BeanUtils.isEmpty(team)) {
            throw new BaseException(StateEnum.ERROR_TEAM_NOT_EXIST.getCode(),
                    StateEnum.ERROR_TEAM_NOT_EXIST.getText());
        }
        // Only the state on the loaded entity is changed here; update then persists it. The enable
        // method below mirrors this.
        team.disable();
        this.update(team);
    }

    /**
     * 启用团队
     * @param teamId
     */
    public void enable(String teamId) {
        PartyTeamPo team = this.partyTeamRepository.get(teamId);
        if (BeanUtils.isEmpty(team)) {
            throw new BaseException(StateEnum.ERROR_TEAM_NOT_EXIST.getCode(),
                    StateEnum.ERROR_TEAM_NOT_EXIST.getText());
        }
        team.enable();
        this.update(team);
    }
}
