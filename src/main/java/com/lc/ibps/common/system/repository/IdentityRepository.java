package com.lc.ibps.common.system.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.system.domain.Identity;
import com.lc.ibps.common.system.persistence.entity.IdentityPo;

import java.util.Map;

/**
 * Repository for identities looked up by alias. isExistByAlias and isExistByIdAndAlias throw when
 * the alias exists, while isAliasExist returns the count. nextNo and testNextNo behave exactly
 * like getByAlias and testGetByAlias.
 */
public interface IdentityRepository extends IRepository<String, IdentityPo, Identity> {
	/**
	 * 验证别名是否已经存在
	 * 
	 * @param alias
	 * @return
	 */
	Integer isAliasExist(String alias);

	/**
	 * 判定别名是否存在（存在抛错，不存在继续执行）
	 * @param alias
	 */
	public void isExistByAlias(String alias);

    /**
     * 判定别名是否存在，排除指定id（存在抛错，不存在继续执行）
     * @param alias
     * @param id
     */
	public void isExistByIdAndAlias(String alias,String id);

	/**
	 * 根据别名获取标识的Po
	 * @param alias
	 * @return
	 */
	public IdentityPo getPoByAlias(String alias);

	/**
	 * 根据别名获取流水号
	 * 
	 * @param alias
	 * @return
	 */
	public String getByAlias(String alias);

	/**
	 * 测试单个流水号生成 ALWAYS
	 * 
	 * @param iden
	 * @return
	 */
	public String testAlways(IdentityPo iden);

	/**
	 * 通过别名获取流水号
	 * 
	 * @param alias
	 * @return
	 */
	public String nextNo(String alias);

	/**
	 * 通过别名获取流水号 （支持参数）
	 * 
	 * @param alias
	 *            流水号别名
	 * @param paramsMap
	 *            参数
	 * @return
	 */
	public String nextNoByParams(String alias, Map<String, Object> paramsMap);
	
	/**
	 * 根据别名测试获取流水号
	 * 
	 * @param alias
	 * @return
	 */
	public String testGetByAlias(String alias);

	/**
	 * 通过别名测试获取流水号
	 * 
	 * @param alias
	 * @return
	 */
	public String testNextNo(String alias);

}
