/*
 * Read-side role repository. Inherited queries go through the injected DefaultPartyRoleQueryDao
 * returned by getQueryDao, and two extra lookups fetch one role by alias and a user's roles by
 * user id.
 */
package com.lc.ibps.org.party.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.domain.DefaultPartyRole;
import com.lc.ibps.org.party.persistence.dao.DefaultPartyRoleQueryDao;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.repository.DefaultPartyRoleRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class DefaultPartyRoleRepositoryImpl extends AbstractRepository<String, DefaultPartyRolePo, DefaultPartyRole> implements DefaultPartyRoleRepository {

	private DefaultPartyRoleQueryDao defaultPartyRoleQueryDao;

	@Autowired
	public void setDefaultPartyRoleQueryDao(DefaultPartyRoleQueryDao defaultPartyRoleQueryDao) {
		this.defaultPartyRoleQueryDao = defaultPartyRoleQueryDao;
	}

	@Override
	protected IQueryDao<String, DefaultPartyRolePo> getQueryDao() {
		return defaultPartyRoleQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "partyRole";
	}

	@Override
	public Class<DefaultPartyRolePo> getPoClass() {
		return DefaultPartyRolePo.class;
	}

	@Override
	public DefaultPartyRolePo getRoleByRoleAlias(String alias) {
		// The alias reaches getByKey inside the value built by the b().a().p() chain under the
		// name roleAlias, and the single row found passes through transferPo.
		return transferPo(defaultPartyRoleQueryDao.getByKey("getRoleByRoleAlias", b().a("roleAlias", alias).p()));
	}

	@Override
	public List<DefaultPartyRolePo> findUserRolesByUserId(String userId) {
		// Goes through the inherited findByKey rather than straight to the DAO, passing the same
		// string findUserRolesByUserId as both of its first two arguments.
		return this.findByKey("findUserRolesByUserId", "findUserRolesByUserId", b().a("userId", userId).p());
	}
}
