/*
 * Binds the team role domain to its DAOs so that inherited create, update and delete calls on
 * PartyTeamRolePo go through partyTeamRoleDao and query calls through partyTeamRoleQueryDao. It
 * adds no rules of its own; the role lookups by code and id used by the team and member services
 * go through PartyTeamRoleRepository.
 */
package com.lc.ibps.org.party.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.dao.PartyTeamRoleDao;
import com.lc.ibps.org.party.persistence.dao.PartyTeamRoleQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyTeamRolePo;
import com.lc.ibps.org.party.repository.PartyTeamRoleRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class PartyTeamRole extends AbstractDomain<String, PartyTeamRolePo> {

	private static final long serialVersionUID = 1L;
    private PartyTeamRoleDao partyTeamRoleDao;
    private PartyTeamRoleQueryDao partyTeamRoleQueryDao;
    private PartyTeamRoleRepository partyTeamRoleRepository;

    @Autowired
	public void setPartyTeamRoleDao(PartyTeamRoleDao partyTeamRoleDao) {
		this.partyTeamRoleDao = partyTeamRoleDao;
	}

    @Autowired
	public void setPartyTeamRoleQueryDao(PartyTeamRoleQueryDao partyTeamRoleQueryDao) {
		this.partyTeamRoleQueryDao = partyTeamRoleQueryDao;
	}

    @Autowired
	public void setPartyTeamRoleRepository(PartyTeamRoleRepository partyTeamRoleRepository) {
		this.partyTeamRoleRepository = partyTeamRoleRepository;
	}

    @Override
    protected void init() {

    }

    @Override
    public Class<PartyTeamRolePo> getPoClass() {
        return PartyTeamRolePo.class;
    }

    @Override
    protected IQueryDao<String, PartyTeamRolePo> getInternalQueryDao() {
		return partyTeamRoleQueryDao;
    }

    /**
     * Every inherited write in this class resolves to partyTeamRoleDao through this getter.
     */
    @Override
    protected IDao<String, PartyTeamRolePo> getInternalDao() {
		return partyTeamRoleDao;
    }

	/**
	 * Returns the same name as PartyTeam and PartyTeamMember, so all three services use one cache
	 * name.
	 */
	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}

}
