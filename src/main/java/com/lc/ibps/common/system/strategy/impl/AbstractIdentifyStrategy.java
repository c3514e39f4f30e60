/*
 * Implements the alias-based entry points of IdentifyStrategy for subclasses. Each alias method
 * loads the IdentityPo for that alias through IdentityRepository and hands it to the matching
 * object-based method, which the subclass supplies. As a result, all generation, test and recovery
 * logic lives in the object-based overloads, and the alias methods only do the lookup. The
 * repository is set by setter injection and must be present before any alias method runs.
 */
package com.lc.ibps.common.system.strategy.impl;

import com.lc.ibps.common.system.persistence.entity.IdentityPo;
import com.lc.ibps.common.system.repository.IdentityRepository;
import com.lc.ibps.common.system.strategy.IdentifyStrategy;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractIdentifyStrategy implements IdentifyStrategy {

    /**
     * Private, so subclasses cannot reach it and must inject their own repository reference if
     * they need one.
     */
    private IdentityRepository identityRepository;

    @Autowired
    public void setIdentityRepository(IdentityRepository identityRepository) {
        this.identityRepository = identityRepository;
    }

    /**
     * 根据别名生成流水号
     *
     * @param alias
     * @return String
     */
    @Override
    public String nextByAlias(String alias) {
        // Whatever getPoByAlias returns, a missing record included, goes straight to next.
        // RedisIdentifyStrategy's next answers an empty IdentityPo with null.
        IdentityPo identityPo = identityRepository.getPoByAlias(alias);
        return next(identityPo);
    }

    /**
     * 根据别名生成流水号
     *
     * @param alias
     * @param paramsMap
     * @return String
     */
    @Override
    public String nextByAlias(String alias, Map<String, Object> paramsMap) {
        IdentityPo identityPo = identityRepository.getPoByAlias(alias);
        return next(identityPo, paramsMap);
    }

    /**
     * 生成测试byAlias
     *
     * @param alias
     * @return String
     */
    @Override
    public String testNextByAlias(String alias) {
        IdentityPo identityPo = this.identityRepository.getPoByAlias(alias);
        return this.testNext(identityPo);
    }

    /**
     * 生成多个测试byAlias
     *
     * @param alias
     * @return String
     */
    @Override
    public String testNextMultiByAlias(String alias) {
        IdentityPo identityPo = identityRepository.getPoByAlias(alias);
        return testNextMulti(identityPo);
    }

    /**
     * 将当前可用号放回
     *
     * @param alias
     */
    @Override
    public void recoverByAlias(String alias) {
        IdentityPo identityPo = this.identityRepository.getPoByAlias(alias);
        this.recover(identityPo);
    }

}
