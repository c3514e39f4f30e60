/*
 * Domain service for employee records. The base class writes through the injected PartyEmployeeDao
 * and reads through PartyEmployeeQueryDao, reaching them via getInternalDao and
 * getInternalQueryDao.
 */
package com.lc.ibps.org.party.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.dao.PartyEmployeeDao;
import com.lc.ibps.org.party.persistence.dao.PartyEmployeeQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：员工 领域对象
 * </pre>
 */
@Service
public class PartyEmployee extends AbstractDomain<String, PartyEmployeePo> {

	private static final long serialVersionUID = 1L;

	/**
	 * Write-side DAO; reads go through the separate query DAO bean below.
	 */
	private PartyEmployeeDao partyEmployeeDao;
	private PartyEmployeeQueryDao partyEmployeeQueryDao;

	@Autowired
	public void setPartyEmployeeDao(PartyEmployeeDao partyEmployeeDao) {
		this.partyEmployeeDao = partyEmployeeDao;
	}

	@Autowired
	public void setPartyEmployeeQueryDao(PartyEmployeeQueryDao partyEmployeeQueryDao) {
		this.partyEmployeeQueryDao = partyEmployeeQueryDao;
	}

	@Override
	protected void init() {
	}

	@Override
	public Class<PartyEmployeePo> getPoClass() {
		return PartyEmployeePo.class;
	}

	@Override
	protected IDao<String, PartyEmployeePo> getInternalDao() {
		return partyEmployeeDao;
	}

	@Override
	protected IQueryDao<String, PartyEmployeePo> getInternalQueryDao() {
		return partyEmployeeQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		// Matches the name PartyEmployeeRepositoryImpl returns, so the domain and the repository
		// hand their base classes the same cache name for employee rows.
		return "PartyEmployee";
	}
}
