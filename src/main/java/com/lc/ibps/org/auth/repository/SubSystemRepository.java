/*
 * Read access to subsystems, extending the generic repository contract with a lookup by alias.
 */
package com.lc.ibps.org.auth.repository;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;

/**
 * <pre>
 * 描述：子系统 Repository接口（只读，无领域对象）
 * </pre>
 */
public interface SubSystemRepository extends IRepository<String, SubSystemPo, AbstractDomain<String, SubSystemPo>> {

	SubSystemPo getByAlias(String alias);
}
