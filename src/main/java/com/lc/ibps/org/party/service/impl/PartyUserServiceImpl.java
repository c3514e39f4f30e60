/*
 * Answers user lookups from employee rows. Both methods delegate to PartyEmployeeRepository, and
 * the PartyEmployeePo that comes back is returned as a User, which it implements.
 */
package com.lc.ibps.org.party.service.impl;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：用户查询服务，用户即员工
 * </pre>
 */
@Service
public class PartyUserServiceImpl implements IPartyUserService {

	private PartyEmployeeRepository partyEmployeeRepository;

	@Autowired
	public void setPartyEmployeeRepository(PartyEmployeeRepository partyEmployeeRepository) {
		this.partyEmployeeRepository = partyEmployeeRepository;
	}

	@Override
	public User getById(String userId) {
		// Uses the repository's inherited get by primary key, the same value PartyEmployeePo
		// reports from getUserId.
		return partyEmployeeRepository.get(userId);
	}

	@Override
	public User getByAccount(String account) {
		return partyEmployeeRepository.getByAccount(account);
	}
}
