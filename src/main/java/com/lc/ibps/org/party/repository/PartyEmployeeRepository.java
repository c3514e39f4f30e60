/*
 * Read-side employee repository that adds a lookup by login account to the generic IRepository
 * queries over PartyEmployeePo.
 */
package com.lc.ibps.org.party.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.party.domain.PartyEmployee;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

public interface PartyEmployeeRepository extends IRepository<String, PartyEmployeePo, PartyEmployee> {

	/**
	 * 按账号取员工
	 */
	PartyEmployeePo getByAccount(String account);
}
