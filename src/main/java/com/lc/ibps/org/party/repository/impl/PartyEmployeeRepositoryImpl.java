/*
 * Read-side employee repository. getQueryDao hands the base class the injected
 * PartyEmployeeQueryDao, and getByAccount adds one lookup by login account.
 */
package com.lc.ibps.org.party.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.domain.PartyEmployee;
import com.lc.ibps.org.party.persistence.dao.PartyEmployeeQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class PartyEmployeeRepositoryImpl extends AbstractRepository<String, PartyEmployeePo, PartyEmployee>
		implements PartyEmployeeRepository {

	private PartyEmployeeQueryDao partyEmployeeQueryDao;

	@Autowired
	public void setPartyEmployeeQueryDao(PartyEmployeeQueryDao partyEmployeeQueryDao) {
		this.partyEmployeeQueryDao = partyEmployeeQueryDao;
	}

	@Override
	protected IQueryDao<String, PartyEmployeePo> getQueryDao() {
		return partyEmployeeQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		// The same cache name the PartyEmployee domain class returns.
		return "PartyEmployee";
	}

	@Override
	public Class<PartyEmployeePo> getPoClass() {
		return PartyEmployeePo.class;
	}

	@Override
	public PartyEmployeePo getByAccount(String account) {
		// Uses statement key getByAccount, with the account passed under the name account in the
		// value from the b().a().p() chain. PartyUserServiceImpl.getByAccount returns this result
		// unchanged.
		return transferPo(partyEmployeeQueryDao.getByKey("getByAccount", b().a("account", account).p()));
	}
}
