/*
 * Spring service bean for type records. It plugs the type write and query DAOs into the generic
 * domain base and names TypePo as its PO class. It also fixes both the cache name and the type
 * name instead of using the inherited ones.
 */
package com.lc.ibps.common.cat.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.cat.persistence.dao.TypeDao;
import com.lc.ibps.common.cat.persistence.dao.TypeQueryDao;
import com.lc.ibps.common.cat.persistence.entity.TypePo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：分类 领域对象
 * </pre>
 */
@Service
public class Type extends AbstractDomain<String, TypePo> {

	private static final long serialVersionUID = 1L;
	private TypeDao typeDao;
	private TypeQueryDao typeQueryDao;

	@Autowired
	public void setTypeDao(TypeDao typeDao) {
		this.typeDao = typeDao;
	}

	@Autowired
	public void setTypeQueryDao(TypeQueryDao typeQueryDao) {
		this.typeQueryDao = typeQueryDao;
	}

	/**
	 * Nothing extra to prepare for this domain.
	 */
	@Override
	protected void init() {
	}

	@Override
	public Class<TypePo> getPoClass() {
		return TypePo.class;
	}

	@Override
	protected IDao<String, TypePo> getInternalDao() {
		return typeDao;
	}

	@Override
	protected IQueryDao<String, TypePo> getInternalQueryDao() {
		return typeQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		// The same fixed name as Category, ibps.category.
		return "ibps.category";
	}

	@Override
	public String getInternalType() {
		// Returns the literal Type as the type name.
		return "Type";
	}
}
