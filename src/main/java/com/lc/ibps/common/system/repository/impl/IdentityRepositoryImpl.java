/*
 * Repository for serial-number identities that does alias-uniqueness checks through the query DAO
 * and hands number generation to a strategy. Each generation call fetches the current
 * IdentifyStrategy from IdentifyStrategyFactory and does not keep it in a field. nextNo and
 * testNextNo just forward to getByAlias and testGetByAlias, so real and test generation each have
 * a single path.
 */
package com.lc.ibps.common.system.repository.impl;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.system.domain.Identity;
import com.lc.ibps.common.system.persistence.dao.IdentityQueryDao;
import com.lc.ibps.common.system.persistence.entity.IdentityPo;
import com.lc.ibps.common.system.repository.IdentityRepository;
import com.lc.ibps.common.system.strategy.IdentifyStrategy;
import com.lc.ibps.common.system.strategy.IdentifyStrategyFactory;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class IdentityRepositoryImpl extends AbstractRepository<String, IdentityPo, Identity> implements IdentityRepository {
	private IdentityQueryDao identityQueryDao;

	@Autowired
	public void setIdentityQueryDao(IdentityQueryDao identityQueryDao) {
		this.identityQueryDao = identityQueryDao;
	}

	@Override
	public Class<IdentityPo> getPoClass() {
		return IdentityPo.class;
	}

	@Override
	protected IQueryDao<String, IdentityPo> getQueryDao() {
		return identityQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		// Cache name that AbstractRepository uses for this repository's entries.
		return "ibps.sys";
	}

	@Override
	public Integer isAliasExist(String alias) {
		// A null id excludes no record, so every row with the alias is counted.
		return this.identityQueryDao.isAliasExist(alias, null);
	}

    @Override
    public void isExistByAlias(String alias){
		// Passing a null id means any existing row with this alias counts as a clash, which suits
		// creating a new identity.
		this.isExistByIdAndAlias(alias,null);
    }

    @Override
    public void isExistByIdAndAlias(String alias,String id){
		Integer count = this.identityQueryDao.isAliasExist(alias, id);
		// A null or zero count passes silently; any positive count raises
		// ERROR_IDENTITIFIER_EXIST, so an update should pass its own id to avoid matching itself.
		if (null != count && count>0) {
			throw new BaseException(StateEnum.ERROR_IDENTITIFIER_EXIST.getCode(), StateEnum.ERROR_IDENTITIFIER_EXIST.getText());
		}
    }

    @Override
	public IdentityPo getPoByAlias(String alias) {
		IdentityPo identityPo = this.identityQueryDao.getByKey("getIdByAlias", alias);
		// The alias lookup only finds the id, and the full entity is then loaded through get; no
		// match returns null.
		return BeanUtils.isEmpty(identityPo) ? null : this.get(identityPo.getId());
	}

	@Override
	public String getByAlias(String alias) {
		IdentifyStrategy identifyStrategy = IdentifyStrategyFactory.get();
		return identifyStrategy.nextByAlias(alias);
	}
	
	@Override
	public String testGetByAlias(String alias) {
		IdentifyStrategy identifyStrategy = IdentifyStrategyFactory.get();
		return identifyStrategy.testNextByAlias(alias);
	}

	@Override
	public String testAlways(IdentityPo identity) {
		IdentifyStrategy identifyStrategy = IdentifyStrategyFactory.get();
		return identifyStrategy.testNextMulti(identity);
	}

	@Override
	public String nextNo(String alias) {
		return this.getByAlias(alias);
	}

	@Override
	public String nextNoByParams(String alias, Map<String, Object> paramsMap) {
		IdentifyStrategy identifyStrategy = IdentifyStrategyFactory.get();
		// Unlike nextNo, this overload hands the caller's parameters to the strategy.
		return identifyStrategy.nextByAlias(alias, paramsMap);
	}

	@Override
	public String testNextNo(String alias) {
		return this.testGetByAlias(alias);
	}
}
