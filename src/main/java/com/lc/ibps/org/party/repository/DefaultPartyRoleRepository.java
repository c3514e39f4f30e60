package com.lc.ibps.org.party.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.party.domain.DefaultPartyRole;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;

import java.util.List;

public interface DefaultPartyRoleRepository extends IRepository<String, DefaultPartyRolePo, DefaultPartyRole> {

	/**
	 * Looks up one role by its alias.
	 */
	DefaultPartyRolePo getRoleByRoleAlias(String alias);

	/**
	 * The roles granted to one user.
	 */
	List<DefaultPartyRolePo> findUserRolesByUserId(String userId);
}
