/*
 * Write-side DAO contract for one persistent object type: create, update, delete by key, and run a
 * named update statement. It also exposes the validator for uniqueness rules.
 */
package com.lc.ibps.base.framework.persistence.dao;

import java.io.Serializable;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.base.framework.validation.UniquePropertyValidator;

/**
 * <pre>
 * 描述：写 DAO；新增与更新前按唯一性规则校验
 * </pre>
 */
public interface IDao<PK extends Serializable, P extends AbstractPo<PK>> {

	void create(P p);

	void update(P p);

	void delete(PK id);

	int updateByKey(String sqlKey, Object params);

	UniquePropertyValidator uniquePropertyValidator();
}
