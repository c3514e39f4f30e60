package com.lc.ibps.common.system.strategy;

import com.lc.ibps.common.system.persistence.entity.IdentityPo;

import java.util.Map;

/**
 * Produces serial numbers from an alias or from an IdentityPo. The test variants produce sample
 * numbers, and recover puts the current number back.
 */
public interface IdentifyStrategy {
    /**
     * 根据别名生成流水号
     *
     * @param alias
     * @return String
     */
    String nextByAlias(String alias);

    /**
     * 根据别名生成流水号
     *
     * @param alias
     * @param paramsMap
     * @return String
     */
    String nextByAlias(String alias, Map<String, Object> paramsMap);
    
    /**
     * 根据流水号生成对象生成流水号
     *
     * @param identityPo
     * @return String
     */
    String next(IdentityPo identityPo);
    
    /**
     * 根据流水号生成对象生成流水号
     *
     * @param identityPo
     * @param paramsMap
     * @return String
     */
    String next(IdentityPo identityPo, Map<String, Object> paramsMap);

    /**
     * 生成测试byAlias
     *
     * @param alias
     * @return String
     */
    String testNextByAlias(String alias);

    /**
     * 生成测试
     *
     * @param identityPo
     * @return String
     */
    String testNext(IdentityPo identityPo);

    /**
     * 生成多个测试byAlias
     *
     * @param alias
     * @return String
     */
    String testNextMultiByAlias(String alias);

    /**
     * 生成多个测试
     *
     * @param identityPo
     * @return String
     */
    String testNextMulti(IdentityPo identityPo);

    /**
     * 将当前可用号放回
     *
     * @param alias
     */
    void recoverByAlias(String alias);

    /**
     * 将当前可用号放回
     *
     * @param identityPo
     */
    void recover(IdentityPo identityPo);

    /**
     * 将当前可用号放回
     *
     * @param identityPo
     * @param paramsMap
     */
    void recover(IdentityPo identityPo, Map<String, Object> paramsMap);
}
