package com.lc.ibps.org.app.repository;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.app.persistence.entity.AppresPo;

/**
 * <pre>
 * 描述：应用资源 Repository接口（只读，无领域对象）
 * </pre>
 */
public interface AppresRepository extends IRepository<String, AppresPo, AbstractDomain<String, AppresPo>> {
}
